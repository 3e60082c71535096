/*
 * Keeps items whose names contain the query, ignoring case, and copies them into the adapter's
 * visible list.
 */
package unnamed

import android.widget.Filter
import java.util.ArrayList

internal class FilesFilter(val filesAdapter: FilesAdapter) : Filter() {


    override fun performFiltering(charSequence: CharSequence): FilterResults {
        val filteredList = ArrayList<MixModelClass>()
        if (charSequence.length == 0) {
            filteredList.addAll(filesAdapter.allItems)
        } else {
            // Trimming strips spaces and control characters, so "  Song " becomes "song" and
            // matches "MySong.mp3". An all-space query trims to empty and matches every item.
            val filterPattern = charSequence.toString().lowercase().trim { it <= ' ' }
            for (fileItem in filesAdapter.allItems) {
                if (fileItem.name.lowercase().contains(filterPattern)) {
                    filteredList.add(fileItem)
                }
            }
        }
        val results = FilterResults()
        results.values = filteredList
        return results

    }

    /**
     * Replaces visibleItems entirely with the filtered list, then calls refresh.
     */
    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
        filesAdapter.visibleItems.clear()
        filesAdapter.visibleItems.addAll(filterResults.values as ArrayList<MixModelClass>)
        filesAdapter.refresh()
    }
}
