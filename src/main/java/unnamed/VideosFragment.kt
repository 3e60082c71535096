/*
 * Lists the videos found on external storage, both flat and grouped by folder, and keeps the
 * user's picks in the companion's allVideos, reporting its size through filesSelectionListener.
 * onResume checks storage permission, and startScan then runs one FileScanner. Its onFilesFound
 * appends each directory's files plus a MediaFolder and restores check marks from allVideos by
 * path, and onDirectoryScannedComplete builds both adapters and shows the matching layouts. The
 * two select-all boxes are set from the data with their listeners detached, so setting them never
 * feeds back into the selection. Search text filters both adapters and switches tabs.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SelectFilesActivity

class VideosFragment : Fragment() {
    // Views
    lateinit var folderButton: LinearLayout
    lateinit var videoButton: LinearLayout
    lateinit var folderIcon: ImageView
    lateinit var videoIcon: ImageView
    lateinit var foldersGroupLayout: ConstraintLayout
    lateinit var videosGroupLayout: ConstraintLayout
    lateinit var videosRecycler: RecyclerView
    lateinit var videosCountText: TextView
    lateinit var foldersCountText: TextView
    /**
     * Shown instead of havePermissionLayout while storage access is missing, and
     * checkPermissionAndLoad reads its visibility to tell whether the permission request was
     * already made.
     */
    lateinit var permissionNotGivenLayout: ConstraintLayout
    lateinit var havePermissionLayout: ConstraintLayout
    lateinit var progressLayout: ConstraintLayout
    lateinit var emptyVideosLayout: ConstraintLayout

    // Adapters
    var videosAdapter: VideosAdapter? = null
    /**
     * Both stay null until a scan finishes with at least one video, so every use goes through a
     * safe call and does nothing before then.
     */
    var videosFolderAdapter: VideosFolderAdapter? = null

    // Data
    var videos: ArrayList<MediaModel> = arrayListOf()
    /**
     * Only onFilesFound adds to these, one MediaFolder per call, and nothing in this class clears
     * them.
     */
    var folders: ArrayList<MediaFolder> = arrayListOf()

    // Search
    var searchView: SearchView? = null
    /**
     * Receives setVideoCount with allVideos.size after each selection change; while it is null the
     * count is not reported.
     */
    var filesSelectionListener: FilesSelectionListener? = null
    var showAllDataListener: ShowAllDataListener? = null

    // Counts
    var selectedFolderCount = 0
    var selectedVideoCount = 0

    /**
     * Listener of the select-all-folders box. Checking it replaces allVideos with
     * FileUtils.getSelectionFromFolders(folders) and marks every item in both adapters. Unchecking
     * it empties allVideos and allFolders and clears both adapters. Both branches report the new
     * count.
     */
    private val folderCheckedListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                allVideos = FileUtils.getSelectionFromFolders(folders)

                filesSelectionListener?.setVideoCount(allVideos.size)

                // When the folders yield no selection, the adapters are left alone and only a
                // count of zero is reported.
                if (allVideos.isNotEmpty()) {
                    videosAdapter?.let { adapter ->
                        adapter.selectAllItems()
                        // also update videos size
                        videosCountText.text = "(${adapter.getAllItemsCount()})"
                    }
                    videosFolderAdapter?.let { adapter ->
                        adapter.selectAllItems()
                    }
                }
            } else {

                // These assignments put new lists in place rather than clearing the old ones.
                allVideos = arrayListOf()
                allFolders = arrayListOf()
                // With nothing scanned there is nothing to unselect.
                if (videos.size > 0 || folders.size > 0) {
                    videosFolderAdapter?.unSelectAllItems()
                    videosAdapter?.unSelectAllItems()
                }

                filesSelectionListener?.setVideoCount(allVideos.size)
            }
        }
    }

    /**
     * Listener of the select-all-videos box. Checking it selects every video in the list and the
     * folder view and then re-derives the folder box. Unchecking it takes the adapter's selections
     * out of allVideos, unselects every item and clears the folder view.
     */
    private var videoCheckedListener: CompoundButton.OnCheckedChangeListener =
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    // When allVideos already has as many entries as there are videos, it is
                    // emptied and then refilled from the adapter's selections after every item is
                    // selected.
                    if (allVideos.size == videos.size) {
                        allVideos.clear()
                        videosAdapter?.let { adapter ->
                            adapter.selectAllItems()
                            allVideos.addAll(adapter.getAllItemsSelections())
                        }

                    } else {
                        allVideos = videosAdapter?.getAllItemsSelections() ?: allVideos
                        videosAdapter?.selectAllItems()
                    }
                    videosFolderAdapter?.selectAllItems()
                    // Re-derives the folder box with its listener detached, so
                    // folderCheckedListener does not run here.
                    updateSelectAllFoldersCheck()

                } else {

                    // A file is dropped from every folder whose parentPath occurs anywhere in its
                    // path, so with folders "/a" and "/a/b", the file "/a/b/x.mp4" leaves both of
                    // them.
                    videosAdapter?.let { adapter ->
                        allVideos.removeAll(adapter.getAllItemsSelections())
                        adapter.unSelectAllItems()

                        // now check for folder select
                        adapter.getAllItems().map { item ->
                            // update folder item selection
                            folders.map { folder ->
                                folder.getParentPath()?.let { path ->
                                    item.getPath()?.let { filePath ->
                                        if (filePath.contains(path)) {
                                            //  found that folder
                                            folder.getSelectedItems().remove(item)
                                        }

                                    }
                                }

                            }
                        }
                        // update ui for folder items
                        videosFolderAdapter?.unSelectAllItems()
                    }


                }
                // The count is reported after both branches.
                filesSelectionListener?.setVideoCount(allVideos.size)

            }
        }

    /**
     * Kept in the companion, so the picks outlive this fragment instance and are shared by every
     * instance; a new scan restores check marks from allVideos.
     */
    companion object {
        var allVideos: ArrayList<MediaModel> = arrayListOf()
        var allFolders: ArrayList<MediaModel> = arrayListOf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running scan, then unregisters the callback set in onResume; the host must
        // be a SelectFilesActivity or the cast throws ClassCastException.
        fileScanner?.cancel()
        (activity as SelectFilesActivity).setSendHomeCallBack(null)
    }

    fun startScan() {
        // The guard keeps repeated calls, such as one per onResume, from starting a second scan
        // beside the first. onFilesFound appends to videos and folders and never clears them.
        if (fileScanner == null) {
            // Reaching here means permission is held, so the permission screen is swapped for the
            // content screen, and the tabs become clickable before any data arrives.
            permissionNotGivenLayout.visibility = View.GONE
            havePermissionLayout.visibility = View.VISIBLE
            setupClickListeners()
            // show loading
            progressLayout.visibility = View.VISIBLE
            // now load the files here
            fileScanner = FileScanner(
                context,
                Environment.getExternalStorageDirectory().absolutePath + "/",
                object : ScanListener {
                    // Runs once the scan is done. The adapters are built only when at least one
                    // video was found; otherwise they stay null and only the empty layout shows.
                    override fun onDirectoryScannedComplete(directory: TmDirectory) {

                        if (videos.size > 0) {
                            setupFoldersList()
                            setupVideosList()
                            progressLayout.visibility = View.GONE

                            videosCountText.text = "(${videos.size})"
                            foldersCountText.text = "(${folders.size})"

                            if (videos.size > 0) {
                                videosGroupLayout.visibility = View.VISIBLE
                                emptyVideosLayout.visibility = View.GONE
                                // keep the previously selected state
                                updateSelectAllFoldersCheck()
                                updateSelectAllVideosCheck()

                            } else {
                                videosGroupLayout.visibility = View.GONE
                                emptyVideosLayout.visibility = View.VISIBLE
                            }

                            if (folders.size > 0) {
                                foldersGroupLayout.visibility = View.VISIBLE
                            } else {
                                foldersGroupLayout.visibility = View.GONE
                            }


                        } else {
                            // show empty folder
                            emptyVideosLayout.visibility = View.VISIBLE
                            // No videos: the empty layout appears inside the content screen and
                            // the progress view is hidden.
                            permissionNotGivenLayout.visibility = View.GONE
                            progressLayout.visibility = View.GONE
                            havePermissionLayout.visibility = View.VISIBLE
                        }
                    }

                    override fun onProgressUpdate(currentCount: Int, newFolder: Boolean) {
                    }

                    // Called once for each directory that holds matching files. Each call appends
                    // a new MediaFolder, so a directory reported twice gives two folder entries.
                    override fun onFilesFound(
                        files: ArrayList<MediaModel>,
                        tmdir: TmDirectory,
                    ) {
                        videos.addAll(files)
                        val folderInfo = MediaFolder()
                        // parentPath keeps the directory name as the scanner reports it; the later
                        // membership tests in videoCheckedListener match file paths against it.
                        folderInfo.parentPath = tmdir.getDirectoryName()
                        folderInfo.folderName = FileUtils.folderNameOf(tmdir.getDirectoryName())
                        folderInfo.addFile(files)
                        folderInfo.setFilesIdsFromFiles()
                        folders.add(folderInfo)

                        // loop through all folder files to get check selection updated
                        folderInfo.getItems()?.map {
                            // Selection is restored by path, so only the picked file itself is
                            // marked. The cost is items times allVideos entries.
                            allVideos.map { video ->
                                if (TextUtils.equals(it.getPath(), video.getPath())) {
                                    // set folder selected if this is added
                                    folderInfo.setSelected(true)
                                    // The folder flag is set as soon as any one of its files
                                    // matches, so one picked video out of five still marks the
                                    // folder selected.
                                    it.setSelected(true)
                                }

                            }
                        }
                    }

                })
        }

    }


    /**
     * Must run in onCreateView, before onViewCreated touches the checkboxes. Some views are bound
     * twice, for example R.id.tv_videos_size to both tv_videos_size and videosCountText, so both
     * names point at the same view.
     */
    private fun bindViews(view: View) {
        folderButton = view.findViewById(R.id.layoutFolder)
        videoButton = view.findViewById(R.id.layoutVideo)
        folderIcon = view.findViewById(R.id.imgFolder)
        videoIcon = view.findViewById(R.id.imgVideo)
        tv_videos_size = view.findViewById(R.id.tv_videos_size)
        tv_folders_size = view.findViewById(R.id.tv_folders_size)
        view_folders = view.findViewById(R.id.view_folders)
        view_empty = view.findViewById(R.id.view_empty)
        view_videos = view.findViewById(R.id.view_videos)
        rv_folders = view.findViewById(R.id.rv_folders)
        cb_select_all_folders = view.findViewById(R.id.cb_select_all_folders)
        cb_selected_all_videos = view.findViewById(R.id.cb_selected_all_videos)
        permissionNotGivenLayout = view.findViewById(R.id.view_permission_not_given)
        havePermissionLayout = view.findViewById(R.id.view_have_permission)
        videosGroupLayout = view.findViewById(R.id.view_videos)
        progressLayout = view.findViewById(R.id.view_pbar)
        videosRecycler = view.findViewById(R.id.rv_videos)
        videosCountText = view.findViewById(R.id.tv_videos_size)
        foldersCountText = view.findViewById(R.id.tv_folders_size)
        emptyVideosLayout = view.findViewById(R.id.view_empty)
        foldersGroupLayout = view.findViewById(R.id.view_folders)


    }

    /**
     * These second names point at the same views as videosCountText, foldersCountText,
     * foldersGroupLayout, emptyVideosLayout and videosGroupLayout.
     */
    lateinit var tv_videos_size: TextView
    lateinit var tv_folders_size: TextView
    lateinit var view_folders: ConstraintLayout
    lateinit var view_empty: ConstraintLayout
    lateinit var view_videos: ConstraintLayout
    lateinit var rv_folders: RecyclerView
    /**
     * Their listeners are detached whenever code sets isChecked; see updateSelectAllVideosCheck
     * and updateSelectAllFoldersCheck.
     */
    lateinit var cb_select_all_folders: CheckBox
    lateinit var cb_selected_all_videos: CheckBox


    fun setupClickListeners() {
        videoButton.setOnClickListener(this::onVideosTabClick)
        folderButton.setOnClickListener(this::onFoldersTabClick)
    }

    /**
     * Builds a new adapter on each call over the videos list, then gives it a copy of that list
     * through setItems.
     */
    fun setupVideosList() {
        videosRecycler.layoutManager =
            LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        videosAdapter =
            VideosAdapter(activity, videos, object : VideoItemListener {
                // Picks and drops in the list go to onVideoPicked, which keeps allVideos, the
                // folders and both boxes in step.
                override fun onVideoItemChanged(item: MediaModel) = onVideoPicked(item)

                override fun onVideoPositionChanged(position: Int) {
                    updateSelectAllVideosCheck()

                }
            })

        videosRecycler.adapter = videosAdapter
        // notify adapter
        videosAdapter?.setItems(ArrayList(videos))


    }


    /**
     * Same pattern as setupVideosList for the folders list; it passes the fragment itself to the
     * adapter as well.
     */
    fun setupFoldersList() {
        rv_folders.layoutManager =
            LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        videosFolderAdapter =
            VideosFolderAdapter(
                this, context, folders, object : FolderItemListener {
                    override fun onFolderItemChanged(item: MediaModel) {
                    }

                    override fun onFolderPositionChanged(position: Int) {
                        // A folder row changing re-derives only the folder box, not allVideos.
                        updateSelectAllFoldersCheck()
                    }
                })


        rv_folders.adapter = videosFolderAdapter
        // notify the adapter
        videosFolderAdapter?.setItems(ArrayList(folders))

    }

    /**
     * Each keystroke filters both adapters. An empty query shows the folders tab and any text
     * shows the videos tab, and then both boxes are re-derived against the current selection.
     */
    fun setupSearchView(menu: Menu) {
        searchView = menu.findItem(R.id.sv_search).actionView as SearchView?
        searchView?.apply {
            // Makes the keyboard show a Done action, which triggers onQueryTextSubmit.
            imeOptions = EditorInfo.IME_ACTION_DONE

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    videosAdapter?.searchFiles(newText)
                    videosFolderAdapter?.searchFiles(newText)

                    if (TextUtils.isEmpty(newText)) {
                        updateTabColors(false)
                        foldersGroupLayout.visibility = View.VISIBLE
                        videosGroupLayout.visibility = View.GONE
                        // show folders
                    } else {
                        updateTabColors(true)
                        foldersGroupLayout.visibility = View.GONE
                        videosGroupLayout.visibility = View.VISIBLE
                    }
                    // update all counts
                    updateSelectAllVideosCheck()
                    updateSelectAllFoldersCheck()
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    videosAdapter?.searchFiles(query)
                    videosFolderAdapter?.searchFiles(query)
                    // Submit filters the same way as typing, then hides the keyboard.
                    KeyboardHelper.hideKeyboardFor(this@apply, requireContext())
                    return true
                }
            })

        }
    }

    // Syncs the shared video selection with the checked state of a folder
    fun onFolderSelectionChanged(folder: MediaFolder) {
        // Selecting a folder marks all of its items, takes its old picks out of allVideos and then
        // adds every item. A folder with 3 of 5 picked ends with 5 in its selected list and 5
        // added to allVideos, without repeating the 3.
        if (folder.isSelected()) {
            folder.getItems()?.forEach { it.setSelected(true) }
            allVideos.removeAll(folder.getSelectedItems())
            folder.getSelectedItems().clear()
            folder.getItems()?.let { folder.getSelectedItems().addAll(it) }
            allVideos.addAll(folder.getSelectedItems())
            filesSelectionListener?.setVideoCount(allVideos.size)
            return
        }
        // Deselecting unmarks the items and removes only this folder's recorded picks from
        // allVideos.
        folder.getItems()?.forEach { it.setSelected(false) }
        allVideos.removeAll(folder.getSelectedItems())
        folder.getSelectedItems().clear()
        filesSelectionListener?.setVideoCount(allVideos.size)
    }

    /**
     * Returns true only when an open search was collapsed. The keyboard is hidden whenever a
     * search view exists, and both adapters then show their full lists again.
     */
    fun closeSearch(): Boolean {
        searchView?.let { srcView ->
            context?.let {
                KeyboardHelper.hideKeyboardFor(srcView, it)
            }

            if (!srcView.isIconified) {
                srcView.onActionViewCollapsed()
                // check if searching then clear search
                videosAdapter?.clearSearch()
                videosFolderAdapter?.clearSearch()
                updateSelectAllVideosCheck()
                updateSelectAllFoldersCheck()
                return true
            }
        }
        return false
    }


    /** A video was picked or dropped in the list or the folder overlay: its folder, the count and the boxes follow. */
    fun onVideoPicked(item: MediaModel) {
        // Removing first and then re-adding only if selected leaves at most one entry for this
        // item, whatever its earlier state.
        allVideos.remove(item)
        if (item.isSelected()) allVideos.add(item)
        // Each folder holding the item gets it added or removed, and is marked selected only when
        // all of its items are picked; 4 of 5 leaves it unselected.
        for (folder in folders.filter { it.getItems().contains(item) }) {
            folder.getSelectedItems().remove(item)
            if (item.isSelected()) folder.getSelectedItems().add(item)
            folder.setSelected(folder.getSelectedItems().size == folder.getItems().size)
        }
        filesSelectionListener?.setVideoCount(allVideos.size)
        // Both adapters are refreshed, because the same item can appear in the flat list and in a
        // folder.
        videosAdapter?.refresh()
        videosFolderAdapter?.refresh()
        updateSelectAllVideosCheck()
        updateSelectAllFoldersCheck()
    }

    // Click Listeners
    fun onVideosTabClick(v: View) {
        updateTabColors(true)
        updateVideosTab()
    }

    fun onFoldersTabClick(v: View) {
        updateTabColors(false)
        updateFoldersTab()

    }

    /**
     * The listener is removed before isChecked is set, so this update does not run
     * videoCheckedListener and change the selection. The box is checked only when allVideos has as
     * many entries as there are videos and that number is not zero: 3 of 3 checks it, and 0 of 0
     * does not.
     */
    fun updateSelectAllVideosCheck(
    ) {
        //  ==========video check change==================
        cb_selected_all_videos.setOnCheckedChangeListener(null)

        selectedVideoCount = allVideos.size
        cb_selected_all_videos.isChecked = selectedVideoCount == videos.size && videos.size != 0
        cb_selected_all_videos.setOnCheckedChangeListener(videoCheckedListener)
    }

    /**
     * Uses the same detach, set and reattach steps as the video box, so folderCheckedListener is
     * not triggered by this update.
     */
    fun updateSelectAllFoldersCheck(
    ) {
        //  ==========folder check change==================
        cb_select_all_folders.setOnCheckedChangeListener(null)
        selectedFolderCount = 0
        folders.map {
            if (it.isSelected()) {
                selectedFolderCount++
            } else {
                selectedFolderCount--
            }
        }

        cb_select_all_folders.isChecked = selectedFolderCount == folders.size && folders.size != 0


        cb_select_all_folders.setOnCheckedChangeListener(folderCheckedListener)

    }

    /**
     * true highlights the videos tab and dims the folders tab; false does the reverse.
     */
    fun updateTabColors(isVideosSelected: Boolean) {
        if (isVideosSelected) {
            videosCountText.setTextColor(resources.getColor(R.color.colorSelectedText))
            foldersCountText.setTextColor(resources.getColor(R.color.colorUnSelectedText))
            videoButton.setBackgroundResource(R.drawable.bg_selected_left)
            folderButton.setBackgroundResource(R.drawable.bg_un_selected_right)
            videoIcon.setColorFilter(resources.getColor(R.color.colorSelectedText))
            folderIcon.setColorFilter(resources.getColor(R.color.colorUnSelectedText))

        } else {
            videosCountText.setTextColor(resources.getColor(R.color.colorUnSelectedText))
            foldersCountText.setTextColor(resources.getColor(R.color.colorSelectedText))
            videoButton.setBackgroundResource(R.drawable.bg_un_selected_left)
            folderButton.setBackgroundResource(R.drawable.bg_selected_right)
            videoIcon.setColorFilter(resources.getColor(R.color.colorUnSelectedText))
            folderIcon.setColorFilter(resources.getColor(R.color.colorSelectedText))
        }
    }

    /**
     * The search is closed first, so the adapters show their full lists. The counts show the total
     * number of videos and folders, not the number picked.
     */
    private fun updateFoldersTab() {
        closeSearch()
        videosCountText.text = "(${videos.size})"
        foldersCountText.text = "(${folders.size})"
        emptyVideosLayout.visibility = View.GONE
        videosGroupLayout.visibility = View.GONE

        if (folders.isEmpty()) {
            emptyVideosLayout.visibility = View.VISIBLE
            foldersGroupLayout.visibility = View.GONE
        } else {
            emptyVideosLayout.visibility = View.GONE
            foldersGroupLayout.visibility = View.VISIBLE
        }

    }

    /**
     * Mirror of updateFoldersTab for the videos tab: it shows the empty layout when no video was
     * found.
     */
    private fun updateVideosTab() {
        closeSearch()
        videosCountText.text = "(${videos.size})"
        foldersCountText.text = "(${folders.size})"
        emptyVideosLayout.visibility = View.GONE
        foldersGroupLayout.visibility = View.GONE
        if (videos.isEmpty()) {
            videosGroupLayout.visibility = View.GONE
            emptyVideosLayout.visibility = View.VISIBLE
        } else {
            videosGroupLayout.visibility = View.VISIBLE
            emptyVideosLayout.visibility = View.GONE
        }
    }

    override fun onDetach() {

        // Collapses any open search and clears the video list's filter, so nothing stays filtered
        // while the fragment is detached.
        closeSearch()
        videosAdapter?.clearSearch()
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called and the search view gets set up.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the box listeners right after bindViews has bound the boxes, before any scan or
        // search can set their state.
        cb_selected_all_videos.setOnCheckedChangeListener(videoCheckedListener)
        cb_select_all_folders.setOnCheckedChangeListener(folderCheckedListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.my_menu, menu)
        setupSearchView(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Set once, when the first scan starts. Nothing in this class sets it back to null, so
     * startScan scans only once per fragment instance.
     */
    private var fileScanner: FileScanner? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.videos_fragment, container, false)
        bindViews(view)
        return view
    }

    private fun checkPermissionAndLoad() {
        val currentActivity = activity
        // The host is read once into a local. With no host, the code falls through to the
        // permission screen without making a request.
        if (currentActivity != null && PermissionHelper.hasStoragePermission(currentActivity)) {
            startScan()
            return
        }
        // if not then ask runtime permissions, once: a resume after the answer only checks again
        val asked = permissionNotGivenLayout.visibility == View.VISIBLE
        permissionNotGivenLayout.visibility = View.VISIBLE
        havePermissionLayout.visibility = View.GONE
        if (!asked) activity?.let {
            PermissionHelper.requestStoragePermission(it)
        }
    }

    /**
     * Opens the system details page for this app; the host activity gets the result under the
     * given request code.
     */
    fun openAppSettings(code: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        (activity as SelectFilesActivity).startActivityForResult(intent, code)
    }


    /**
     * Runs on every resume. It registers this fragment with the host and rechecks permission, so
     * returning from settings with access granted starts the scan.
     */
    override fun onResume() {
        super.onResume()

        (activity as SelectFilesActivity).setSendHomeCallBack(VideosFragmentListener(this))

        checkPermissionAndLoad()
    }


    /**
     * setupFoldersList implements this; only onFolderPositionChanged does anything there.
     */
    interface FolderItemListener {
        fun onFolderItemChanged(item: MediaModel)
        fun onFolderPositionChanged(position: Int)
    }

    /**
     * setupVideosList implements this, sending item changes to onVideoPicked and position changes
     * to updateSelectAllVideosCheck.
     */
    interface VideoItemListener {
        fun onVideoItemChanged(item: MediaModel)
        fun onVideoPositionChanged(position: Int)
    }

    interface SelectionListener {
        fun onSelectionChanged(
            videos: ArrayList<MediaModel>,
            folders: ArrayList<MediaFolder>,
        )
    }
}
