/*
 * Shows the Videos tab's folders and keeps folder-level picks in step with the fragment. setItems
 * and the select-all pair change the whole list. A tap on the box flips one folder, lets the
 * fragment update its video picks, refreshes the all-videos list, reports the position and updates
 * the select-all box. A tap on the row opens the folder overlay with a listener that routes each
 * pick back to the fragment.
 */
package unnamed

import android.content.Context
import android.widget.Filter
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** The Videos tab's folder list: the box picks the whole folder, a tap opens it in the overlay. */
class VideosFolderAdapter(
    private val fragment: VideosFragment,
    context: Context?,
    folders: ArrayList<MediaFolder>,
    @JvmField val listener: VideosFragment.FolderItemListener
) : ItemListAdapter<MediaFolder>(folders, R.layout.item_row) {
    val allFolders get() = full
    val filteredFolders get() = shown

    fun setItems(list: ArrayList<MediaFolder>) {
        full = list
        notifyDataSetChanged()
    }

    /**
     * Both the flag and selectedItems change, so a picked folder lists all of its videos, and an
     * unpicked one lists none.
     */
    fun selectAllItems() {
        for (folder in full) {
            folder.isSelected = true
            folder.selectedItems.clear()
            folder.selectedItems.addAll(folder.items)
        }
        notifyDataSetChanged()
    }

    fun unSelectAllItems() {
        for (folder in full) {
            folder.isSelected = false
            folder.selectedItems.clear()
        }
        notifyDataSetChanged()
    }

    fun searchFiles(query: String) = filter.filter(query)

    fun clearSearch() = resetFilter()

    /**
     * searchFiles goes through this filter, so a search matches folders through MediaFolderFilter.
     */
    override fun getFilter(): Filter = MediaFolderFilter(this)

    override fun nameOf(item: MediaFolder): String = item.folderName

    override fun bind(holder: ItemHolder, item: MediaFolder) {
        holder.icon.setImageResource(R.drawable.ic_folder)
        holder.name.text = item.folderName
        holder.info.text = "${item.items.size} videos"
        holder.check.isChecked = item.isSelected
        // The order matters: the fragment sees the new flag before the video list is refreshed and
        // the select-all box is updated.
        holder.check.setOnClickListener {
            item.isSelected = !item.isSelected
            fragment.onFolderSelectionChanged(item)
            fragment.videosAdapter?.refresh()
            listener.onFolderPositionChanged(holder.adapterPosition)
            fragment.updateSelectAllVideosCheck()
        }
        holder.itemView.setOnClickListener {
            // The overlay's listener ignores position changes and sends only picks to the
            // fragment; with no showAllDataListener, the tap does nothing.
            fragment.showAllDataListener?.showAllDataVideo(item.folderName, item.items, object : VideoFolderListener {
                override fun onVideoItemChanged(item: MediaModel) = fragment.onVideoPicked(item)
                override fun onVideoPositionChanged(position: Int) {}
            })
        }
    }
}
