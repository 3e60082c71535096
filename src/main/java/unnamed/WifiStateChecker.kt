package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings

/** Wi-Fi on or off; below Android 10 the app switches it itself, from 10 on the system panel does (result 8434). */
object WifiStateChecker {
    fun isEnabled(context: Context): Boolean =
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

    fun requestEnable(activity: Activity, enable: Boolean) {
        // From Android 10 apps cannot switch Wi-Fi themselves, so the panel asks the user and
        // enable is not passed on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            (activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = enable
        } else {
            // The outcome arrives in onActivityResult under enableWifiRequestCode.
            activity.startActivityForResult(Intent(Settings.Panel.ACTION_WIFI), AppRepository.enableWifiRequestCode)
        }
    }
}
