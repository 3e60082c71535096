/*
 * Drives the All Files tab's folder browser. FilesAdapter reads each entry from the file system
 * when the entry is bound, and FilesItemListener handles taps on entries. A folder tap and a path
 * chosen elsewhere both go to the fragment's loadFolder. A file tap flips the item's pick, keeps
 * FilesFragment.selectedFolders in step and reports the fragment's total to the selection holder.
 */
package unnamed

import android.text.format.Formatter
import android.view.View
import android.widget.Filter
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R
import java.io.File

/** The All Files tab's folder listing: a tap opens a folder or picks a file. */
class FilesAdapter(files: ArrayList<MixModelClass>, private val listener: FilesFragment.FolderListener) :
    ItemListAdapter<MixModelClass>(files, R.layout.item_row) {
    val allItems get() = full
    val visibleItems get() = shown

    override fun nameOf(item: MixModelClass): String = item.name

    override fun getFilter(): Filter = FilesFilter(this)

    override fun bind(holder: ItemHolder, item: MixModelClass) {
        val file = File(item.path)
        holder.name.text = item.name
        holder.icon.setImageResource(if (item.isDirectory) R.drawable.ic_folder else R.drawable.file_icon)
        // The count and size are read from disk on every bind; a folder whose list returns null
        // shows 0 items.
        holder.info.text = if (item.isDirectory) "${file.list()?.size ?: 0} items"
        else Formatter.formatFileSize(holder.itemView.context, file.length())
        // Folders get no check box, so only files can be picked.
        holder.check.visibility = if (item.isDirectory) View.GONE else View.VISIBLE
        holder.check.isChecked = item.isSelected
        holder.check.setOnClickListener { listener.onFolderClicked(item) }
        holder.itemView.setOnClickListener { listener.onFolderClicked(item) }
    }
}

/** Opens a folder, or picks a file into the browser's selection and reports the Files count. */
class FilesItemListener(private val fragment: FilesFragment) : FilesFragment.FolderListener {
    override fun onFolderClicked(item: MixModelClass) {
        if (item.isDirectory) {
            fragment.loadFolder(item.path, false)
            return
        }
        item.isSelected = !item.isSelected
        if (item.isSelected) FilesFragment.selectedFolders.add(item) else FilesFragment.selectedFolders.remove(item)
        fragment.selectionHolder?.setFileCount(fragment.getTotalSelectedCount())
        // The refresh lets the tapped file's check box show its new state.
        fragment.filesAdapter?.refresh()
    }

    override fun onPathSelected(path: String, isBackPress: Boolean) {
        fragment.loadFolder(path, isBackPress)
    }
}
