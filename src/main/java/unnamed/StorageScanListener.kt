/*
 * Fills the All Files tab from a finished category scan and keeps its select-all boxes in step.
 * StorageScanListener appends the scan's three lists to the fragment's lists, writes the counts
 * into the tile labels, wires the tile clicks and then shows the info scroll. The three checked
 * listeners share selectAll. It flags every item of one category, rebuilds that category's static
 * selection list, refreshes the grid and sends the fragment's total selected count to the
 * selection holder.
 */
package unnamed

import android.view.View
import android.widget.CompoundButton

/**
 * Receives the All Files tab's category scan: fills Archives, eBooks and Large files, writes the
 * tiles' counts and makes the tiles open their lists (Files opens the folder browser).
 */
class StorageScanListener(private val fragment: FilesFragment) : StorageScanner.CategoryListener {
    /**
     * addAll appends, so a second result on the same fragment adds its items after the earlier
     * ones, while the labels show only this scan's sizes; three archives give "(3)". Views reached
     * through ?. are skipped when null.
     */
    override fun onScanCompleted(archives: ArrayList<PicItem>, ebooks: ArrayList<PicItem>, largeFiles: ArrayList<PicItem>, fileCount: Int) {
        fragment.archiveFiles.addAll(archives)
        fragment.ebookFiles.addAll(ebooks)
        fragment.largeFiles.addAll(largeFiles)
        fragment.fileSizeText?.text = "($fileCount)"
        fragment.archivesSizeText?.text = "(${archives.size})"
        fragment.ebookSizeText?.text = "(${ebooks.size})"
        fragment.largeFilesTotalText?.text = "(${largeFiles.size})"
        fragment.filesLayout?.setOnClickListener { fragment.loadRootFolder() }
        fragment.archiveLayout?.setOnClickListener { fragment.showArchives() }
        fragment.ebookLayout?.setOnClickListener { fragment.showEbooks() }
        fragment.largeFilesLayout?.setOnClickListener { fragment.showLargeFiles() }
        fragment.itemsInfoScroll?.visibility = View.VISIBLE
    }
}

/** Picks every shown item of a category grid, or drops them, and reports the Files count. */
private fun selectAll(fragment: FilesFragment, items: ArrayList<PicItem>, selected: ArrayList<PicItem>, adapter: ItemListAdapter<PicItem>?, isChecked: Boolean) {
    // removeAll followed by addAll keeps repeated checks from adding this list's items twice, and
    // unchecking removes only this list's items from the selection.
    for (item in items) item.isSelected = isChecked
    selected.removeAll(items)
    if (isChecked) selected.addAll(items)
    adapter?.refresh()
    // The total is read only after the selection list has changed, so it includes this change.
    fragment.selectionHolder?.setFileCount(fragment.getTotalSelectedCount())
}

/**
 * Each listener ties one category's list, static selection list and adapter to selectAll; the box
 * view passed in is not used.
 */
class ArchivesAllCheckedListener(private val fragment: FilesFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) =
        selectAll(fragment, fragment.archiveFiles, FilesFragment.selectedArchives, fragment.archivesAdapter, isChecked)
}

class EbooksAllCheckedListener(private val fragment: FilesFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) =
        selectAll(fragment, fragment.ebookFiles, FilesFragment.selectedEbooks, fragment.ebookAdapter, isChecked)
}

class LargeFilesAllCheckedListener(private val fragment: FilesFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) =
        selectAll(fragment, fragment.largeFiles, FilesFragment.selectedLargeFiles, fragment.largeFilesAdapter, isChecked)
}
