/*
 * Describes one shared file or app as a Serializable record sent between devices. It holds a path
 * and a numeric type, plus a category, label, size and size text derived when the record is built.
 * Both constructors read the size from disk at that moment, and the app constructor takes the
 * label from AppInfo instead of from the file name.
 */
package unnamed

import android.app.Activity
import android.content.Context

import java.io.File
import java.io.Serializable

class FileSharingModelClass : Serializable {
    var type = 0
    var path: String
    var category: String
    var note = ""
    var size: Long = 0
    var sizeText = ""
    var label: String

    private fun formatSize(size: Double): String {
        // Each threshold multiplies a power of ten by 1.024, so 1.024E06 is 1,024,000 bytes, and
        // 2,048,000 bytes formats as "2.00 MB" in the default locale's number format.
        return if (size >= 1.024E12) {
            java.lang.String.format("%.2f", size / 1.024E12) + " TB"
        } else if (size >= 1.024E09) {
            java.lang.String.format("%.2f", size / 1.024E09) + " GB"
        } else if (size >= 1.024E06) {
            java.lang.String.format("%.2f", size / 1.024E06) + " MB"
        } else if (size >= 1024.0) {
            java.lang.String.format("%.2f", size / 1024.0) + " KB"
        } else  {
            java.lang.String.format("%.2f", size.toDouble()) + " B"
        }
    }

    private fun fileName(): String {
        return File(path).name
    }

    private fun categoryName(): String {
        // The receiver uses this name as its target folder, and "Apps" makes it name the file from
        // the label with an .apk suffix.
        return if (type == 0) {
            "Apps"
        } else if (type == 1) {
            "Files"
        } else if (type == 2) {
            "Photos"
        } else if (type == 3) {
            "Videos"
        } else if (type == 4) {
            "Audios"
        } else {
            "other"
        }
    }

    fun loadAppLabel(context: Context) {
        val packageManager = context.packageManager
        // A missing or unreadable archive gives null and leaves the label unchanged; pointing
        // sourceDir at the archive lets the label be resolved from it.
        val info = packageManager.getPackageArchiveInfo(path, 0)
        if (info != null) {
            try {
                val appInfo = info.applicationInfo!!
                appInfo.sourceDir = path
                appInfo.publicSourceDir = path
                label = packageManager.getApplicationLabel(appInfo).toString()
            } catch (egnored: Exception) {
            }
        }
    }

    fun setActivity(activity: Activity) = loadAppLabel(activity)

    constructor(path: String, type: Int) {
        this.path = path
        this.type = type
        category = categoryName()
        sizeText = ""
        label = fileName()
        note = ""
        // File.length() returns 0 for a missing file, so such entries get a size of 0.
        size = File(this.path).length()
        sizeText = formatSize(size.toDouble())
    }

    constructor(info: AppInfo, type: Int) {
        path = info.path
        this.type = type
        category = categoryName()
        sizeText = ""
        label = info.label
        note = ""
        size = File(path).length()
        sizeText = formatSize(size.toDouble())
    }

}
