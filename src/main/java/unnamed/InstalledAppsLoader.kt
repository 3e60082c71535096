/*
 * The constructor starts a background thread that reads the installed apps, skips those flagged as
 * system, and builds an AppInfo for each one. Each AppInfo gets a label, icon, APK path and that
 * file's size. The thread then sorts the list and posts it to the main thread.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import java.io.File

/** Loads the installed (not system) apps off the main thread, by name, and answers on it. */
class InstalledAppsLoader(context: Context, private val callback: Callback) {
    interface Callback {
        fun onAppsLoaded(apps: ArrayList<AppInfo>)
    }

    /**
     * cancel only stops the result from being delivered; the scan itself still runs to the end.
     */
    @Volatile
    private var cancelled = false

    init {
        val packageManager = context.packageManager
        val handler = Handler(Looper.getMainLooper())
        Thread {
            val apps = ArrayList<AppInfo>()
            for (info in packageManager.getInstalledApplications(0)) {
                if (info.flags and ApplicationInfo.FLAG_SYSTEM != 0) continue
                apps.add(AppInfo().apply {
                    label = packageManager.getApplicationLabel(info).toString()
                    icon = packageManager.getApplicationIcon(info)
                    path = info.sourceDir.orEmpty()
                    setSize(File(path).length())
                })
            }
            // Lowercasing the labels keeps case from affecting order, so "camera" sorts before
            // "Maps".
            apps.sortBy { it.label.lowercase() }
            handler.post { if (!cancelled) callback.onAppsLoaded(apps) }
        }.start()
    }

    fun cancel() {
        cancelled = true
    }
}
