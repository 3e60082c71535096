/*
 * Lists the files kept under the app's internal Send folder and lets the user open each one with a
 * matching viewer or installer. HistoryLoader scans the Apps, Audios, Files, Photos and Videos
 * subfolders on an AsyncTask. It fills category lists and one combined list held in its companion
 * object, sorts them newest first and hands the combined list to a HistoryCallbacks listener on
 * the main thread. The fragment starts a SharedFilesLoader once its view exists, and the callback
 * either shows the empty view or wraps the delivered list in a HistoryAdapter. A tap on a row
 * routes by item type to an image, video or audio activity, an APK install intent or a generic
 * view intent, and onDestroyView asks the current loader to cancel.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity.PlayAudioActivity
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity.PlayVideoActivity
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity.ShowImageActivity

import java.io.File
import java.io.IOException

@Suppress("DEPRECATION", "unused")
class SendHistoryFragment : Fragment() {
    /**
     * Set in onCreateView before bindViews runs; bindViews builds the layout manager from it, and
     * loadFiles passes it to the loader and the adapter.
     */
    lateinit var hostActivity: Activity
    /**
     * Assigned only when a load delivers a non-empty list, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: HistoryAdapter
    /**
     * These three views are looked up in bindViews; after any load result, showEmptyState leaves
     * the progress bar gone and exactly one of emptyView and recyclerView visible.
     */
    lateinit var progressBar: ProgressBar
    lateinit var emptyView: ConstraintLayout
    lateinit var recyclerView: RecyclerView
    /**
     * Kept so onDestroyView can cancel it; loadFiles replaces it each time a view is created.
     */
    private var loader: SharedFilesLoader? = null

    /**
     * Holds the given list itself rather than a copy, so rows show whatever that list contains at
     * bind time; activity is Glide's lifecycle owner and the context for every launch.
     */
    inner class HistoryAdapter(
        var activity: Activity,
        var items: ArrayList<FileItem>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Looks up the three row views once per inflated row, so binding only has to set their
         * content.
         */
        inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameText: TextView = itemView.findViewById(R.id.txtFileName)
            val thumbImage: ImageView = itemView.findViewById(R.id.imgThumb)
            val iconImage: ImageView = itemView.findViewById(R.id.imgIconFile)
        }

        /**
         * With no icon, the file at path is loaded as a thumbnail; otherwise the icon goes into
         * iconImage, except for app entries, whose icon goes into thumbImage. Visibility of both
         * views is set on every path because a recycled row keeps the state of the item it showed
         * last.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val viewHolder = holder as HistoryViewHolder
            viewHolder.nameText.text = items[position].name

            if (items[position].icon == null) {
                viewHolder.thumbImage.visibility = View.VISIBLE
                viewHolder.iconImage.visibility = View.GONE
                Glide.with(activity).load(items[position].path).into(viewHolder.thumbImage)
            } else {
                if (items[position].fileType != "app") {
                    viewHolder.iconImage.visibility = View.VISIBLE
                    viewHolder.thumbImage.visibility = View.GONE
                    Glide.with(activity).load(items[position].icon).into(viewHolder.iconImage)
                } else {
                    viewHolder.iconImage.visibility = View.GONE
                    viewHolder.thumbImage.visibility = View.VISIBLE
                    Glide.with(activity).load(items[position].icon).into(viewHolder.thumbImage)
                }
            }

            // The listener uses the position captured at bind time. Tests run in order photo,
            // video, audio, then fileType "app", then the default type, so the first match wins
            // and an item matching none does nothing on tap.
            viewHolder.itemView.setOnClickListener { v ->
                val type = items[position].type
                if (type == FileItem.photoType) {
                    val intent = Intent(activity, ShowImageActivity::class.java)
                    intent.putExtra("url", items[position].path)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } else if (type == FileItem.videoType) {
                    val intent = Intent(activity, PlayVideoActivity::class.java)
                    intent.putExtra("url", items[position].path)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } else if (type == FileItem.audioType) {
                    val intent = Intent(activity, PlayAudioActivity::class.java)
                    intent.putExtra("url", items[position].path)
                    // Audio also passes the item's name under the filePath key, while the path
                    // itself goes under url as for the other types.
                    intent.putExtra("filePath", items[position].name)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } else if (items[position].fileType == "app") {
                    openApk(items[position].path)
                } else if (type == FileItem.defaultType) {
                    // openDocument can throw, for example IllegalArgumentException from
                    // FileProvider for a file outside its configured paths, or
                    // ActivityNotFoundException when no app handles the type; either is printed
                    // and the tap is ignored.
                    try {
                        openDocument(activity, File(items[position].path))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        @Throws(IOException::class)
        private fun openDocument(context: Context, url: File) {
            val uri = FileProvider.getUriForFile(context, "filetransfer.sharefiles.shareapps.sharepic.sharemusic.fileProvider", url)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri,
                when {
                    url.toString().contains(".doc") || url.toString().contains(".docx") -> "application/msword"
                    url.toString().contains(".pdf") -> "application/pdf"
                    url.toString().contains(".ppt") || url.toString().contains(".pptx") -> "application/vnd.ms-powerpoint"
                    url.toString().contains(".xls") || url.toString().contains(".xlsx") -> "application/vnd.ms-excel"
                    url.toString().contains(".zip") || url.toString().contains(".rar") -> "application/zip"
                    url.toString().contains(".rtf") -> "application/rtf"
                    url.toString().contains(".wav") || url.toString().contains(".mp3") -> "audio/x-wav"
                    url.toString().contains(".gif") -> "image/gif"
                    url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png") -> "image/jpeg"
                    url.toString().contains(".txt") -> "text/plain"
                    url.toString().contains(".3gp") || url.toString().contains(".mpg") || url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi") -> "video/*"
                    else -> "*/*"
                })
            // Grants the receiving app temporary read access to this one content URI; without it
            // the viewer could not open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun openApk(path: String) {
            val file = File(path)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                var uriForFile: Uri? = null
                try {
                    uriForFile = FileProvider.getUriForFile(activity, "filetransfer.sharefiles.shareapps.sharepic.sharemusic.fileProvider", file)
                } catch (e: IllegalArgumentException) {
                    Toast.makeText(activity, "Installation Failed", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                intent.data = uriForFile
                try {
                    activity.startActivityForResult(intent, AppRepository.installRequestCode)
                } catch (e: Exception) {
                    Toast.makeText(activity, "Installation Failed", Toast.LENGTH_SHORT).show()
                }
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                // The next line ORs in the read grant, so both flags end up set.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.flags = intent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.setDataAndType(Uri.fromFile(File(path)), "application/vnd.android.package-archive")
                activity.startActivityForResult(intent, AppRepository.installRequestCode)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Inflates without attaching, because RecyclerView adds the row to the parent itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))
        }
    }

    /**
     * Scans the Send subfolders on a LoadTask and reports the combined list to callback. The lists
     * it fills live in the companion object, so every HistoryLoader in the process shares them,
     * and each load replaces them wholesale.
     */
    class HistoryLoader(var context: Context, @JvmField var callback: HistoryCallbacks?) {
        companion object SharedHistory {
            /**
             * isLoading is true from the start of doInBackground until onPostExecute. The
             * JvmStatic annotations expose isLoading's setter and allFiles' getter to Java as
             * static methods.
             */
            @set:JvmStatic
            var isLoading = false
            @get:JvmStatic
            var allFiles = ArrayList<FileItem>()
            /**
             * Each category list holds the same FileItem objects that also go into allFiles,
             * sorted newest first by its own getter.
             */
            var appFiles = ArrayList<FileItem>()
            var audioFiles = ArrayList<FileItem>()
            var documentFiles = ArrayList<FileItem>()
            var photoFiles = ArrayList<FileItem>()
            var videoFiles = ArrayList<FileItem>()
        }

        init {
            // Computed but not used.
            val downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + '/' + context.resources.getString(R.string.external_storage_name) + '/'
        }

        /**
         * Each folder scan appends a subfolder name to this, giving for example
         * <filesDir>/Send/Apps/.
         */
        private val basePath: String = context.filesDir.toString() + "/Send/"
        private var loadTask: LoadTask? = null
        /**
         * onPostExecute skips the callback while this is true and then resets it to false, so one
         * cancellation suppresses only one result.
         */
        var isCancelled = false

        /**
         * The task, not this call, assigns the fresh lists, so a load still running cannot add to
         * the lists of this one.
         */
        fun startLoading() {
            // Cleared here; the task sets it back to true once it starts running in the
            // background.
            isLoading = false
            val loadTask = LoadTask()
            this.loadTask = loadTask
            // Executes with an empty argument array, since the task takes no parameters.
            loadTask.execute(*arrayOfNulls(0))
        }

        /**
         * Adds each non-empty file directly inside the Apps folder to appFiles and allFiles as an
         * app item. A missing folder, a null listing (not a directory or an I/O error) or an empty
         * one adds nothing. Zero-length files are skipped, which also drops entries whose length
         * reads as 0.
         */
        fun getApps() {
            val file = File("$basePath" + "Apps/")
            if (file.exists()) {
                val listFiles = file.listFiles()
                if (listFiles != null && listFiles.isNotEmpty()) {
                    for (child in listFiles) {
                        if (child.length() != 0L) {
                            val fileItem = FileItem(context, child, "app")
                            appFiles.add(fileItem)
                            allFiles.add(fileItem)
                        }
                    }
                }
            }
            // Newest first.
            var i = 0
            // Exchange sort: for each i the inner pass swaps in any later item modified more
            // recently, so slot i ends with the newest item from i onward. Times [1,3,2] become
            // [3,1,2] at i=0 and [3,2,1] at i=1. The size-1 bound makes it a no-op for zero or one
            // item, and originalFile!! throws if an item has none.
            while (i < appFiles.size - 1) {
                var j = i
                while (j < appFiles.size) {
                    if (appFiles[i].originalFile!!.lastModified() < appFiles[j].originalFile!!.lastModified()) {
                        val temp = appFiles[i]
                        appFiles[i] = appFiles[j]
                        appFiles[j] = temp
                    }
                    j++
                }
                i++
            }
        }

        fun getAudios() {
            // Same scan and sort as getApps, for the Audios folder with type audio; only
            // audioFiles is sorted here, since allFiles is sorted once in getVideos.
            val file = File("$basePath" + "Audios/")
            if (file.exists()) {
                val listFiles = file.listFiles()
                if (listFiles != null && listFiles.isNotEmpty()) {
                    for (child in listFiles) {
                        if (child.length() != 0L) {
                            val fileItem = FileItem(context, child, "audio")
                            audioFiles.add(fileItem)
                            allFiles.add(fileItem)
                        }
                    }
                }
            }
            // Newest first.
            var i = 0
            while (i < audioFiles.size - 1) {
                var j = i
                while (j < audioFiles.size) {
                    if (audioFiles[i].originalFile!!.lastModified() < audioFiles[j].originalFile!!.lastModified()) {
                        val temp = audioFiles[i]
                        audioFiles[i] = audioFiles[j]
                        audioFiles[j] = temp
                    }
                    j++
                }
                i++
            }
        }

        fun getDocuments() {
            // Documents come from the Files folder and are tagged with type file.
            val file = File("$basePath" + "Files/")
            if (file.exists()) {
                val listFiles = file.listFiles()
                if (listFiles != null && listFiles.isNotEmpty()) {
                    for (child in listFiles) {
                        if (child.length() != 0L) {
                            val fileItem = FileItem(context, child, "file")
                            documentFiles.add(fileItem)
                            allFiles.add(fileItem)
                        }
                    }
                }
            }
            // Newest first.
            var i = 0
            while (i < documentFiles.size - 1) {
                var j = i
                while (j < documentFiles.size) {
                    if (documentFiles[i].originalFile!!.lastModified() < documentFiles[j].originalFile!!.lastModified()) {
                        val temp = documentFiles[i]
                        documentFiles[i] = documentFiles[j]
                        documentFiles[j] = temp
                    }
                    j++
                }
                i++
            }
        }

        fun getPhotos() {
            // Photos come from the Photos folder, tagged photo; only photoFiles is sorted here.
            val file = File("$basePath" + "Photos/")
            if (file.exists()) {
                val listFiles = file.listFiles()
                if (listFiles != null && listFiles.isNotEmpty()) {
                    for (child in listFiles) {
                        if (child.length() != 0L) {
                            val fileItem = FileItem(context, child, "photo")
                            photoFiles.add(fileItem)
                            allFiles.add(fileItem)
                        }
                    }
                }
            }
            // Newest first.
            var i = 0
            while (i < photoFiles.size - 1) {
                var j = i
                while (j < photoFiles.size) {
                    if (photoFiles[i].originalFile!!.lastModified() < photoFiles[j].originalFile!!.lastModified()) {
                        val temp = photoFiles[i]
                        photoFiles[i] = photoFiles[j]
                        photoFiles[j] = temp
                    }
                    j++
                }
                i++
            }
        }

        /**
         * Scans and sorts the Videos folder like the other getters, then sorts allFiles too, which
         * is why LoadTask must call it after every other folder has been added. It returns true on
         * every path.
         */
        fun getVideos(): Boolean {
            val file = File("$basePath" + "Videos/")
            if (file.exists()) {
                val listFiles = file.listFiles()
                if (listFiles != null && listFiles.isNotEmpty()) {
                    for (child in listFiles) {
                        if (child.length() != 0L) {
                            val fileItem = FileItem(context, child, "video")
                            videoFiles.add(fileItem)
                            allFiles.add(fileItem)
                        }
                    }
                }
            }
            // Newest first.
            var i = 0
            while (i < videoFiles.size - 1) {
                var j = i
                while (j < videoFiles.size) {
                    if (videoFiles[i].originalFile!!.lastModified() < videoFiles[j].originalFile!!.lastModified()) {
                        val temp = videoFiles[i]
                        videoFiles[i] = videoFiles[j]
                        videoFiles[j] = temp
                    }
                    j++
                }
                i++
            }
            // Sort the combined list newest first; stop on any failure.
            var k = 0
            // Same exchange sort over allFiles. An exception from a comparison, such as an item
            // with no originalFile, returns at once and leaves the combined list only partly
            // ordered.
            while (k < allFiles.size - 1) {
                var l = k
                while (l < allFiles.size) {
                    try {
                        if (allFiles[k].originalFile!!.lastModified() < allFiles[l].originalFile!!.lastModified()) {
                            val temp = allFiles[k]
                            allFiles[k] = allFiles[l]
                            allFiles[l] = temp
                        }
                        l++
                    } catch (e: Exception) {
                        return true
                    }
                }
                k++
            }
            return true
        }

        /**
         * doInBackground runs off the main thread and onPostExecute on it, so the callback may
         * safely update views.
         */
        inner class LoadTask : AsyncTask<Void?, Void?, ArrayList<FileItem>>() {
            override fun doInBackground(vararg params: Void?): ArrayList<FileItem> {
                SharedHistory.isLoading = true
                // Fresh lists are assigned rather than cleared, so each load starts empty and
                // nothing is added twice; tasks run one at a time. An adapter built from an earlier
                // allFiles keeps that old list.
                allFiles = ArrayList()
                appFiles = ArrayList()
                photoFiles = ArrayList()
                documentFiles = ArrayList<FileItem>()
                videoFiles = ArrayList<FileItem>()
                audioFiles = ArrayList<FileItem>()
                // The order matters: getVideos sorts allFiles, so it must run after every other
                // folder has added its items.
                getApps()
                getAudios()
                getDocuments()
                getPhotos()
                getVideos()
                return allFiles
            }

            override fun onPostExecute(result: ArrayList<FileItem>) {
                super.onPostExecute(result)
                SharedHistory.isLoading = false
                if (!this@HistoryLoader.isCancelled) {
                    // callback is nullable; with none set, the result is dropped.
                    callback?.onLoadComplete(result)
                }
                this@HistoryLoader.isCancelled = false
            }
        }
    }

    companion object {
        /**
         * Routes to the private showEmptyState so the load callback can switch the views.
         */
        fun updateEmptyState(fragment: SendHistoryFragment, isEmpty: Boolean) {
            fragment.showEmptyState(isEmpty)
        }
    }

    private fun bindViews(view: View) {
        progressBar = view.findViewById(R.id.view_progress)
        emptyView = view.findViewById(R.id.view_empty)
        recyclerView = view.findViewById(R.id.recyclerHistory)
        recyclerView.layoutManager = LinearLayoutManager(hostActivity)
    }

    /**
     * Starts the loader right after assigning it to loader, so onDestroyView can reach whichever
     * load is running.
     */
    private fun loadFiles() {
        loader = SharedFilesLoader(hostActivity, object : HistoryCallbacks {
            override fun onLoadComplete(files: ArrayList<FileItem>) {
                // An empty result shows the empty view and sets no adapter, so recyclerView keeps
                // whatever adapter it had, if any.
                if (files.isEmpty()) {
                    updateEmptyState(this@SendHistoryFragment, true)
                    return
                }
                updateEmptyState(this@SendHistoryFragment, false)
                // Asks the media scanner to scan the external storage root path, with no MIME
                // types and a callback that does nothing.
                MediaScannerConnection.scanFile(context, arrayOf(Environment.getExternalStorageDirectory().absolutePath), null) { path, uri ->
                }
                // The adapter holds the very list this load filled.
                adapter = HistoryAdapter(hostActivity, files)
                recyclerView.adapter = adapter
            }
        }, true).also { it.startLoading() }
    }

    /**
     * Both branches hide the progress bar; isEmpty picks which of emptyView and recyclerView is
     * shown.
     */
    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            progressBar.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            return
        }
        progressBar.visibility = View.GONE
        emptyView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_send_history, viewGroup, false)
        // activity!! throws if the fragment is not attached, and hostActivity must be set before
        // bindViews, which builds the layout manager from it.
        hostActivity = activity!!
        bindViews(view)
        return view
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Starts a new load each time a view is created, after onCreateView has bound every field
        // the callback touches.
        loadFiles()
    }

    /**
     * A load still running must not call back into this fragment once its view is gone;
     * onViewCreated starts a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loader?.cancel()
    }
}
