package unnamed

import android.widget.Filter

class SearchFilter (    private val adapter: LargeFilesAdapter, private val shown: ArrayList<PicItem>) : Filter() {

    /**
     * Always filters adapter.items, not shown. The match is a case-insensitive substring of
     * the name, and an empty query keeps every item.
     */
    override fun performFiltering(charSequence: CharSequence): FilterResults {
                val filteredList = ArrayList<PicItem>()


        //The user is entering something in the search editText
        if (charSequence.length <= 0) {
            //No entry in it yet. Show all the items
            filteredList.addAll(adapter.items)
        } else {
            //Entry is there. Extract it and trim the unwanted spaces around it.
            val searchEntry = charSequence.toString()
            // Trims spaces and control characters from both ends.
            val formattedEntry = searchEntry.lowercase().trim { it <= ' ' }


            //Keep the items whose name contains the search entry.
            for (item in adapter.items) {
                //Comparing the name in lowercase
                val title = item.getName()
                if (title.lowercase().contains(formattedEntry) ) {
                    filteredList.add(item)
                }

            }

        }

        val filterResults = FilterResults()
        filterResults.values = filteredList
        return filterResults

    }

    /**
     * Replaces shown's contents with the results, then refreshes the adapter and reports
     * the new count.
     */
    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
        shown.clear()
        shown.addAll(filterResults.values as ArrayList<PicItem>)
        adapter.refresh()
        adapter.countListener.onCountChanged(shown.size)
    }

}
