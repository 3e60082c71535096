/*
 * Binds each FolderItem row to its first photo as the thumbnail, its name, its photo count and a
 * checkbox. Ticking the box flips the folder's isSelected and reports it through
 * folderSelectionChanged; a tap elsewhere on the row reports folderClicked.
 */
package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** The Photos tab's folder list: the box picks the whole folder, a tap opens it in the overlay. */
class PicsFoldersAdapter(
    private val fragment: PhotoPickerFragment,
    context: Context?,
    folders: ArrayList<FolderItem>,
    private val listener: Listener
) : ItemListAdapter<FolderItem>(folders, R.layout.item_row) {
    interface Listener {
        fun folderClicked(folder: FolderItem?)
        fun folderSelectionChanged(folder: FolderItem?)
        fun onFolderIntentChanged(file: FolderItem?)
        fun onFileClicked(file: PicItem?)
    }

    override fun nameOf(item: FolderItem): String = item.name

    override fun bind(holder: ItemHolder, item: FolderItem) {
        // An empty folder yields a null path, and Glide then shows the ic_folder drawable.
        Glide.with(fragment).load(item.pics.firstOrNull()?.path).placeholder(R.drawable.ic_folder).into(holder.icon)
        holder.name.text = item.name
        holder.info.text = "${item.pics.size} photos"
        holder.check.isChecked = item.isSelected
        holder.check.setOnClickListener {
            // The flag is flipped before the listener hears of it, so the listener reads the new
            // state.
            item.isSelected = !item.isSelected
            listener.folderSelectionChanged(item)
        }
        holder.itemView.setOnClickListener { listener.folderClicked(item) }
    }
}
