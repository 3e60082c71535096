package unnamed

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** The eBooks grid of the All Files tab. */
class EbookAdapter(ebooks: ArrayList<PicItem>, val countListener: FilesFragment.EbookItemListener) :
    ItemListAdapter<PicItem>(ebooks, R.layout.item_grid) {
    val allFiles get() = full

    override fun nameOf(item: PicItem): String = item.name

    /**
     * The filter writes its results into shown, the list the grid displays.
     */
    override fun getFilter() = EbookFilter(this, shown)

    /**
     * The listener flips the flag before the redraw, so the rebind shows the new state.
     */
    override fun bind(holder: ItemHolder, item: PicItem) = bindFileCell(holder, item) {
        countListener.onEbookClicked(item)
        notifyItemChanged(holder.adapterPosition)
    }
}

/** Picks or drops an eBook, then updates the eBooks header, its select-all box and the count. */
class EbookSelectionListener(private val fragment: FilesFragment) : FilesFragment.EbookItemListener {
    override fun onEbookClicked(item: PicItem) {
        item.isSelected = !item.isSelected
        if (item.isSelected) FilesFragment.selectedEbooks.add(item) else FilesFragment.selectedEbooks.remove(item)
        fragment.selectionHolder?.setFileCount(fragment.getTotalSelectedCount())
        fragment.updateEbooksCheckBox()
    }

    override fun onCountChanged(totalSelected: Int) {
        // EbookFilter calls this with the number of eBooks now shown.
        fragment.ebooksSizeText?.text = "eBooks($totalSelected)"
        fragment.updateEbooksCheckBox()
    }
}
