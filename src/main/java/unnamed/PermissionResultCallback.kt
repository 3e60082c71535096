package unnamed

import android.view.View

/**
 * A send tab's answer to the settings dialog, shown once the system no longer asks for a denied
 * permission: "Allow" opens the app's settings, whose return comes back under the request code;
 * "Don't allow" keeps the tab's permission view.
 */
class PermissionResultCallback private constructor(
    private val openSettings: () -> Unit,
    private val keepPrompt: () -> Unit
) : AnalyticsLogger.RationaleCallback {
    constructor(callback: FilesFragmentCallback) : this(
        { callback.filesFragment.openAppSettings(AppRepository.permissionRequestCode()) },
        { callback.filesFragment.permissionLayout?.visibility = View.VISIBLE })

    constructor(callback: BackPressCallback) : this(
        { callback.appsFragment.openAppSettings(AppRepository.permissionRequestCode()) }, {})

    constructor(callback: VideosFragmentListener) : this(
        { callback.fragment.openAppSettings(AppRepository.permissionRequestCode()) },
        { callback.fragment.permissionNotGivenLayout.visibility = View.VISIBLE })

    override fun onRationaleAccepted() = openSettings()

    override fun onRationaleDeclined() = keepPrompt()
}
