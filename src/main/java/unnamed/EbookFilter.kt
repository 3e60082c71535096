/*
 * Narrows the adapter's full file list to items whose lowercased name contains the lowercased,
 * trimmed query, then replaces the contents of the shared items list and refreshes the adapter and
 * its count listener.
 */
package unnamed

import android.widget.Filter
import java.util.Locale

class EbookFilter(
	private val adapter: EbookAdapter,
	private val items: ArrayList<PicItem>
) : Filter() {

	override fun performFiltering(constraint: CharSequence): FilterResults {
		val filteredList = ArrayList<PicItem>()

		// The emptiness test runs before trimming, so a spaces-only query becomes empty and
		// matches every name.
		if ( constraint.isEmpty() ) filteredList.addAll(adapter.allFiles)
		else constraint.toString().lowercase(Locale.getDefault()).trim().let { q -> adapter.allFiles.filterTo(filteredList) { it.name.lowercase(Locale.getDefault()).contains(q) } }

		return FilterResults().also { it.values = filteredList }
	}

	override fun publishResults(constraint: CharSequence, results: FilterResults) {
    	with(items) {
        		clear()
        		addAll(results.values as ArrayList<PicItem>)
        	}
		adapter.notifyDataSetChanged()
		adapter.countListener.onCountChanged(items.size)
	}
}
