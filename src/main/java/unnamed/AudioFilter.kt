/*
 * Narrows an adapter's items to those whose name contains the typed text, ignoring case. As an
 * Android Filter, performFiltering builds the matching list off the UI thread, and publishResults
 * then replaces the adapter's filtered list in place, refreshes it and reports the new size.
 */
package unnamed

import android.widget.Filter

class AudioFilter(private val adapter: AudiosAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
        val filteredList = ArrayList<PicItem>()

        if (constraint.isEmpty()) {
            filteredList.addAll(adapter.getAllItems())
        } else {
            // Only the query is trimmed and lowercased, so " Rock" becomes "rock" and matches a
            // name like "Rocky".
            val filterPattern = constraint.toString().lowercase().trim()
            for (item in adapter.getAllItems()) {
                if (item.getName().lowercase().contains(filterPattern)) {
                    filteredList.add(item)
                }
            }
        }
        val results = Filter.FilterResults()
        results.values = filteredList
        return results
    }

    override fun publishResults(
        constraint: CharSequence,
        results: Filter.FilterResults
    ) {
        adapter.getFilteredItems().clear()
        adapter.getFilteredItems().addAll(results.values as ArrayList<PicItem>)
        adapter.refresh()
        adapter.getCountListener().onItemCountChanged(adapter.getFilteredItems().size)
    }
}
