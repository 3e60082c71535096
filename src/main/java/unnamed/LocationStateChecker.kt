package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat

/** Location service on or off; the system settings screen turns it on (result 5632). */
object LocationStateChecker {
    /**
     * Reads only the system location switch; the app's location permission plays no part.
     */
    fun isEnabled(context: Context): Boolean =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    fun requestEnable(activity: Activity) {
        // The settings screen's return reaches the activity's onActivityResult under this request
        // code.
        activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), AppRepository.enableLocationRequestCode)
    }
}
