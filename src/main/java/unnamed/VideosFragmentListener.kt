/*
 * Routes the select-files activity's callbacks to a VideosFragment. Permission outcomes either
 * start the fragment's scan or show its permission-missing layout. Back presses close search
 * before finishing the activity. Resume clears the select-all boxes when history is empty and then
 * redraws both lists. Listeners handed in by the activity are stored straight on the fragment.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.view.View
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SelectFilesActivity

class VideosFragmentListener(@JvmField val fragment: VideosFragment) : SelectFilesActivity.SendHomeCallBack {

    override fun onPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Empty arrays skip all handling; after this, only the first permission and the first
        // result are checked.
        if (permissions.size != 0 && grantResults.size != 0) {
            if (requestCode == AppRepository.companion.permissionRequestCode) {
                if (grantResults[0] == PERMISSION_GRANTED) {
                    fragment.startScan()
                } else {
                    /// permission denied
                    fragment.permissionNotGivenLayout?.visibility = View.VISIBLE
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // After a denial, a false rationale flag on API 23+ means the system will
                        // no longer prompt, so the user is sent to a settings dialog instead.
                        if (!fragment.shouldShowRequestPermissionRationale(permissions[0])) {
                            PermissionHelper.showSettingsDialog(
                                fragment.activity as SelectFilesActivity,
                                PermissionResultCallback(this)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Permission is re-checked directly; resultCode and data are ignored.
        if (requestCode == AppRepository.companion.permissionRequestCode) {
            if (PermissionHelper.hasStoragePermission(fragment.activity as SelectFilesActivity)) {
                /// permission granted, start scanning the data
                fragment.startScan()
            } else {
                fragment.permissionNotGivenLayout?.visibility = View.VISIBLE
            }
        } else {
            fragment.permissionNotGivenLayout?.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // Back first asks the fragment to close its search; the activity finishes only when
        // closeSearch returns false.
        if (!fragment.closeSearch()) {
            fragment.activity?.finish()
        }
    }

    override fun setShowAllDataListener(showAllDataListener: ShowAllDataListener) {
        fragment.showAllDataListener = showAllDataListener
    }

    override fun setTitle(title: String) {
    }

    override fun onResume() {
        if (AppRepository.history.isEmpty()) {

            fragment.cb_selected_all_videos.isChecked = false
            fragment.cb_select_all_folders.isChecked = false
        }
        // Every row of both lists is rebound, whether or not the boxes were cleared; a null
        // adapter is skipped.
        fragment.videosAdapter?.notifyItemRangeChanged(0, fragment.videos.size)

        fragment.videosFolderAdapter?.notifyItemRangeChanged(0, fragment.folders.size)

    }

    override fun setFilesSelectionListener(callback: FilesSelectionListener) {
        fragment.filesSelectionListener = callback
    }
}
