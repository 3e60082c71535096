package unnamed

import android.view.View
import android.widget.Filter
import androidx.appcompat.widget.SearchView

/** Search of the All Files and Apps tabs: each query narrows the list on screen. */
class SearchQueryListener private constructor(private val filter: () -> Filter?) : SearchView.OnQueryTextListener {
    /** Narrows the open category (Archives, eBooks, Large files), else the folder listing. */
    constructor(fragment: FilesFragment) : this({
        // The first visible container in this order wins. A null container is never equal to
        // VISIBLE, so it never matches.
        when (View.VISIBLE) {
            fragment.archivesContainer?.visibility -> fragment.archivesAdapter?.filter
            fragment.ebooksContainer?.visibility -> fragment.ebookAdapter?.filter
            fragment.largeFilesContainer?.visibility -> fragment.largeFilesAdapter?.filter
            else -> fragment.filesAdapter?.filter
        }
    })

    constructor(fragment: InstalledAppsFragment) : this({ fragment.appsAdapter?.filter })

    override fun onQueryTextChange(newText: String?): Boolean {
        filter()?.filter(newText)
        // Returning true marks the change as handled by this listener.
        return true
    }

    /**
     * Returning false lets the SearchView carry out its default action on submit.
     */
    override fun onQueryTextSubmit(query: String?) = false
}
