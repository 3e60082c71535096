/*
 * Lets the user pick photos from device storage, either from a three-column grid of every photo or
 * from a list of folders, and each view has a select-all box. Once storage permission is held, a
 * StorageScanner is built for the external storage root, and its folder list feeds both adapters,
 * with the grid's photos flattened from those folders. Picks are kept in the shared companion list
 * allPics: whole folders change through updateSelection and single photos through onPicPicked, and
 * each path refreshes the adapters and recomputes both select-all boxes. The hosting
 * SelectFilesActivity reaches the fragment through a callback that is set in onResume and cleared
 * in onDestroyView, and that callback carries permission answers, back presses and the listeners
 * used to report counts and open a folder.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.MyApplication
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SelectFilesActivity

class PhotoPickerFragment : Fragment() {
    private var picsAdapter: PicsAdapter? = null
    private var picsFoldersAdapter: PicsFoldersAdapter? = null
    /**
     * folderList and picList hold the latest scan result and stay empty until the scanner answers,
     * so a tab click before then shows the empty view with counts of zero.
     */
    private var folderList = ArrayList<FolderItem>()
    private var filesSelectionListener: FilesSelectionListener? = null
    private var searchView: SearchView? = null
    private var showAllDataListener: ShowAllDataListener? = null
    /**
     * Non-null from the first startScanning call on, which makes that method run its body once;
     * onDestroyView cancels it.
     */
    private var storageScanner: StorageScanner? = null
    private var picList = ArrayList<PicItem>()
    var selectedFoldersCount = 0
    var selectedPicsCount = 0
    /**
     * The two listeners are kept in fields so updatePicsCheckBox and updateFoldersCheckBox can
     * detach and then reattach the same instance around a programmatic check change.
     */
    private val picsCheckListener = CompoundButton.OnCheckedChangeListener { _, b -> selectAllPics(b)
    }
    private val foldersCheckListener = CompoundButton.OnCheckedChangeListener { _, b -> selectAllPics(b)
    }

    lateinit var permissionGrantedView: ConstraintLayout
    lateinit var allPicsCheckBox: CheckBox
    lateinit var allFoldersCheckBox: CheckBox
    lateinit var photosSizeText: TextView
    lateinit var foldersSizeText: TextView
    lateinit var emptyView: ConstraintLayout
    lateinit var foldersView: ConstraintLayout
    lateinit var photosView: ConstraintLayout
    lateinit var photosTabLayout: LinearLayout
    lateinit var foldersTabLayout: LinearLayout
    lateinit var picsRecyclerView: RecyclerView
    lateinit var permissionNotGivenView: ConstraintLayout
    lateinit var progressBarView: ConstraintLayout
    lateinit var photosIcon: ImageView
    lateinit var foldersIcon: ImageView
    lateinit var foldersRecyclerView: RecyclerView
    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is not called, so the search view would never be
        // set up.
        this.setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        menuInflater: MenuInflater
    ) {
        menuInflater.inflate(
            R.menu.my_menu,
            menu
        )
        // searchView stays null until the menu is created, and until then closeSearch returns
        // false at once.
        setupSearchView(menu)
        super.onCreateOptionsMenu(
            menu,
            menuInflater
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.photos_frament, container, false)
        initViews(root)
        return root
    }

    private fun initViews(root: View) {
        photosIcon = root.findViewById(R.id.imgPhotos)
        foldersIcon = root.findViewById(R.id.imgFolder)
        permissionGrantedView = root.findViewById(R.id.view_have_permission)
        allPicsCheckBox = root.findViewById(R.id.cb_selected_alll_pics)
        allFoldersCheckBox = root.findViewById(R.id.cb_select_all_folders)
        photosSizeText = root.findViewById(R.id.tv_photoes_size)
        foldersSizeText = root.findViewById(R.id.tv_folders_size)
        emptyView = root.findViewById(R.id.view_empty)
        foldersView = root.findViewById(R.id.view_folders)
        photosView = root.findViewById(R.id.view_photoes)
        photosTabLayout = root.findViewById(R.id.lnPhoto)
        foldersTabLayout = root.findViewById(R.id.lnFolder)
        picsRecyclerView = root.findViewById(R.id.rv_pics)
        foldersRecyclerView = root.findViewById(R.id.rv_folders)
        permissionNotGivenView = root.findViewById(R.id.view_permission_not_given)
        progressBarView = root.findViewById(R.id.view_pbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The photos tab is highlighted before any data arrives, to match the showPhotosTab call
        // made when the scan result comes in.
        updateTabSelection(true)
        checkPermissionAndLoad()
    }

    private fun setTabClickListeners() {
        photosTabLayout.setOnClickListener { onPhotosTabClick(it) }
        foldersTabLayout.setOnClickListener { onFoldersTabClick(it) }
    }

    /**
     * Runs from onViewCreated and from each onResume, so returning from the system settings with
     * the permission granted starts the scan.
     */
    private fun checkPermissionAndLoad() {
        if (activity != null && PermissionHelper.hasStoragePermission(activity!!)) {
            startScanning()
        } else {
            // Without permission, the not-given view replaces the main content and a request is
            // made once, when that view first shows, and only if an activity is present to ask
            // through; a resume after the answer only checks again.
            val asked = permissionNotGivenView.visibility == View.VISIBLE
            permissionNotGivenView.visibility = View.VISIBLE
            permissionGrantedView.visibility = View.GONE
            if (activity != null && !asked) {
                PermissionHelper.requestStoragePermission(
                    activity!!
                )
            }
        }
    }

    private fun showFoldersTab() {
        closeSearch()
        // Both counts are written as "(n)" on every tab switch, so they follow the current list
        // sizes rather than the sizes when the adapters were built.
        photosSizeText.text = "(" + picList.size + ")"
        foldersSizeText.text = "(" + folderList.size + ")"

        emptyView.visibility = View.GONE
        photosView.visibility = View.GONE
        if (folderList.isEmpty().not()) {
            emptyView.visibility = View.GONE
            foldersView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.VISIBLE
            foldersView.visibility = View.GONE
        }
    }

    private fun showPhotosTab() {
        closeSearch()
        photosSizeText.text = "(" + picList.size + ")"
        foldersSizeText.text = "(" + folderList.size + ")"

        emptyView.visibility = View.GONE
        foldersView.visibility = View.GONE
        if (picList.isEmpty().not()) {
            photosView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        } else {
            photosView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the stored SearchView each time the menu is created, and PhotosSearchListener
     * receives this fragment so that it can reach the adapters.
     */
    fun setupSearchView(menu: Menu) {

        val item = menu.findItem(R.id.sv_search)
            .getActionView()
        searchView = item as SearchView
        searchView?.imeOptions = EditorInfo.IME_ACTION_DONE
        searchView?.setOnQueryTextListener(PhotosSearchListener(this))
    }


    /**
     * Makes the folder's pics, its selectedItems and allPics agree with the folder's flag, then
     * reports allPics.size. For example, if a folder of 5 pics has 2 already picked and is now
     * selected, those 2 are removed from allPics and all 5 are added, so the folder adds 5 entries
     * to allPics and not 7.
     */
    fun updateSelection(folder: FolderItem) {
        if (folder.isSelected()) {
            folder.getPics()?.forEach {
                it.setSelected(true)
            }
            // Removing the earlier picks before adding the whole folder keeps allPics from holding
            // the same photo twice.
            allPics.removeAll(folder.getSelectedItems())
            folder.getSelectedItems().clear()
            folder.getPics()?.let {
                folder.getSelectedItems().addAll(it)
            }
            allPics.addAll(folder.getSelectedItems())
            filesSelectionListener?.setPhotoCount(allPics.size)
        } else {
            folder.getPics()?.forEach {
                it.setSelected(false)
            }
            allPics.removeAll(folder.getSelectedItems())
            folder.getSelectedItems().clear()
            filesSelectionListener?.setPhotoCount(allPics.size)
        }
    }

    /** A photo was picked or dropped in the grid or the folder overlay: its folder, the count and the boxes follow. */
    fun onPicPicked(pic: PicItem) {
        FolderItem.syncPick(pic, allPics, folderList)
        filesSelectionListener?.setPhotoCount(allPics.size)
        picsAdapter?.refresh()
        picsFoldersAdapter?.refresh()
        updatePicsCheckBox()
        updateFoldersCheckBox()
    }

    /** Both select-all boxes: every folder, so every photo, is picked or dropped. */
    private fun selectAllPics(selected: Boolean) {
        for (folder in folderList) {
            // The flag must be set before updateSelection, because that method reads it to decide
            // whether to add or drop the folder's pics.
            folder.isSelected = selected
            updateSelection(folder)
        }
        picsAdapter?.refresh()
        picsFoldersAdapter?.refresh()
        updatePicsCheckBox()
        updateFoldersCheckBox()
    }

    /**
     * Opens this app's details page in the system settings through a package: URI, and starts it
     * from the activity, so the result arrives at the activity with requestCode.
     */
    fun openAppSettings(requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri =
            Uri.fromParts("package", if (activity != null) activity!!.packageName else null, null)
        intent.data = uri
        (activity as SelectFilesActivity).startActivityForResult(intent,requestCode)
    }


    /**
     * The callback is installed on every resume, so the activity always talks to the fragment that
     * is showing; after it is installed, the permission state is checked again.
     */
    override fun onResume() {
        super.onResume()
        (activity as SelectFilesActivity).setSendHomeCallBack(object :
            SelectFilesActivity.SendHomeCallBack {
            override fun setTitle(title: String) {}

            override fun onPermissionsResult(requestCode: Int, permissions: Array<String>, grantResult: IntArray) {
                // Only the first grant result is read, and an empty result array, as on a
                // cancelled request, starts nothing.
                if (grantResult.isNotEmpty() && grantResult[0] == PERMISSION_GRANTED) startScanning()
            }

            override fun onBackPressed() {
                // Back first collapses an open search, and only a back press with no open search
                // finishes the activity.
                if (!closeSearch()) activity?.finish()
            }

            override fun setShowAllDataListener(showAllDataListener: ShowAllDataListener) {
                this@PhotoPickerFragment.setShowAllDataListener(showAllDataListener)
            }

            override fun setFilesSelectionListener(filesSelectionListener: FilesSelectionListener) {
                // The listener stored here receives allPics.size each time a pick changes.
                filesSelectionListenerProperty = filesSelectionListener
            }

            override fun onResume() {
                // Refreshes the rows when the activity resumes, because picks may have changed
                // while the folder overlay was open.
                picsAdapter?.refresh()
                picsFoldersAdapter?.refresh()
            }

            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
        })
        checkPermissionAndLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The scanner is cancelled and the callback cleared, so that neither a late scan result
        // nor the activity calls into a fragment whose views are gone.
        storageScanner?.cancel()
        (activity as SelectFilesActivity).setSendHomeCallBack(null)
    }

    /**
     * Returns true only when an expanded search was collapsed, and that is the signal
     * onBackPressed uses to treat the press as handled. The keyboard is hidden in either case.
     */
    fun closeSearch(): Boolean {
        val search = searchView
        if (search == null) { return false; }
        if (context != null) {
            KeyboardHelper.hideKeyboardFor(search,context!!)
        }
        // An iconified search is already collapsed, so there is no filter to reset.
        if (search.isIconified) {
            return false
        }
        search.onActionViewCollapsed()
        // The filters are cleared, and the boxes are recomputed, because they are compared against
        // the full lists.
        picsAdapter?.resetFilter()
        picsFoldersAdapter?.resetFilter()
        updatePicsCheckBox()
        updateFoldersCheckBox()
        return true
    }

    fun startScanning() {
        // Storage is scanned once, though onViewCreated, onResume and the permission answer all
        // get here
        if (storageScanner == null) {
            permissionNotGivenView.visibility = View.GONE
            permissionGrantedView.visibility = View.VISIBLE
            // Hidden when the page was first laid out, the content is measured afresh now.
            permissionGrantedView.getChildAt(0).requestLayout()
            setTabClickListeners()
            progressBarView.visibility = View.VISIBLE
            val externalStorageSdCardPaths = Environment.getExternalStorageDirectory().absolutePath
            // The scanner is kept in a field so onDestroyView can cancel it; its result is stored
            // through setFolderList, and its photos fill the grid.
            storageScanner = StorageScanner(
                "$externalStorageSdCardPaths/",
                object : StorageScanner.Callback{
                    override fun onResult(result: ArrayList<FolderItem>) {
                        setFolderList(result)
                        // The grid's list is the folders' pics joined in folder order; for
                        // example, folders holding 3 and 2 pics give a picList of 5.
                        picList = result.flatMapTo(ArrayList()) { it.pics }
                        progressBarView.visibility = View.GONE
                        // Both adapters are built from the new lists before showPhotosTab shows
                        // the grid.
                        setupPicsAdapter()
                        setupFoldersAdapter()
                        showPhotosTab()
                    }
                }
            )
        }
    }

    fun setupFoldersAdapter() {
        // Folders are shown as a vertical list, and each row can open the folder's photos or
        // select the whole folder.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation=(RecyclerView.VERTICAL)
        foldersRecyclerView.layoutManager=(layoutManager)
        picsFoldersAdapter = PicsFoldersAdapter(
            this,
            context,
            folderList,
            object : PicsFoldersAdapter.Listener{
                override fun folderClicked(folder: FolderItem?) {
                    // Opening a folder hands its photos to showAllDataListener, and a pick made in
                    // that overlay goes through onPicPicked like a pick in the grid; nothing
                    // happens while no listener is set.
                    if (folder != null) showAllDataListener?.showAllDataPhoto(folder.name, folder.pics, object : PhotoFolderListener {
                        override fun picsClicked(pic: PicItem?) {}
                        override fun picsSelectionChanged(pic: PicItem?) { if (pic != null) onPicPicked(pic) }
                    })
                }
                override fun folderSelectionChanged(folder: FolderItem?) {
                    // A folder toggle changes allPics, so the grid is refreshed and both boxes are
                    // recomputed, even when folder is null.
                    if (folder != null) updateSelection(folder)
                    picsAdapter?.refresh()
                    updatePicsCheckBox()
                    updateFoldersCheckBox()
                }
                override fun onFolderIntentChanged(file: FolderItem?) { }
                override fun onFileClicked(file: PicItem?) { }
            }
        )
        foldersRecyclerView.adapter = picsFoldersAdapter
        // The adapter gets a new ArrayList holding the same folders, so later changes to that
        // list's membership do not touch folderList.
        picsFoldersAdapter?.setFullList(ArrayList(folderList))
    }

    fun setupPicsAdapter() {
        // Photos are laid out in a grid of three columns.
        val gridLayoutManager = GridLayoutManager(context, 3)
        picsRecyclerView.layoutManager=(gridLayoutManager)
        picsAdapter = PicsAdapter(context, picList,
            object : PicsAdapter.Listener {
                override fun picsClicked(pic: PicItem?) { }
                override fun picsSelectionChanged(pic: PicItem?) { if (pic != null) onPicPicked(pic) }
            })
        picsRecyclerView.adapter=(picsAdapter)
        // As with the folders adapter, the full list given here is a separate copy of picList.
        picsAdapter?.setFullList(ArrayList(picList))
    }

    fun onPhotosTabClick(v: View) {
        updateTabSelection(true)
        showPhotosTab()
    }

    fun onFoldersTabClick(v: View) {
        updateTabSelection(false)
        showFoldersTab()
    }

    /**
     * A value of true highlights the photos tab and false highlights the folders tab; the colours,
     * backgrounds and icon tints are swapped between the two tabs.
     */
    fun updateTabSelection(selected: Boolean) {
        if (selected) {
            photosSizeText.setTextColor(resources.getColor(R.color.colorSelectedText))
            foldersSizeText.setTextColor(resources.getColor(R.color.colorUnSelectedText))
            photosTabLayout.setBackgroundResource(R.drawable.bg_selected_left)
            foldersTabLayout.setBackgroundResource(R.drawable.bg_un_selected_right)
            photosIcon.setColorFilter(resources.getColor(R.color.colorSelectedText))
            foldersIcon.setColorFilter(resources.getColor(R.color.colorUnSelectedText))
        } else {
            photosSizeText.setTextColor(resources.getColor(R.color.colorUnSelectedText))
            foldersSizeText.setTextColor(resources.getColor(R.color.colorSelectedText))
            photosTabLayout.setBackgroundResource(R.drawable.bg_un_selected_left)
            foldersTabLayout.setBackgroundResource(R.drawable.bg_selected_right)
            photosIcon.setColorFilter(resources.getColor(R.color.colorUnSelectedText))
            foldersIcon.setColorFilter(resources.getColor(R.color.colorSelectedText))
        }
    }

    fun updatePicsCheckBox() {
        // With the listener detached, setting isChecked below does not run selectAllPics and so
        // cannot pick or drop every photo.
        allPicsCheckBox.setOnCheckedChangeListener(null)
        selectedPicsCount = allPics.size
        // The box is checked when allPics.size equals picList.size and picList.size is not 0; for
        // example, 10 of 10 checks it, 9 of 10 leaves it unchecked, and 0 of 0 leaves it
        // unchecked.
        allPicsCheckBox.isChecked = selectedPicsCount == picList.size && picList.size != 0
        allPicsCheckBox.setOnCheckedChangeListener(picsCheckListener)
    }

    override fun onPause() {
        // Leaving the page collapses the search, and the photo filter is reset even if no search
        // was open.
        closeSearch()
        picsAdapter?.resetFilter()
        super.onPause()
    }

    fun updateFoldersCheckBox() {
        allFoldersCheckBox.setOnCheckedChangeListener(null)
        // Each selected folder adds one and each unselected folder subtracts one, so the count
        // equals folderList.size only when every folder is selected. For example, 3 folders with 2
        // selected give 1+1-1 = 1, while all 3 selected give 3.
        selectedFoldersCount = 0
        for (folder in folderList) {
            if (folder.isSelected()) {
                selectedFoldersCount++
            } else {
                selectedFoldersCount--
            }
        }
        // An empty folder list leaves the box unchecked even though the count, 0, equals the size.
        allFoldersCheckBox.isChecked = selectedFoldersCount == folderList
            .size && folderList
            .isEmpty().not()

        allFoldersCheckBox.setOnCheckedChangeListener(foldersCheckListener)
    }

    /**
     * These properties read and write the private fields directly, and setting an adapter here
     * does not attach it to a RecyclerView.
     */
    var filesSelectionListenerProperty: FilesSelectionListener?
        get() = filesSelectionListener
        set(callback) {
            filesSelectionListener = callback
        }
    var picsAdapterProperty: PicsAdapter?
        get() = picsAdapter
        set(value) {
            picsAdapter = value
        }
    var picsFoldersAdapterProperty: PicsFoldersAdapter?
        get() = picsFoldersAdapter
        set(value) {
            picsFoldersAdapter = value
        }
    /**
     * Returns the live list, not a copy, so changes made by a caller are seen by this fragment and
     * by MyApplication.cachedItems.
     */
    fun getFolderListValue(): ArrayList<FolderItem> {
        return folderList
    }
    /**
     * The same list instance is also stored in MyApplication.cachedItems, so changes made through
     * either reference are seen by both.
     */
    fun setFolderList(arrayList: ArrayList<FolderItem>) {
        folderList = arrayList
        MyApplication.cachedItems = arrayList
    }
    fun getPicListValue() : ArrayList<PicItem> {
        return picList
    }
    fun setPicList(arrayList: ArrayList<PicItem>) {
        // Only the field is replaced, so an adapter built earlier keeps the list it was given.
        picList = arrayList
    }
    fun getSearchViewValue() : SearchView? {
        return searchView
    }
    fun setSearchView(searchView: SearchView?) {
        this.searchView = searchView
    }
    fun getShowAllDataListenerValue(): ShowAllDataListener? {
        return showAllDataListener
    }
    fun setShowAllDataListener(listener: ShowAllDataListener?) {
        showAllDataListener = listener
    }
    companion object{
        fun getAllPics(): ArrayList<PicItem> {
           return PhotoPickerFragment.allPics
        }

        fun setAllPics(arrayList: ArrayList<PicItem>) {
            PhotoPickerFragment.allPics = arrayList

        }

        @JvmField
        var allPics = ArrayList<PicItem>()
        fun getSelectedPics(): ArrayList<PicItem> {
            return PhotoPickerFragment.selectedPics
        }
        fun setSelectedPics(arrayList: ArrayList<PicItem>) {
            PhotoPickerFragment.selectedPics = arrayList
        }
        @JvmField
        var selectedPics = ArrayList<PicItem>()
    }


    interface PicClickListener {
        fun onPicPositionChanged(position: Int)
        fun onPicClicked(pic: PicItem?)
    }

    interface FolderClickListener {
        fun onFolderPositionChanged(position: Int)
        fun onFolderPicClicked(picItem: PicItem?)
    }

    interface SelectionListener {
        fun onSelectionChanged(pics: ArrayList<PicItem?>?, folders: ArrayList<FolderItem?>?)
    }
}
