package unnamed

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** The Large files grid of the All Files tab; `items` is the full list SearchFilter narrows from. */
class LargeFilesAdapter(largeFiles: ArrayList<PicItem>, val countListener: FilesFragment.FileItemListener) :
    ItemListAdapter<PicItem>(largeFiles, R.layout.item_grid) {
    /**
     * Callers get the unfiltered list here, while the grid shows only what the filter kept.
     */
    val items get() = full

    override fun nameOf(item: PicItem): String = item.name

    override fun getFilter() = SearchFilter(this, shown)

    override fun bind(holder: ItemHolder, item: PicItem) = bindFileCell(holder, item) {
        countListener.onFileClicked(item)
        // The listener runs before the redraw, so the redrawn cell shows whatever state the
        // listener just changed.
        notifyItemChanged(holder.adapterPosition)
    }
}
