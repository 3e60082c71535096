/*
 * Shows the installed apps in a four-column grid where the user can select them, with a select-all
 * checkbox and a search action in the options menu. In onViewCreated it copies the apps held by
 * AppRepository, clears that repository, builds an AppsAdapter on the copy and creates an
 * InstalledAppsLoader that reports back through LoadCallback. Selection lives in the companion's
 * selectedApps list, which is shared by every instance, and updateSelectAllCheckBox derives the
 * checkbox state from it. While resumed, the fragment registers a callback with the host
 * SelectFilesActivity and clears it in onDestroyView. Pausing collapses the search and resets the
 * adapter.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SelectFilesActivity

class InstalledAppsFragment : Fragment() {

    /**
     * Copy of selectedApps.size, refreshed only by updateSelectAllCheckBox.
     */
    var selectedCount = 0
    var searchView: SearchView? = null
    private var installedAppsLoader: InstalledAppsLoader? = null

    var appsAdapter: AppsAdapter? = null
    var fragmentCallback: FilesSelectionListener? = null
    /**
     * Kept as one instance so it can be detached and reattached around programmatic checkbox
     * changes.
     */
    private val checkedChangeListener = SelectAllCheckedListener(this)

    lateinit var selectAllCheckBox: CheckBox
    lateinit var noAppsView: ConstraintLayout
    lateinit var installedAppsView: ConstraintLayout
    lateinit var appsRecyclerView: RecyclerView
    lateinit var installedAppsSizeText: TextView
    lateinit var loadingProgress: ProgressBar

    var appList = ArrayList<AppInfo>()

    /**
     * The cast throws unless the menu's sv_search item has a SearchView as its action view.
     */
    private fun setupSearchView(menu: Menu) {
        val menuItem = menu.findItem(R.id.sv_search)
        searchView = menuItem.actionView as SearchView
        searchView?.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnQueryTextListener(SearchQueryListener(this@InstalledAppsFragment))
        }
    }

    private fun bindViews(view: View) {
        selectAllCheckBox = view.findViewById(R.id.cb_select_all_installed_apps)
        noAppsView = view.findViewById(R.id.view_no_apps)
        installedAppsView = view.findViewById(R.id.view_installedApps)
        appsRecyclerView = view.findViewById(R.id.rv_apps_installed_apps)
        installedAppsSizeText = view.findViewById(R.id.tv_installedapps_size)
        loadingProgress = view.findViewById(R.id.pbar_loadapps)
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
    }

    /**
     * Returns true only when an expanded search was collapsed. It returns false when no SearchView
     * exists or it is already iconified, though the keyboard is still hidden when a SearchView
     * exists.
     */
    fun closeSearch(): Boolean {
        val searchView = this.searchView ?: return false

        context?.let {
            KeyboardHelper.hideKeyboardFor(searchView, it)
        }

        if (!searchView.isIconified) {
            searchView.isIconified = true
            appsAdapter?.reset()
            updateSelectAllCheckBox()
            return true
        }

        return false
    }

    fun showApps() {
        installedAppsView.visibility = View.VISIBLE
        noAppsView.visibility = View.GONE
        appsRecyclerView.layoutManager = GridLayoutManager(context, 4)
        appsRecyclerView.adapter = appsAdapter
        installedAppsSizeText.text = "Apps(" + appList.size + ")"
        // With clipping off, items draw into the 10-pixel padding instead of being cut at it.
        appsRecyclerView.setPadding(10, 10, 10, 10)
        appsRecyclerView.clipToPadding = false
        appsRecyclerView.clipChildren = false
        appsRecyclerView.addItemDecoration(SpacingItemDecoration(10))
        // For example, 12 apps notify the range 0 to 11 and label the header "Apps(12)".
        appsAdapter?.notifyItemRangeInserted(0, appList.size)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    fun showNoApps() {
        noAppsView.visibility = View.VISIBLE
        installedAppsView.visibility = View.GONE
    }

    /**
     * The listener is removed so setting isChecked here does not fire SelectAllCheckedListener.
     * The box is checked only when every app is selected and the list is non-empty: 5 of 5 checks
     * it, 4 of 5 unchecks it, and 0 of 0 leaves it unchecked.
     */
    fun updateSelectAllCheckBox() {
        selectAllCheckBox.setOnCheckedChangeListener(null)
        selectedCount = selectedApps.size
        selectAllCheckBox.isChecked = selectedCount == appList.size && appList.size != 0
        selectAllCheckBox.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: android.view.MenuInflater) {
        inflater.inflate(R.menu.my_menu, menu)
        // Must follow the inflate call, because it looks up an item that the menu resource
        // supplies.
        setupSearchView(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    fun openAppSettings(requestCode: Int) {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        (activity as SelectFilesActivity).startActivityForResult(intent, requestCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.app_fragment, container, false)
        // Binds the lateinit views here, before onViewCreated touches selectAllCheckBox.
        bindViews(view)
        return view
    }

    fun logAnalytics() {
        if (activity != null) PermissionHelper
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loader is cancelled so it stops working for a view that no longer exists.
        installedAppsLoader?.cancel()
        (activity as SelectFilesActivity).setSendHomeCallBack(null)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onPause() {
        closeSearch()
        appsAdapter?.reset()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        (activity as SelectFilesActivity).setSendHomeCallBack(InstalledAppsFragmentCallback(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectAllCheckBox.setOnCheckedChangeListener(checkedChangeListener)

        // Copying before clear keeps appList's contents apart from whatever clear does to the
        // repository.
        appList = ArrayList(AppRepository.getApps())
        AppRepository.clear()

        // A missing context here throws AssertionError instead of building the adapter.
        val adapterContext = context ?: throw AssertionError()
        appsAdapter = AppsAdapter(adapterContext, appList, AppSelectionCallback(this))

        if (context == null) throw AssertionError()
        val loaderContext = context ?: throw AssertionError()
        installedAppsLoader = InstalledAppsLoader(loaderContext, LoadCallback(this))
    }

    /**
     * Receives the full list of selected apps when the selection changes.
     */
    interface SelectionListener {
        fun onSelectionChanged(selected: ArrayList<AppInfo>)
    }

    companion object {

        /**
         * Companion lists are shared across instances and outlive view recreation.
         */
        var installedApps = ArrayList<AppInfo>()
        var selectedApps = ArrayList<AppInfo>()
    }


    /**
     * Item callbacks: a click by adapter position, and selection of a specific app.
     */
    interface AppItemListener {
        fun onItemClicked(position: Int)
        fun onAppSelected(app: AppInfo)
    }
}
