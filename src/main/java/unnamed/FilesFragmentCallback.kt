/*
 * Routes the host activity's lifecycle, permission and back-button events to a FilesFragment,
 * reading and changing its views, adapters and selection state directly. A permission result
 * either calls onPermissionGranted or shows the permission layout, and adds a settings dialog when
 * no rationale would be shown. Back closes search first, then collapses an open category
 * container, then steps up the folder path stack, finishing the activity at the root or from the
 * storage overview. Selected-file counts reach the host through the fragment's selectionHolder,
 * set by setFilesSelectionListener.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.view.View
import androidx.core.view.isVisible
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SelectFilesActivity

class FilesFragmentCallback(val filesFragment: FilesFragment) :
    SelectFilesActivity.SendHomeCallBack {

    override fun setShowAllDataListener(showAllDataListener: ShowAllDataListener) {
    }

    override fun setFilesSelectionListener(filesSelectionAndSharingListener: FilesSelectionListener) {
        // Stores the listener that this callback and the fragment report the selected-file count
        // to.
        filesFragment.selectionHolder = (filesSelectionAndSharingListener)
    }

    override fun onResume() {
        // With empty history the three select-all checkboxes are cleared; the adapters are
        // refreshed either way so rows reflect selection changes made elsewhere.
        if (AppRepository.history.isEmpty()) {
            filesFragment.ebooksAllCheckBox?.isChecked = false
            filesFragment.archivesAllCheckBox?.isChecked = false
            filesFragment.largeFilesAllCheckBox?.isChecked = false
        }
        filesFragment.filesAdapter?.notifyDataSetChanged()
        filesFragment.ebookAdapter?.notifyItemRangeChanged(0, filesFragment.ebookFiles.size)
        filesFragment.archivesAdapter?.notifyItemRangeChanged(0, filesFragment.archiveFiles.size)
        filesFragment.largeFilesAdapter?.notifyItemRangeChanged(0, filesFragment.largeFiles.size)
    }

    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first permission and its first result decide the outcome; other request codes
        // are ignored.
        if (permissions.isNotEmpty() && grantResults.isNotEmpty() && requestCode == AppRepository.companion.permissionRequestCode
        ) {
            if (grantResults[0] == PERMISSION_GRANTED) {
                filesFragment.onPermissionGranted()
            } else {
                filesFragment.permissionLayout?.visibility = View.VISIBLE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val showRationale = filesFragment.shouldShowRequestPermissionRationale(permissions[0])
                    // On API 23 and above, a denial for which no rationale would be shown leads to
                    // the settings dialog, with this callback wrapped in PermissionResultCallback.
                    if (!showRationale) {
                        val activity = filesFragment.activity as SelectFilesActivity
                        PermissionHelper.showSettingsDialog(activity, PermissionResultCallback(this))
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Any exception during back handling, such as a context that is not an Activity, is
        // swallowed.
        try {
            if (!filesFragment.closeSearch()) {
                filesFragment.noFilesLayout?.visibility = View.GONE
                // When the storage overview is visible the activity is finished, but the checks
                // below still run.
                if (filesFragment.storageDetailsLayout?.visibility == View.VISIBLE) {
                    (filesFragment.context as Activity).finish()
                }
                // Each category container that is open is hidden and the storage overview shown
                // again; only with none open does back act on the folder browser.
                if (filesFragment.ebooksContainer?.isVisible == true) {
                    filesFragment.ebooksContainer?.visibility = View.GONE
                    filesFragment.storageDetailsLayout?.visibility = View.VISIBLE
                } else if (filesFragment.archivesContainer?.isVisible == true) {
                    filesFragment.archivesContainer?.visibility = View.GONE
                    filesFragment.storageDetailsLayout?.visibility = View.VISIBLE
                } else if (filesFragment.largeFilesContainer?.isVisible == true) {
                    filesFragment.largeFilesContainer?.visibility = View.GONE
                    filesFragment.storageDetailsLayout?.visibility = View.VISIBLE
                } else if (filesFragment.pathNames.size == 1) {
                    // At the root folder every file is deselected and the count reported before
                    // the last path entry is dropped and the activity finished.
                    for (file in filesFragment.files) {
                        file.isSelected()
                        file.setSelected(false)
                    }
                    FilesFragment.selectedFolders.clear()
                    filesFragment.selectionHolder?.setFileCount(
                        filesFragment.getTotalSelectedCount()
                    )
                    filesFragment.filesAdapter?.notifyDataSetChanged()
                    filesFragment.pathNames.removeAt(filesFragment.pathNames.size - 1)
                    (filesFragment.context as Activity).finish()
                } else if (filesFragment.pathNames.size > 1) {
                    // If any file in the current folder was selected, back only clears the
                    // selection; the path is popped and the folder reloaded only when nothing was
                    // selected.
                    var shouldFreshPath = true
                    for (file in filesFragment.files) {
                        if (file.isSelected()) {
                            shouldFreshPath = false
                        }
                        file.setSelected(false)
                    }
                    FilesFragment.selectedFolders.clear()
                    filesFragment.selectionHolder?.setFileCount(
                        filesFragment.getTotalSelectedCount()
                    )
                    filesFragment.filesAdapter?.notifyDataSetChanged()
                    if (shouldFreshPath) {
                        filesFragment.pathNames.removeAt(filesFragment.pathNames.size - 1)
                        filesFragment.filesPathAdapter?.notifyDataSetChanged()
                        filesFragment.loadFolder(filesFragment.buildCurrentPath(), false)
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // On return from the settings screen storage permission is checked again; any other
        // request code, or permission still missing, shows the permission layout.
        if (requestCode == AppRepository.companion.permissionRequestCode) {
            val activity = filesFragment.activity as SelectFilesActivity
            if (PermissionHelper.hasStoragePermission(activity)) {
                filesFragment.onPermissionGranted()
                return
            }
            filesFragment.permissionLayout?.visibility = View.VISIBLE
        } else
            filesFragment.permissionLayout?.visibility = View.VISIBLE
    }

    override fun setTitle(title: String) {}
}
