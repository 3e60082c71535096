/*
 * Fragment that shows how much shared storage is used, checks for storage permission, and then
 * lets the user browse folders and pick archives, eBooks and large files. Startup runs from
 * onCreateView, which binds views, to onViewCreated, which hooks up the select-all checkboxes and
 * reads storage stats, then to the permission check and the root folder load. Each folder load
 * goes through a new StorageScanner whose FilesLoadCallback refills the files list, pushes a
 * breadcrumb into pathNames and swaps the progress bar for the list. Selections live in public
 * static companion lists that other classes can read or replace, and the select-all boxes are
 * recomputed from their sizes. Navigation entry points call closeSearch first, so an open search
 * is collapsed before the content changes.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SelectFilesActivity
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/**
 * The host activity must be a SelectFilesActivity, because onResume, onDestroy and openAppSettings
 * cast to it.
 */
class FilesFragment : Fragment() {

    /**
     * Callback shape for reporting a total selection count together with the folder-file, archive
     * and eBook lists.
     */
    interface SelectionChangeListener {
        fun onSelectionChanged(count: Int, files: ArrayList<PicItem>, archives: ArrayList<PicItem>, ebooks: ArrayList<PicItem>)
    }

    var fileProgressBar: ProgressBar? = null
    var archivesAllCheckBox: CheckBox? = null
    var ebooksAllCheckBox: CheckBox? = null
    var largeFilesAllCheckBox: CheckBox? = null
    var itemsInfoScroll: ScrollView? = null
    var archivesRecycler: RecyclerView? = null
    /**
     * The archive adapter is built over this same list, and its size feeds the Archives(n) label;
     * setFullList receives a separate copy.
     */
    var archiveFiles = ArrayList<PicItem>()
    var archivesAdapter: ArchivesAdapter? = null
    /**
     * The three select-all listeners are created once per fragment and reattached by the
     * update*CheckBox methods after each programmatic check change.
     */
    private val archivesAllListener: CompoundButton.OnCheckedChangeListener = ArchivesAllCheckedListener(this)
    private val ebooksAllListener: CompoundButton.OnCheckedChangeListener = EbooksAllCheckedListener(this)
    var ebooksRecycler: RecyclerView? = null
    var fileSizeText: TextView? = null
    var ebookFiles = ArrayList<PicItem>()
    var ebookLayout: ConstraintLayout? = null
    var archiveLayout: ConstraintLayout? = null
    var largeFilesLayout: ConstraintLayout? = null
    var filesLayout: ConstraintLayout? = null
    var ebookAdapter: EbookAdapter? = null
    var ebookSizeText: TextView? = null
    var archivesSizeText: TextView? = null
    /**
     * Cached sizes of the static selection lists, refreshed only by the update*CheckBox methods
     * and used there to decide the select-all state.
     */
    var selectedArchivesCount = 0
    var selectedEbooksCount = 0
    var largeFilesRecycler: RecyclerView? = null
    var largeFiles = ArrayList<PicItem>()
    var largeFilesContainer: ConstraintLayout? = null
    private val largeFilesAllListener: CompoundButton.OnCheckedChangeListener = LargeFilesAllCheckedListener(this)
    var largeFilesAdapter: LargeFilesAdapter? = null
    var largeFilesSizeText: TextView? = null
    var archiveSizeText: TextView? = null
    var ebooksSizeText: TextView? = null
    var selectedLargeFilesCount = 0
    var permissionLayout: ConstraintLayout? = null
    var noFilesLayout: ConstraintLayout? = null
    var storageDetailsLayout: ConstraintLayout? = null
    var storageDetailsText: TextView? = null
    var storageProgressBar: ProgressBar? = null
    var storagePercentText: TextView? = null
    var selectionHolder: FilesSelectionListener? = null
    /**
     * Replaced on each folder load, so onDestroy cancels only the scanner of the latest load.
     */
    private var storageScanner: StorageScanner? = null
    /**
     * Contents of the current folder. FilesAdapter is built over this same list, and onFilesLoaded
     * clears and refills it in place so the adapter keeps its reference.
     */
    var files = ArrayList<MixModelClass>()
    var filesAdapter: FilesAdapter? = null
    /**
     * Breadcrumb labels, each ending in " > ", with the storage root label first. FilesPathAdapter
     * displays this same list.
     */
    var pathNames = ArrayList<String>()
    var filesPathAdapter: FilesPathAdapter? = null
    var filesContainer: ConstraintLayout? = null
    /**
     * Starts as null because largeFilesRecycler is still null while fields are initialised.
     * showLargeFiles assigns it when it builds the adapter.
     */
    var largeFilesList: RecyclerView? = largeFilesRecycler
    var largeFilesTotalText: TextView? = null
    var filesList: RecyclerView? = null
    private var filesRecycler: RecyclerView? = null
    var filePathList: RecyclerView? = null
    private var filePathRecycler: RecyclerView? = null
    var archivesContainer: ConstraintLayout? = null
    var ebooksContainer: ConstraintLayout? = null
    var archivesList: RecyclerView? = null
    var ebooksList: RecyclerView? = null
    var searchView: SearchView? = null

    companion object {
        /**
         * These lists are static, so they outlive the fragment and are shared by every instance.
         * The setters swap the list object rather than copying items, so callers still holding the
         * old list keep seeing that old list.
         */
        @JvmField
        var selectedArchives = ArrayList<PicItem>()
        @JvmField
        var selectedEbooks = ArrayList<PicItem>()
        @JvmField
        var selectedLargeFiles = ArrayList<PicItem>()
        @JvmField
        var selectedFolders = ArrayList<MixModelClass>()

        fun getSelectedArchives(): ArrayList<PicItem> {
            return selectedArchives
        }

        fun getSelectedEbooks(): ArrayList<PicItem> {
            return selectedEbooks
        }

        fun getSelectedFiles(): ArrayList<MixModelClass> {
            return selectedFolders
        }

        fun getSelectedLargeFiles(): ArrayList<PicItem> {
            return selectedLargeFiles
        }

        fun setSelectedArchives(archives: ArrayList<PicItem>) {
            selectedArchives = archives
        }

        fun setSelectedEbooks(ebooks: ArrayList<PicItem>) {
            selectedEbooks = ebooks
        }

        fun setSelectedFiles(files: ArrayList<MixModelClass>) {
            selectedFolders = files
        }

        fun setSelectedLargeFiles(largeFiles: ArrayList<PicItem>) {
            selectedLargeFiles = largeFiles
        }
    }

    // Joins the breadcrumbs after the root into a path, then drops the last breadcrumb
    fun buildCurrentPath(): String {
        // Example: breadcrumbs ["Internal Storage > ", "DCIM > ", "Camera > "] give the storage
        // root plus "/DCIM/Camera". Index 0 is skipped because the root label is not a folder
        // name.
        var path = Environment.getExternalStorageDirectory().absolutePath
        for (i in 1..pathNames.size - 1) {
            path += "/" + pathNames[i].replace(" > ", "")
        }
        // This mutates pathNames, so each call moves the breadcrumb row up one level. The returned
        // path still includes the removed folder.
        pathNames.removeAt(pathNames.size - 1)
        return path
    }

    /**
     * Called on pause and at the start of folder loads and category views.
     */
    fun closeSearch(): Boolean {
        // Returns false when the menu has not created the search view yet. It also returns false
        // when the search view is iconified, and in that case no filters or checkboxes are touched.
        val search = searchView ?: return false
        // The keyboard is hidden even when the search view is already iconified.
        context?.let { KeyboardHelper.hideKeyboardFor(search, it) }
        if (search.isIconified) {
            return false
        }
        search.onActionViewCollapsed()
        // After collapsing, the filters are reset and the select-all boxes are recomputed so they
        // match the unfiltered lists.
        releaseAdapters()
        updateLargeFilesCheckBox()
        updateEbooksCheckBox()
        updateArchivesCheckBox()
        return true
    }

    /**
     * Uses decimal units (powers of 1000), with two decimals formatted in the default locale. For
     * example, 1_500_000.0 gives "1.50 MB" and 999.0 gives "999.00 B".
     */
    private fun formatSize(size: Double): String {
        return when {
            size >= 1_000_000_000_000 -> {
                val tb = size / 1_000_000_000_000
                "${"%.2f".format(tb)} TB"
            }
            size >= 1_000_000_000 -> {
                val gb = size / 1_000_000_000
                "${"%.2f".format(gb)} GB"
            }
            size >= 1_000_000 -> {
                val mb = size / 1_000_000
                "${"%.2f".format(mb)} MB"
            }
            size >= 1_000 -> {
                val kb = size / 1000
                "${"%.2f".format(kb)} KB"
            }
            else -> {
                "${"%.2f".format(size)} B"
            }
        }
    }

    /**
     * Only looks up views. It must run before onViewCreated touches the checkboxes and progress
     * bars, which is why onCreateView calls it.
     */
    private fun bindViews(view: View) {
        permissionLayout = view.findViewById(R.id.view_permission_not_given)
        storageDetailsText = view.findViewById(R.id.tv_storage_details)
        storageProgressBar = view.findViewById(R.id.pbar_storage_info)
        storagePercentText = view.findViewById(R.id.tv_storage_percent)
        fileProgressBar = view.findViewById(R.id.pbar_files)
        archivesAllCheckBox = view.findViewById(R.id.cb_archives_all)
        ebooksAllCheckBox = view.findViewById(R.id.cb_ebooks_all)
        largeFilesAllCheckBox = view.findViewById(R.id.cb_largefiles_all)
        itemsInfoScroll = view.findViewById(R.id.sv_items_info)
        storageDetailsLayout = view.findViewById(R.id.view_storage_basic_details)
        largeFilesSizeText = view.findViewById(R.id.tv_largesfiles_size)
        largeFilesContainer = view.findViewById(R.id.view_largeFiles)
        noFilesLayout = view.findViewById(R.id.view_no_files)
        largeFilesRecycler = view.findViewById(R.id.rv_large_Files)
        archiveSizeText = view.findViewById(R.id.tv_archive_size)
        archivesContainer = view.findViewById(R.id.view_archives)
        archivesRecycler = view.findViewById(R.id.rv_archives)
        ebooksSizeText = view.findViewById(R.id.tv_ebooks_size)
        ebooksContainer = view.findViewById(R.id.view_ebooks)
        ebooksRecycler = view.findViewById(R.id.rv_ebooks)
        filePathRecycler = view.findViewById(R.id.rv_file_path)
        filesRecycler = view.findViewById(R.id.rv_files)
        filesContainer = view.findViewById(R.id.view_files)
        fileSizeText = view.findViewById(R.id.tv_file_size)
        ebookLayout = view.findViewById(R.id.cl_ebook)
        archiveLayout = view.findViewById(R.id.cl_archive)
        largeFilesLayout = view.findViewById(R.id.cl_large_files)
        filesLayout = view.findViewById(R.id.cl_files)
        ebookSizeText = view.findViewById(R.id.tv_ebook_size)
        archivesSizeText = view.findViewById(R.id.tv_archives_size)
        largeFilesTotalText = view.findViewById(R.id.tv_largfiles_size)
    }

    /**
     * Builds fresh adapters over the shared pathNames and files lists, replacing earlier ones.
     * Breadcrumbs scroll horizontally and folder contents scroll vertically.
     */
    private fun setupRecyclerViews() {
        filePathList = filePathRecycler
        filesPathAdapter = FilesPathAdapter(pathNames, FilePathItemListener(this))
        filePathList?.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        filePathList?.adapter = filesPathAdapter
        filesList = filesRecycler
        filesAdapter = FilesAdapter(files, FilesItemListener(this))
        filesList?.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        filesList?.adapter = filesAdapter
    }

    /**
     * Does nothing when the info scroll view is already visible. The scanner stored here is
     * replaced straight away, because loadRootFolder calls loadFolder.
     */
    private fun startStorageScan() {
        if (itemsInfoScroll?.visibility == View.VISIBLE) return
        fileProgressBar?.visibility = View.VISIBLE
        storageScanner = StorageScanner(StorageScanListener(this))
        loadRootFolder()
    }

    /**
     * Storage usage is filled in before the permission check runs, so it appears even when the
     * permission view is shown.
     */
    private fun loadStorageStats() {
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        val totalBytes = stat.totalBytes
        val freeBytes = stat.freeBytes
        val totalStr = formatSize(totalBytes.toDouble())
        val usedBytes = totalBytes - freeBytes
        val usedStr = formatSize(usedBytes.toDouble())
        storageDetailsText?.text = "Used Storage $usedStr / $totalStr"
        // Example: 64_000_000_000 total and 16_000_000_000 free bytes show "Used Storage 48.00 GB
        // / 64.00 GB" and 75%. Long integer division rounds the percentage down.
        val percent = (usedBytes * 100L) / totalBytes
        storageProgressBar?.progress = percent.toInt()
        storagePercentText?.text = "$percent%"
        showPermissionOrLoad()
    }

    /**
     * When permission is missing, the content and spinner are hidden and a request is made.
     * onPermissionGranted is the path that resumes loading after the grant.
     */
    private fun showPermissionOrLoad() {
        if (activity?.let { PermissionHelper.hasStoragePermission(it) } == true) {
            permissionLayout!!.visibility = View.GONE
            startStorageScan()
        } else {
            itemsInfoScroll?.visibility = View.GONE
            fileProgressBar?.visibility = View.GONE
            permissionLayout?.visibility = View.VISIBLE
            activity?.let { PermissionHelper.requestStoragePermission(it) }
        }
    }

    /**
     * Resets the filters of the three category adapters only. The folder adapter is reset
     * separately in onPause.
     */
    private fun releaseAdapters() {
        ebookAdapter?.resetFilter()
        archivesAdapter?.resetFilter()
        largeFilesAdapter?.resetFilter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Entry point for resuming after permission arrives. Unlike showPermissionOrLoad, it does not
     * recheck the permission.
     */
    fun onPermissionGranted() {
        permissionLayout?.visibility = View.GONE
        startStorageScan()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called, which is where searchView gets set.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.my_menu, menu)
        setupSearchView(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
        /**
         * Keeping the SearchView in a field lets closeSearch collapse it later. IME_ACTION_DONE
         * gives the keyboard a done action.
         */
        private fun setupSearchView(menu: Menu) {
            val search = menu.findItem(R.id.sv_search).actionView as SearchView
            searchView = search
            search.imeOptions = EditorInfo.IME_ACTION_DONE
            search.setOnQueryTextListener(SearchQueryListener(this))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.files_fragment, container, false)
        bindViews(view)
        return view
    }

    /**
     * Cancels the latest scan and unregisters the home callback that onResume set.
     */
    override fun onDestroy() {
        super.onDestroy()
        storageScanner?.cancel()
        (activity as SelectFilesActivity).setSendHomeCallBack(null)
    }

    /**
     * closeSearch resets filters only when the search view was open, so all four adapters are
     * reset here unconditionally.
     */
    override fun onPause() {
        closeSearch()
        filesAdapter?.resetFilter()
        archivesAdapter?.resetFilter()
        ebookAdapter?.resetFilter()
        largeFilesAdapter?.resetFilter()
        super.onPause()
    }

    /**
     * Registers a callback bound to this fragment with the host each time the fragment resumes;
     * onDestroy clears it.
     */
    override fun onResume() {
        super.onResume()
        (activity as SelectFilesActivity).setSendHomeCallBack(FilesFragmentCallback(this))
    }

    /**
     * Listeners are attached here because the checkboxes exist only after onCreateView.
     * loadStorageStats then leads to the permission check and the first folder load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fileProgressBar?.visibility = View.VISIBLE
        archivesAllCheckBox?.setOnCheckedChangeListener(archivesAllListener)
        ebooksAllCheckBox?.setOnCheckedChangeListener(ebooksAllListener)
        largeFilesAllCheckBox?.setOnCheckedChangeListener(largeFilesAllListener)
        loadStorageStats()
    }

    /**
     * The root load is started, then the breadcrumbs are cleared so that a FilesLoadCallback
     * finding them empty adds the root label, and new adapters are bound to the lists.
     */
    fun loadRootFolder() {
        closeSearch()
        loadFolder(Environment.getExternalStorageDirectory().absolutePath + "/", false)
        pathNames.clear()
        setupRecyclerViews()
    }

    /**
     * isBackPress is handed to the scanner together with the callback. The list is hidden and the
     * spinner shown until FilesLoadCallback reverses both.
     */
    fun loadFolder(path: String, isBackPress: Boolean) {
        closeSearch()
        fileProgressBar?.visibility = View.VISIBLE
        filesContainer?.visibility = View.GONE
        storageScanner = StorageScanner()
        storageScanner?.setCallback(isBackPress, FilesLoadCallback(this, path))
        storageScanner?.loadFolder(path)
    }

        /**
         * Runs when a folder finishes loading. It adds one breadcrumb per load, replaces the shown
         * items and swaps the spinner for the list.
         */
        inner class FilesLoadCallback(
            private val fragment: FilesFragment,
            private val folderPath: String
        ) : FilesLoadListener {
            override fun onFilesLoaded(list: ArrayList<MixModelClass>) {
                // The first breadcrumb is the storage root, the rest are folder names
                if (fragment.pathNames.isEmpty()) {
                    fragment.pathNames.add("Internal Storage > ")
                } else {
                    // Example: "/storage/emulated/0/DCIM/" splits into pieces ending in an empty
                    // string, which dropLastWhile removes, so the label becomes "DCIM > ".
                    val segments = folderPath.split("/").dropLastWhile { it.isEmpty() }
                    fragment.pathNames.add("${segments[segments.size - 1]} > ")
                }
                fragment.filesPathAdapter?.notifyDataSetChanged()
                fragment.files.clear()
                fragment.files.addAll(list)
                // setFullList gets a separate copy, so the later clear and addAll on files do not
                // change it.
                fragment.filesAdapter?.setFullList(ArrayList(list))
                fragment.filesAdapter?.notifyDataSetChanged()
                // Scrolls the breadcrumb row so the newest label is visible.
                fragment.filePathList?.scrollToPosition(fragment.pathNames.size - 1)
                // An empty folder shows the no-files view, and the files container is still made
                // visible.
                if (list.size != 0) {
                    noFilesLayout?.visibility = View.GONE
                } else {
                    noFilesLayout?.visibility = View.VISIBLE
                }
                filesContainer?.visibility = View.VISIBLE
                storageDetailsLayout?.visibility = View.GONE
                fileProgressBar?.visibility = View.GONE
            }
        }

    /**
     * Implemented by FilesLoadCallback. The scanner delivers a folder's items through it.
     */
    interface FilesLoadListener {
        fun onFilesLoaded(files: ArrayList<MixModelClass>)
    }

    /**
     * The adapter is built only on the first non-empty call, over archiveFiles in a four-column
     * grid. Later calls reuse it and only reset its filter. An empty list hides the recycler and
     * shows the no-files view instead.
     */
    fun showArchives() {
        closeSearch()
        archivesAdapter?.resetFilter()
        archivesContainer?.visibility = View.VISIBLE
        archiveSizeText?.text = "Archives(${archiveFiles.size})"
        storageDetailsLayout?.visibility = View.GONE
        if (archiveFiles.isEmpty()) {
            archivesRecycler?.visibility = View.GONE
            noFilesLayout?.visibility = View.VISIBLE
        } else {
            noFilesLayout?.visibility = View.GONE
            if (archivesAdapter == null) {
                archivesAllCheckBox?.setOnCheckedChangeListener(archivesAllListener)
                archivesList = archivesRecycler
                archivesAdapter = ArchivesAdapter(archiveFiles, ArchiveSelectionListener(this))
                archivesAdapter?.setFullList(ArrayList(archiveFiles))
                archivesList?.layoutManager = GridLayoutManager(context, 4)
                archivesList?.adapter = archivesAdapter
            }
        }
    }

    /**
     * Same flow as showArchives, except that the select-all listener is reattached on every
     * non-empty call, not only when the adapter is first built.
     */
    fun showEbooks() {
        closeSearch()
        ebookAdapter?.resetFilter()
        storageDetailsLayout?.visibility = View.GONE
        ebooksSizeText?.text = "eBooks(${ebookFiles.size})"
        ebooksContainer?.visibility = View.VISIBLE
        if (ebookFiles.isEmpty()) {
            ebooksRecycler?.visibility = View.GONE
            noFilesLayout?.visibility = View.VISIBLE
        } else {
            noFilesLayout?.visibility = View.GONE
            ebooksAllCheckBox?.setOnCheckedChangeListener(ebooksAllListener)
            if (ebookAdapter == null) {
                ebooksList = ebooksRecycler
                ebookAdapter = EbookAdapter(ebookFiles, EbookSelectionListener(this))
                ebookAdapter?.setFullList(ArrayList(ebookFiles))
                ebooksList?.layoutManager = GridLayoutManager(context, 4)
                ebooksList?.adapter = ebookAdapter
            }
        }
    }

    /**
     * Same flow as showArchives for large files. It also assigns largeFilesList, which starts as
     * null.
     */
    fun showLargeFiles() {
        closeSearch()
        largeFilesAdapter?.resetFilter()
        storageDetailsLayout?.visibility = View.GONE
        largeFilesSizeText?.text = "LargeFiles(${largeFiles.size})"
        largeFilesContainer?.visibility = View.VISIBLE
        if (largeFiles.isEmpty()) {
            largeFilesRecycler?.visibility = View.GONE
            noFilesLayout?.visibility = View.VISIBLE
        } else {
            noFilesLayout?.visibility = View.GONE
            if (largeFilesAdapter == null) {
                largeFilesAllCheckBox?.setOnCheckedChangeListener(largeFilesAllListener)
                largeFilesList = largeFilesRecycler
                largeFilesAdapter = LargeFilesAdapter(largeFiles, FilesFragmentListener(this))
                largeFilesAdapter?.setFullList(ArrayList(largeFiles))
                largeFilesList?.layoutManager = GridLayoutManager(context, 4)
                largeFilesList?.adapter = largeFilesAdapter
            }
        }
    }

    /**
     * The listener is detached while isChecked is set, so the programmatic change does not run the
     * select-all logic. Example: 3 archives with 3 selected checks the box, while 0 archives with
     * 0 selected stays unchecked because of the size check. Only counts are compared, not which
     * items are selected.
     */
    fun updateArchivesCheckBox() {
        archivesAllCheckBox?.setOnCheckedChangeListener(null)
        selectedArchivesCount = selectedArchives.size
        archivesAllCheckBox?.isChecked = selectedArchivesCount == archiveFiles.size && archiveFiles.size != 0
        archivesAllCheckBox?.setOnCheckedChangeListener(archivesAllListener)
    }

    /**
     * Same rule as updateArchivesCheckBox, applied to eBooks.
     */
    fun updateEbooksCheckBox() {
        ebooksAllCheckBox?.setOnCheckedChangeListener(null)
        selectedEbooksCount = selectedEbooks.size
        ebooksAllCheckBox?.isChecked = selectedEbooksCount == ebookFiles.size && ebookFiles.size != 0
        ebooksAllCheckBox?.setOnCheckedChangeListener(ebooksAllListener)
    }

    /**
     * Same rule as updateArchivesCheckBox, applied to large files.
     */
    fun updateLargeFilesCheckBox() {
        largeFilesAllCheckBox?.setOnCheckedChangeListener(null)
        selectedLargeFilesCount = selectedLargeFiles.size
        largeFilesAllCheckBox?.isChecked = selectedLargeFilesCount == largeFiles.size && largeFiles.size != 0
        largeFilesAllCheckBox?.setOnCheckedChangeListener(largeFilesAllListener)
    }

    /**
     * Sums all four static selection lists, including folder-browser picks held in
     * selectedFolders.
     */
    fun getTotalSelectedCount(): Int {
        return selectedArchives.size + selectedFolders.size + selectedEbooks.size + selectedLargeFiles.size
    }

    /**
     * Opens the system details page for this app's package. The result is delivered to the host
     * activity under requestCode.
     */
    fun openAppSettings(requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", activity?.packageName, null)
        }
        (activity as SelectFilesActivity).startActivityForResult(intent, requestCode)
    }

    /**
     * Listener shape for file items: a new selection count, or a click on a single item.
     */
    interface FileItemListener {
        fun onCountChanged(count: Int)
        fun onFileClicked(item: PicItem)
    }

    /**
     * onPathSelected carries a path and the same back-press flag that loadFolder accepts.
     */
    interface FolderListener {
        fun onFolderClicked(item: MixModelClass)
        fun onPathSelected(path: String, isBackPress: Boolean)
    }

    /**
     * Reports a single position index to the listener.
     */
    interface PositionListener {
        fun onPositionChanged(position: Int)
    }

    /**
     * Listener shape for eBook items: a click on one item, or a new total selection count.
     */
    interface EbookItemListener {
        fun onEbookClicked(item: PicItem)
        fun onCountChanged(totalSelected: Int)
    }

    /**
     * Listener shape for archive items: a click on one item, or a new total selection count.
     */
    interface ArchiveItemListener {
        fun onArchiveClicked(item: PicItem)
        fun onCountChanged(totalSelected: Int)
    }
}
