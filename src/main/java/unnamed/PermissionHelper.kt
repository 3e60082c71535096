package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * The app's runtime-permission helper: the storage permission that the history and the send tabs
 * read files with, and the location permission and service that Wi-Fi Direct needs. Its dialogs are
 * DialogUtils' permission dialogs. Java reaches it as PermissionHelper.helper.
 */
class PermissionHelper {

    /** Answers of the rationale dialog ("Allow" / "Don't allow", or back). */
    interface RationaleCallback {
        fun onRationaleAccepted()
        fun onRationaleDeclined()
    }

    /** Answers of the explanation dialog shown before the first request. */
    interface ExplanationCallback {
        fun onExplanationAccepted()
        fun onExplanationDeclined()
    }

    /** Answers of the dialog shown after a denial ("Retry" / "Cancel"). */
    interface PermissionDeniedCallback {
        fun onRetryClicked()
        fun onCancelClicked()
    }

    companion object LocationPermissionHelper {
        /** True while the explanation dialog is up; DialogUtils clears it on every way out. */
        @JvmField
        var explanationShown = false

        @JvmField
        val helper = LocationPermissionHelper

        /**
         * hasStoragePermission passes only when both read and write are granted.
         */
        private val storagePermissions =
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        /**
         * Only fine location is asked for.
         */
        private val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

        /**
         * all() is true for an empty array; both arrays here are non-empty, so every listed
         * permission must be granted.
         */
        private fun isGranted(activity: Activity, permissions: Array<String>) = permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }

        fun hasStoragePermission(activity: Activity) = isGranted(activity, storagePermissions)

        /** The location permission that peer discovery and group creation need. */
        fun hasPermission(activity: Activity) = isGranted(activity, locationPermissions)

        /**
         * Same check as LocationStateChecker.isEnabled: it reads the service switch, not the
         * permission.
         */
        fun isLocationEnabled(context: Context) =
            LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

        /** The answer reaches onRequestPermissionsResult under AppRepository's request code. */
        fun requestStoragePermission(activity: Activity) =
            ActivityCompat.requestPermissions(activity, storagePermissions, AppRepository.companion.permissionRequestCode)

        /** The answer reaches onRequestPermissionsResult under 5622. */
        fun requestPermission(activity: Activity) =
            ActivityCompat.requestPermissions(activity, locationPermissions, AppRepository.locationPermissionRequestCode)

        /** Opens the system's location switch; the screen's onActivityResult gets 7377 back. */
        fun openLocationSettings(activity: Activity) =
            activity.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 7377)

        /** For a permission the system no longer asks for: the callback sends the user to settings. */
        @JvmOverloads
        fun showSettingsDialog(
            activity: Activity,
            callback: RationaleCallback,
            msg: String = "The permission was denied. Allow it in the app's settings to go on."
        ) = DialogUtils.helper.showPermissionRationaleDialog(activity, "Permission", "Permission required", msg, callback)

        /** Location is off: accepting is the caller's cue to open the location settings. */
        @JvmOverloads
        fun showEnableLocationDialog(
            activity: Activity,
            callback: ExplanationCallback,
            msg: String = "Location is off. Turn it on to find nearby devices."
        ) = DialogUtils.helper.showExplanationDialog(activity, "Location", "Turn on location", msg, callback)

        /** Explains why the permissions are needed, once at a time. */
        fun requestPermissionWithExplanation(activity: Activity, callback: ExplanationCallback) {
            // A second call while the dialog is up returns here.
            if (explanationShown) return
            // Set before the dialog shows; if DialogUtils did not clear it, no explanation would
            // ever show again.
            explanationShown = true
            DialogUtils.helper.showExplanationDialog(activity, "Permissions", "Permissions required",
                "This app needs the location permission to find nearby devices and the storage permission to share files.", callback)
        }

        /** After a denial: offers to ask again. */
        fun requestPermissionWithRationale(activity: Activity, callback: PermissionDeniedCallback) =
            DialogUtils.helper.showPermissionDeniedDialog(activity,
                "Without the location permission no nearby device can be found.", callback)
    }
}
