package unnamed

import android.text.format.Formatter
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** Binds a picked-file cell of the All Files tab's category grids; a tap calls [onTap]. */
fun bindFileCell(holder: ItemHolder, item: PicItem, onTap: () -> Unit) {
    holder.icon.setImageResource(R.drawable.file_icon)
    holder.name.text = item.name
    // item.size is taken as a byte count.
    holder.info.text = Formatter.formatFileSize(holder.itemView.context, item.size)
    holder.check.isChecked = item.isSelected
    holder.check.setOnClickListener { onTap() }
    holder.itemView.setOnClickListener { onTap() }
}

/** The Archives grid of the All Files tab. */
class ArchivesAdapter(archives: ArrayList<PicItem>, private val listener: FilesFragment.ArchiveItemListener) :
    ItemListAdapter<PicItem>(archives, R.layout.item_grid) {
    fun getArchives() = full

    fun getListener() = listener

    override fun nameOf(item: PicItem): String = item.name

    /**
     * The filter writes its results into shown, the list the grid displays.
     */
    override fun getFilter() = ArchivesFilter(this, shown)

    /**
     * The listener flips the flag before the redraw, so the rebind shows the new state.
     */
    override fun bind(holder: ItemHolder, item: PicItem) = bindFileCell(holder, item) {
        listener.onArchiveClicked(item)
        notifyItemChanged(holder.adapterPosition)
    }
}

/** Picks or drops an archive, then updates the Archives header, its select-all box and the count. */
class ArchiveSelectionListener(private val fragment: FilesFragment) : FilesFragment.ArchiveItemListener {
    override fun onArchiveClicked(item: PicItem) {
        item.isSelected = !item.isSelected
        // Each toggle adds or removes one entry, so the list follows the flag.
        if (item.isSelected) FilesFragment.selectedArchives.add(item) else FilesFragment.selectedArchives.remove(item)
        fragment.selectionHolder?.setArchiveCount(fragment.getTotalSelectedCount())
        fragment.updateArchivesCheckBox()
    }

    override fun onCountChanged(totalSelected: Int) {
        // ArchivesFilter calls this with the number of archives the filter left shown.
        fragment.archiveSizeText?.text = "Archives($totalSelected)"
        fragment.updateArchivesCheckBox()
    }
}
