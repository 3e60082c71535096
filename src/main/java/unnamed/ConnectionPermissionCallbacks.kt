package unnamed

import android.view.View
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive.CreateGroupActivity
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.JoinActivity

// The answers of the permission dialogs on the Join and Create-group screens, handed back to them.

/** Explanation before the location request: go on to ask, or explain once more. */
class LocationResultCallback(private val activity: JoinActivity) : PermissionHelper.ExplanationCallback {
    override fun onExplanationAccepted() = PermissionHelper.helper.requestPermission(activity)
    /**
     * A decline shows the rationale again rather than ending the flow.
     */
    override fun onExplanationDeclined() = activity.showLocationRationale()
}

/** Location is off: the system's location settings, whose answer comes back under 7377. */
class LocationEnableCallback(private val activity: JoinActivity) : PermissionHelper.ExplanationCallback {
    override fun onExplanationAccepted() = PermissionHelper.helper.openLocationSettings(activity)
    override fun onExplanationDeclined() {}
}

/**
 * A click asks for location permission again.
 */
class PermissionButtonListener(private val activity: JoinActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.requestLocationPermission()
}

/**
 * An accept asks for location permission. A decline shows nothing further.
 */
class RationaleClickListener(private val activity: JoinActivity) : PermissionHelper.ExplanationCallback {
    override fun onExplanationAccepted() = activity.requestLocationPermission()
    override fun onExplanationDeclined() {}
}

/** Explanation before the location request: go on to ask, or explain once more. */
class PermissionRequestCallback(private val activity: CreateGroupActivity) : PermissionHelper.ExplanationCallback {
    override fun onExplanationAccepted() = PermissionHelper.helper.requestPermission(activity)
    override fun onExplanationDeclined() = activity.showPermissionDialog()
}

/**
 * Unlike PermissionRequestCallback, a decline here shows no dialog again.
 */
class PermissionDialogCallback(private val activity: CreateGroupActivity) : PermissionHelper.ExplanationCallback {
    override fun onExplanationAccepted() = PermissionHelper.helper.requestPermission(activity)
    override fun onExplanationDeclined() {}
}

/** After a denial: ask again, or leave the panel with its retry button. */
class PermissionDeniedCallback(private val activity: CreateGroupActivity) : PermissionHelper.PermissionDeniedCallback {
    override fun onRetryClicked() = PermissionHelper.helper.requestPermission(activity)
    /**
     * Cancel hands over to the activity's onRationaleDeclined.
     */
    override fun onCancelClicked() = activity.onRationaleDeclined()
}
