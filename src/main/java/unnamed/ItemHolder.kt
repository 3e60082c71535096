package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** One row or grid cell of the send tabs' lists (layouts item_row and item_grid). */
class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both layouts must hold all four ids; a missing one throws here, since these properties
     * cannot be null.
     */
    val icon: ImageView = view.findViewById(R.id.iv_icon)
    val name: TextView = view.findViewById(R.id.tv_name)
    val info: TextView = view.findViewById(R.id.tv_info)
    val check: CheckBox = view.findViewById(R.id.cb_select)
}

/**
 * Base of the send tabs' adapters. `shown` is the tab's own list, which a search narrows in place;
 * `full` is the copy it is restored from.
 */
abstract class ItemListAdapter<T>(@JvmField val shown: ArrayList<T>, private val layout: Int) :
    RecyclerView.Adapter<ItemHolder>(), Filterable {
    @JvmField
    var full = ArrayList<T>()

    fun setFullList(list: ArrayList<T>) {
        // The list is kept, not copied, and the shown rows stay until resetFilter.
        full = list
    }

    fun resetFilter() {
        // shown is the list the tab passed in, so the tab's own list is refilled as well.
        shown.clear()
        shown.addAll(full)
        notifyDataSetChanged()
    }

    fun refresh() = notifyDataSetChanged()

    abstract fun nameOf(item: T): String

    abstract fun bind(holder: ItemHolder, item: T)

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) = bind(holder, shown[position])

    /** Keeps the items whose name holds the query, ignoring case; an empty query keeps all. */
    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // After trimming, an empty query matches every name, since every string contains "".
            val query = constraint?.toString().orEmpty().lowercase().trim()
            // Filter runs this off the main thread; the result is a new list, so publishResults
            // gets its own copy.
            return FilterResults().apply { values = ArrayList(full.filter { nameOf(it).lowercase().contains(query) }) }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Filter runs this on the main thread, so shown changes only where the adapter reads
            // it.
            shown.clear()
            @Suppress("UNCHECKED_CAST")
            shown.addAll(results.values as ArrayList<T>)
            notifyDataSetChanged()
        }
    }
}
