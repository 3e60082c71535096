/*
 * Filters archives by name for the adapter. Each run matches against the adapter's full archive
 * list rather than the current contents of items. The matches are then copied into items, the
 * adapter is refreshed, and its listener is told the new count.
 */
package unnamed

import android.widget.Filter

class ArchivesFilter(private val adapter: ArchivesAdapter, private val items: ArrayList<PicItem>) : Filter() {

    override fun performFiltering(charSequence: CharSequence): FilterResults? {
        val results = ArrayList<PicItem>()
        if (charSequence.isEmpty()) {
            results.addAll(adapter.getArchives())
        } else {
            // Lowercases the query, then trims characters at or below space from both ends. For
            // example, "  Cat " becomes "cat", which matches a name such as "MyCatPics".
            val filterPattern = charSequence.toString().lowercase().trim { it <= ' ' }

            for (archive in adapter.getArchives()) {
                if (archive.name.lowercase().contains(filterPattern)) {
                    results.add(archive)
                }
            }
        }
        val filterResults = FilterResults()
        filterResults.values = results
        return filterResults
    }
    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
        // Clears the list first, so items holds only this run's matches and nothing from earlier
        // queries.
        items.clear()
        items.addAll(filterResults.values as ArrayList<PicItem>)
        adapter.refresh()
        adapter.getListener().onCountChanged(items.size)
    }
}
