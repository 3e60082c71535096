/*
 * Connects AudioFilesFragment to the send screen, to FileScanner and to its select-all boxes. The
 * scanner callback fills the fragment's audios and audioFolders lists one folder at a time, and
 * builds both recyclers only when the walk completes. The select-all listener later walks those
 * same folders.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.CompoundButton
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SelectFilesActivity

/** The Audios tab's part of the send screen: back, permission results, counts and the overlay. */
class AudiosFragmentListener(private val fragment: AudioFilesFragment) : SelectFilesActivity.SendHomeCallBack {
    override fun setTitle(title: String) {}

    override fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResult: IntArray) {
        // Only the first result is read; an empty result leaves the permission view as it is.
        if (grantResult.isNotEmpty() && grantResult[0] == PERMISSION_GRANTED) fragment.setupPermissionView()
    }

    override fun onBackPressed() {
        // Back first closes an open search; the activity finishes only when closeSearch returns
        // false.
        if (!fragment.closeSearch()) fragment.activity?.finish()
    }

    override fun setShowAllDataListener(showAllDataListener: ShowAllDataListener) {
        fragment.showAllDataListener = showAllDataListener
    }

    override fun setFilesSelectionListener(filesSelectionListener: FilesSelectionListener) {
        fragment.selectionListener = filesSelectionListener
    }

    override fun onResume() {
        fragment.audiosAdapter?.refresh()
        fragment.foldersAdapter?.refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}

/** Reports the tracks FileScanner finds, one folder at a time, then shows the lists. */
class FileScannerCallback(private val fragment: AudioFilesFragment) : ScanListener {
    override fun extensions() = listOf("mp3", "wav", "m4a", "aac", "ogg", "flac", "amr")

    override fun onFilesFound(files: ArrayList<MediaModel>, tmdir: TmDirectory) {
        // The last path segment, such as Music for /storage/emulated/0/Music/, names the folder
        // and becomes each track's album, which the list shows under the track.
        val folderName = FileUtils.folderNameOf(tmdir.getDirectoryName())
        val folder = FolderItem(folderName, tmdir.getDirectoryName())
        for (file in files) {
            folder.pics.add(PicItem(file.name, file.path, file.size).apply { album = folderName })
        }
        // The flat list and the folder hold the same PicItem objects, so a pick in one view shows
        // in the other.
        fragment.audios.addAll(folder.pics)
        fragment.audioFolders.add(folder)
    }

    override fun onProgressUpdate(currentCount: Int, newFolder: Boolean) {}

    override fun onDirectoryScannedComplete(directory: TmDirectory) {
        fragment.progressView.visibility = View.GONE
        // Both lists are built once, after the whole walk, with every folder found.
        fragment.setupAudiosRecycler()
        fragment.setupFoldersRecycler()
        fragment.audioTabClick(null)
    }
}

/** Select-all of the Audios tab, for both boxes: every folder, so every track, is picked or dropped. */
class AudioCheckListener(private val fragment: AudioFilesFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        for (folder in fragment.audioFolders) {
            folder.isSelected = isChecked
            fragment.toggleFolderSelection(folder)
        }
        // Both adapters and both boxes are refreshed, since either box changes what both views
        // show.
        fragment.audiosAdapter?.refresh()
        fragment.foldersAdapter?.refresh()
        fragment.updateSelectAllAudios()
        fragment.updateSelectAllFolders()
    }
}
