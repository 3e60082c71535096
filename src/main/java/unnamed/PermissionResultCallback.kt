package unnamed

import android.view.View
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.JoinActivity

/**
 * A send tab's or the Join screen's answer to the settings dialog, shown once the system no longer
 * asks for a denied permission: "Allow" opens the app's settings, whose return comes back under the
 * request code; "Don't allow" keeps the tab's permission view.
 */
class PermissionResultCallback private constructor(
    private val openSettings: () -> Unit,
    private val keepPrompt: () -> Unit
) : PermissionHelper.RationaleCallback {
    /**
     * permissionLayout may be null, and then a decline shows nothing.
     */
    constructor(callback: FilesFragmentCallback) : this(
        { callback.filesFragment.openAppSettings(AppRepository.companion.permissionRequestCode) },
        { callback.filesFragment.permissionLayout?.visibility = View.VISIBLE })

    /**
     * The apps tab has no permission view, so a decline does nothing.
     */
    constructor(callback: InstalledAppsFragmentCallback) : this(
        { callback.appsFragment.openAppSettings(AppRepository.companion.permissionRequestCode) }, {})

    constructor(callback: VideosFragmentListener) : this(
        { callback.fragment.openAppSettings(AppRepository.companion.permissionRequestCode) },
        { callback.fragment.permissionNotGivenLayout.visibility = View.VISIBLE })

    /** The Join screen's location permission: "Don't allow" leaves the screen as it is. */
    constructor(activity: JoinActivity) : this({ activity.openAppSettings(AppRepository.companion.permissionRequestCode) }, {})

    /**
     * Every constructor opens settings under the same request code, so one onActivityResult branch
     * handles every return.
     */
    override fun onRationaleAccepted() = openSettings()

    override fun onRationaleDeclined() = keepPrompt()
}
