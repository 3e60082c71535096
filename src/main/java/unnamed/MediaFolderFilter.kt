/*
 * Filters the folders of a VideosFolderAdapter by a case-insensitive substring of their name.
 * performFiltering builds the matching list off the main thread, and publishResults copies that
 * list into filteredFolders, refreshes the adapter and reports the new count to the adapter's
 * listener.
 */
package unnamed

import android.widget.Filter

class MediaFolderFilter(private val adapter: VideosFolderAdapter) : Filter() {
    override fun performFiltering(charSequence: CharSequence): FilterResults {
        val tempList = ArrayList<MediaFolder>()
        if (charSequence.isEmpty()) {
            tempList.addAll(adapter.allFolders)
        } else {
            // Whitespace-only input passes the isEmpty test but trims to an empty pattern, which
            // every name contains, so all folders still match.
            val filterPattern = charSequence.toString().lowercase().trim { it <= ' ' }
            for (folder in adapter.allFolders) {
                if (folder.folderName.lowercase().contains(filterPattern)) {
                    tempList.add(folder)
                }
            }
        }
        val filterResults = FilterResults()
        filterResults.values = tempList
        return filterResults
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        adapter.filteredFolders.clear()
        adapter.filteredFolders.addAll(filterResults.values as ArrayList<MediaFolder>)
        adapter.notifyDataSetChanged()
        adapter.listener.onFolderPositionChanged(adapter.filteredFolders.size)
    }
}
