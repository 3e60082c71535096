package unnamed

import android.content.Context
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** The Audios tab's folder list: the box picks the whole folder, a tap opens it in the overlay. */
class FoldersAdapter(
    private val fragment: AudioFilesFragment,
    context: Context?,
    folders: ArrayList<FolderItem>,
    private val callback: FoldersSelectionCallback
) : ItemListAdapter<FolderItem>(folders, R.layout.item_row) {

    fun setItems(list: ArrayList<FolderItem>) {
        // Only full is replaced; the shown rows stay until resetFilter or a search refills them.
        full = list
        notifyDataSetChanged()
    }

    /** Shows the full list again after a search; the picks stay. */
    fun clearSelection() = resetFilter()

    override fun nameOf(item: FolderItem): String = item.name

    override fun bind(holder: ItemHolder, item: FolderItem) {
        holder.icon.setImageResource(R.drawable.ic_folder)
        holder.name.text = item.name
        holder.info.text = "${item.pics.size} audios"
        holder.check.isChecked = item.isSelected
        holder.check.setOnClickListener {
            // The folder's flag flips first, and the callback then brings its tracks in line with
            // it.
            item.isSelected = !item.isSelected
            callback.onFolderSelectionChanged(item)
        }
        holder.itemView.setOnClickListener {
            // With no showAllDataListener set, a tap on the row does nothing.
            fragment.showAllDataListener?.showAllDataAudio(item.name, item.pics, object : AudioFolderListener {
                override fun onFileSelected(picItem: PicItem) = fragment.onAudioPicked(picItem)
                // The overlay's count changes are not used here.
                override fun onItemCountChanged(count: Int) {}
            })
        }
    }
}

/** A whole folder picked or dropped: its tracks follow, then the lists and boxes. */
class FoldersSelectionCallback(private val fragment: AudioFilesFragment) {
    fun onFolderSelectionChanged(folder: FolderItem) {
        fragment.toggleFolderSelection(folder)
        fragment.audiosAdapter?.refresh()
        fragment.updateSelectAllAudios()
        fragment.updateSelectAllFolders()
    }
}
