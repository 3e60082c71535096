/*
 * Lists audio tracks and their folders on the send screen and lets the user pick single tracks,
 * whole folders, or everything on either tab. On each resume the storage permission is checked;
 * once it is granted, a FileScanner is started on the external storage root with
 * FileScannerCallback, and the tabs are wired. Picks from the adapters, the folder toggles and the
 * select-all boxes all end up in the companion list allAudios, whose size is reported to
 * selectionListener. onAudioPicked and closeSearch finish by recomputing both select-all boxes,
 * which detaches their listeners while doing so. Every method that touches the lateinit views
 * needs onCreateView to have run first.
 */
package unnamed

import android.content.Intent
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SelectFilesActivity

class AudioFilesFragment : Fragment() {

    /**
     * This expects R.menu.my_menu to hold an item sv_search whose action view is an appcompat
     * SearchView, and the cast throws if it is not. IME_ACTION_DONE makes the keyboard's action
     * key finish input rather than move on, and query text is handled by AudiosSearchListener.
     */
    fun setupSearchView(menu: Menu) {
        val searchItem = menu.findItem(R.id.sv_search)
        searchView = searchItem.actionView as SearchView
        searchView!!.imeOptions = EditorInfo.IME_ACTION_DONE

        searchView!!.setOnQueryTextListener(AudiosSearchListener(this@AudioFilesFragment))
    }
    // Toggle selection of a folder's items
    fun toggleFolderSelection(folder: FolderItem) {
        // The folder's isSelected flag only picks the direction and is not changed here. The
        // items' flags, the folder's selectedItems and the shared allAudios list all follow that
        // flag.
        if (folder.isSelected) {
            // Select all items in the folder
            val tracks = folder.pics
            if (tracks != null) {
                for (item in tracks) {
                    item.isSelected = true
                }
            }
            // The folder's current picks are removed from allAudios before its selected list is
            // rebuilt from all of its items, so they are not added to allAudios twice.
            allAudios.removeAll(folder.selectedItems)
            folder.selectedItems.clear()
            // Example: allAudios holds 10 tracks and a folder of 5 has 2 picked. Removing the 2
            // leaves 8, selectedItems becomes all 5, and allAudios ends at 13 with no duplicates.
            folder.selectedItems.addAll(folder.pics)
            allAudios.addAll(folder.selectedItems)

            // Notify selection listener
            selectionListener?.setAudioCount(allAudios.size)
        } else {
            // Deselect all items in the folder
            val tracks = folder.pics
            if (tracks != null) {
                for (item in tracks) {
                    item.isSelected = false
                }
            }
            // On deselect, the folder's items leave the shared allAudios list first, and only then
            // is folder.selectedItems emptied. Clearing first would leave nothing to remove.
            allAudios.removeAll(folder.selectedItems)
            folder.selectedItems.clear()

            // Notify selection listener
            selectionListener?.setAudioCount(allAudios.size)
        }
    }

    /**
     * This receives the size of allAudios after each folder toggle or track pick. When it is null,
     * the count is dropped.
     */
    var selectionListener: FilesSelectionListener? = null

    /**
     * Both lists are handed to the adapters by reference in the setup methods below, and the count
     * labels read their sizes.
     */
    var audioFolders: ArrayList<FolderItem> = ArrayList()
    var audios: ArrayList<PicItem> = ArrayList()

    // Adapters for displaying folders and audios
    var foldersAdapter: FoldersAdapter? = null
    var audiosAdapter: AudiosAdapter? = null

    // Utility classes
    private var fileScanner: FileScanner? = null

    // Search view for filtering audios
    var searchView: SearchView? = null

    // Selection counts
    var selectedCount: Int = 0
    /**
     * This holds selected folders minus unselected ones, not a plain count, so it equals the
     * folder count only when every folder is selected.
     */
    var selectedFolderCount: Int = 0

    // UI Components
    lateinit var selectAllAudiosCheckBox: CheckBox
    lateinit var selectAllFoldersCheckBox: CheckBox
    lateinit var audiosSizeText: TextView
    lateinit var foldersSizeText: TextView

    lateinit var emptyView: ConstraintLayout
    lateinit var foldersView: ConstraintLayout
    lateinit var audiosView: ConstraintLayout
    lateinit var permissionNotGivenView: ConstraintLayout
    lateinit var havePermissionView: ConstraintLayout
    lateinit var progressView: ConstraintLayout
    lateinit var audiosRecycler: RecyclerView
    lateinit var foldersRecycler: RecyclerView
    lateinit var audioTab: LinearLayout
    lateinit var folderTab: LinearLayout
    lateinit var audioImage: ImageView
    lateinit var folderImage: ImageView

    /**
     * Both companion lists are shared by every instance of this fragment and outlive its view, so
     * the picks held in allAudios persist when the view is rebuilt.
     */
    companion object {
        var selectedAudios: ArrayList<PicItem> = ArrayList()
        var allAudios: ArrayList<PicItem> = ArrayList()
    }

    // Show All Data Listener
    var showAllDataListener: ShowAllDataListener? = null

    // Callbacks for file selection and data updates
    interface FileSelectionListener {
        fun onFileSelected(picItem: PicItem)
        fun onItemCountChanged(count: Int)
    }

    interface ItemSelectionListener {
        fun onFileSelected(picItem: PicItem)
        fun onItemCountChanged(count: Int)
    }

    interface DataUpdateListener {
        fun onListsUpdated(audios: ArrayList<PicItem>, folders: ArrayList<FolderItem>)

    }

    // Check listeners for audios and folders
    private var audioCheckListener: CompoundButton.OnCheckedChangeListener = AudioCheckListener(this@AudioFilesFragment)
    /**
     * Each select-all box gets its own listener object. The update methods detach and reattach
     * these exact objects.
     */
    private val folderCheckListener: CompoundButton.OnCheckedChangeListener = AudioCheckListener(this@AudioFilesFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never called and the search item never
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu has to be inflated before setupSearchView looks up sv_search in it.
        inflater.inflate(R.menu.my_menu, menu)
        setupSearchView(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.audios_fragment, container, false)

        permissionNotGivenView = view.findViewById(R.id.view_permission_not_given)
        havePermissionView = view.findViewById(R.id.view_have_permission)
        progressView = view.findViewById(R.id.view_pbar)

        audioTab = view.findViewById(R.id.layoutAudio)
        folderTab = view.findViewById(R.id.layoutFolder)
        folderImage = view.findViewById(R.id.imgFolder)
        audioImage = view.findViewById(R.id.imgAudio)
        selectAllAudiosCheckBox = view.findViewById(R.id.cb_selected_all_audios)
        selectAllFoldersCheckBox = view.findViewById(R.id.cb_select_all_folders)

        audiosSizeText = view.findViewById(R.id.tv_audios_size)
        foldersSizeText = view.findViewById(R.id.tv_folders_size)


        emptyView = view.findViewById(R.id.view_empty)
        foldersView = view.findViewById(R.id.view_folders)
        audiosView = view.findViewById(R.id.view_audios)
        audiosRecycler = view.findViewById(R.id.rv_audios)
        foldersRecycler = view.findViewById(R.id.rv_folders)

        return view
    }

    /**
     * Closing the search first resets any filter and adapter selection before the audio list is
     * shown. Both tab counts are refreshed, and an empty audios list shows emptyView instead.
     */
    private fun updateAudiosView() {
        closeSearch()
        audiosSizeText.text = "(" + audios.size + ")"
        foldersSizeText.text = "(" + audioFolders.size + ")"
        emptyView.visibility = View.GONE
        foldersView.visibility = View.GONE

        if (audios.isEmpty()) {
            audiosView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            audiosView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    /**
     * This mirrors updateAudiosView for the folders tab: the audio list is hidden, and an empty
     * audioFolders list shows emptyView.
     */
    private fun updateFoldersView() {
        closeSearch()
        audiosSizeText.text = "(" + audios.size + ")"
        foldersSizeText.text = "(" + audioFolders.size + ")"
        emptyView.visibility = View.GONE
        audiosView.visibility = View.GONE

        if (audioFolders.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            foldersView.visibility = View.GONE
        } else {
            emptyView.visibility = View.GONE
            foldersView.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A scanner exists only if setupPermissionView started one, so the scan is cancelled
        // together with the view.
        if (fileScanner != null) {
            fileScanner!!.cancel()
        }
        (activity as SelectFilesActivity).setSendHomeCallBack(null)
    }

    fun setupPermissionView() {
        // Scanning starts only while no scan was started yet, which keeps a repeat onResume from
        // launching a second FileScanner that adds every track again. Any scanner created here is
        // cancelled in onDestroyView.
        if (fileScanner == null) {
            permissionNotGivenView.visibility = View.GONE
            havePermissionView.visibility = View.VISIBLE
            setupTabListeners()
            progressView.visibility = View.VISIBLE

            // The scanner gets the storage root path with a trailing slash appended.
            val path = Environment.getExternalStorageDirectory().absolutePath
            fileScanner = FileScanner(context, "$path/", FileScannerCallback(this@AudioFilesFragment))
        }
    }

    /** A track was picked or dropped in the list or the folder overlay: its folder, the count and the boxes follow. */
    fun onAudioPicked(item: PicItem) {
        // The count is read after syncPick so that it reflects this change. The boxes are
        // recomputed last, after both adapters have been refreshed.
        FolderItem.syncPick(item, allAudios, audioFolders)
        selectionListener?.setAudioCount(allAudios.size)
        audiosAdapter?.refresh()
        foldersAdapter?.refresh()
        updateSelectAllAudios()
        updateSelectAllFolders()
    }

    fun setupTabListeners() {
        // The tabs are wired only from setupPermissionView, so they stay inert until permission is
        // granted.
        audioTab.setOnClickListener { v: View? -> audioTabClick(v) }
        folderTab.setOnClickListener { v: View? -> folderTabClick(v) }
    }

    /**
     * This returns true only when an expanded search was collapsed. It returns false when there is
     * no search view or it is already iconified, though the keyboard is hidden either way once a
     * view exists.
     */
    fun closeSearch(): Boolean {
        if (searchView == null) return false
        context?.let { KeyboardHelper.hideKeyboardFor(searchView!!, it) }
        if (searchView!!.isIconified) {
            return false
        }
        // Collapsing the search clears both adapters' selections, and the boxes are then
        // recomputed to match.
        searchView!!.onActionViewCollapsed()
        if (audiosAdapter != null) {
            audiosAdapter!!.clearSelection()
        }
        if (foldersAdapter != null) {
            foldersAdapter!!.clearSelection()
        }
        updateSelectAllAudios()
        updateSelectAllFolders()
        return true
    }

    fun setupAudiosRecycler() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        audiosRecycler.layoutManager = layoutManager
        audiosAdapter = AudiosAdapter(context, audios, AudiosSelectionCallback(this@AudioFilesFragment))

        audiosRecycler.adapter = audiosAdapter
        // The adapter's constructor gets the audios list itself, while setItems gets a fresh copy
        // of it.
        audiosAdapter!!.setItems(ArrayList(audios))
    }

    fun setupFoldersRecycler() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        foldersRecycler.layoutManager = layoutManager

        foldersAdapter = FoldersAdapter(this, context, audioFolders, FoldersSelectionCallback(this@AudioFilesFragment))

        foldersRecycler.adapter = foldersAdapter
        // As with audios, the constructor gets the live audioFolders list and setItems gets a
        // copy.
        foldersAdapter!!.setItems(ArrayList(audioFolders))
    }

    fun audioTabClick(view: View?) {
        updateTabSelection(true)
        updateAudiosView()
    }

    fun folderTabClick(view: View?) {
        updateTabSelection(false)
        updateFoldersView()
    }

    fun checkPermission() {
        val currentActivity = activity
        // A granted permission leads to setupPermissionView, which does nothing on later resumes
        // once a scanner exists.
        if (currentActivity != null && PermissionHelper.hasStoragePermission(currentActivity)) {
            setupPermissionView()
        } else {
            // Without the permission, the permission prompt view is shown and the content view is
            // hidden before the request is made, once: a resume after the answer only checks.
            val asked = permissionNotGivenView.visibility == View.VISIBLE
            permissionNotGivenView.visibility = View.VISIBLE
            havePermissionView.visibility = View.GONE
            val permissionActivity = activity
            if (permissionActivity != null && !asked) {
                PermissionHelper.requestStoragePermission(permissionActivity)
            }
        }
    }


    fun updateSelectAllAudios() {
        // The listener is detached so that setting isChecked here does not fire AudioCheckListener
        // as if the user had tapped the box.
        selectAllAudiosCheckBox.setOnCheckedChangeListener(null)

        selectedCount = allAudios.size

        // Example: with 20 tracks and 20 picks the box is checked. With 0 tracks and 0 picks it
        // stays unchecked because of the size guard.
        selectAllAudiosCheckBox.isChecked = selectedCount == audios.size && audios.size != 0
        selectAllAudiosCheckBox.setOnCheckedChangeListener(audioCheckListener)
    }



    fun updateSelectAllFolders() {
        selectAllFoldersCheckBox.setOnCheckedChangeListener(null)
        selectedFolderCount = 0

        // Example: with 3 folders and 2 selected, the count is 2 - 1 = 1, not 3, so the box is
        // unchecked. With all 3 selected the count reaches 3 and the box is checked.
        for (folder in audioFolders) {
            if (folder.isSelected) {
                selectedFolderCount++
            } else {
                selectedFolderCount--
            }
        }

        selectAllFoldersCheckBox.isChecked = selectedFolderCount == audioFolders.size && audioFolders.size != 0
        selectAllFoldersCheckBox.setOnCheckedChangeListener(folderCheckListener)
    }



    fun openAppSettings(requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The URI names this app's package, so the system opens this app's own details screen.
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        (activity as SelectFilesActivity).startActivityForResult(intent, requestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are attached here because the check boxes are only found in onCreateView.
        selectAllAudiosCheckBox.setOnCheckedChangeListener(audioCheckListener)
        selectAllFoldersCheckBox.setOnCheckedChangeListener(folderCheckListener)
    }

    fun updateTabSelection(isAudioSelected: Boolean) {
        // The audio tab uses left-side backgrounds and the folder tab right-side ones. The chosen
        // tab gets the selected colour on its count text and icon.
        if (isAudioSelected) {
            foldersSizeText.setTextColor(resources.getColor(R.color.colorUnSelectedText))
            audiosSizeText.setTextColor(resources.getColor(R.color.colorSelectedText))
            audioTab.setBackgroundResource(R.drawable.bg_selected_left)
            folderTab.setBackgroundResource(R.drawable.bg_un_selected_right)
            audioImage.setColorFilter(resources.getColor(R.color.colorSelectedText))
            folderImage.setColorFilter(resources.getColor(R.color.colorUnSelectedText))
        } else {
            audiosSizeText.setTextColor(resources.getColor(R.color.colorUnSelectedText))
            foldersSizeText.setTextColor(resources.getColor(R.color.colorSelectedText))
            audioTab.setBackgroundResource(R.drawable.bg_un_selected_left)
            folderTab.setBackgroundResource(R.drawable.bg_selected_right)
            audioImage.setColorFilter(resources.getColor(R.color.colorUnSelectedText))
            folderImage.setColorFilter(resources.getColor(R.color.colorSelectedText))
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as SelectFilesActivity).setSendHomeCallBack(AudiosFragmentListener(this@AudioFilesFragment))
        // The send callback is registered on every resume and cleared in onDestroyView. Rechecking
        // the permission on every resume lets a grant made in the dialog or in settings start the
        // scan.
        checkPermission()
    }

    override fun onPause() {
        closeSearch()
        // closeSearch clears the adapters only when the search was expanded, so this explicit
        // clear also covers a search that was already collapsed.
        if (audiosAdapter != null) {
            audiosAdapter!!.clearSelection()
        }
        super.onPause()
    }
}
