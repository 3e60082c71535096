/*
 * Routes the host activity's events to an InstalledAppsFragment, with one select-all checkbox and
 * one apps adapter. A granted storage permission, from the request or after returning from
 * settings, leads only to logAnalytics; back closes search or else finishes the activity.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SelectFilesActivity

class InstalledAppsFragmentCallback(val appsFragment: InstalledAppsFragment) :
    SelectFilesActivity.SendHomeCallBack {

    override fun onBackPressed() {
        if (!appsFragment.closeSearch()) {
            appsFragment.activity?.finish()
        }
    }

    override fun setFilesSelectionListener(filesSelectionAndSharingListener: FilesSelectionListener) {
        appsFragment.fragmentCallback = filesSelectionAndSharingListener
    }

    override fun onResume() {
        if (AppRepository.history.isEmpty()) {
            // The checkbox is cleared only when history is empty; the refresh covers every row in
            // appList.
            appsFragment.selectAllCheckBox.isChecked = false
        }
        appsFragment.appsAdapter?.notifyItemRangeChanged(0, appsFragment.appList.size)
    }

    override fun setShowAllDataListener(showAllDataListener: ShowAllDataListener) {
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (permissions.isNotEmpty() && grantResults.isNotEmpty() && requestCode == AppRepository.companion.permissionRequestCode) {
            if (grantResults[0] == PERMISSION_GRANTED) {
                appsFragment.logAnalytics()
            } else {
                // A denial changes no view here; only when no rationale would be shown on API 23
                // and above does the settings dialog appear.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val showRationale = appsFragment.shouldShowRequestPermissionRationale(permissions[0])
                    if (!showRationale) {
                        val activity = appsFragment.activity as SelectFilesActivity
                        PermissionHelper.showSettingsDialog(activity, PermissionResultCallback(this))
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AppRepository.companion.permissionRequestCode) {
            val activity = appsFragment.activity as SelectFilesActivity
            // Permission still missing after the return is left with no view change.
            if (PermissionHelper.hasStoragePermission(activity)) {
                appsFragment.logAnalytics()
            }
        }
    }

    override fun setTitle(title: String) {}
}
