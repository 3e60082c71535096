/*
 * Shows a list of received files. Once the view exists, it starts a SharedFilesLoader, whose
 * callback either shows an empty view or fills the RecyclerView with a HistoryAdapter. The adapter
 * draws each FileItem with a thumbnail or an icon. On a tap, it opens photos, videos and audio in
 * this app's own activities, starts the package installer for apps, and hands other files to an
 * outside viewer by MIME type. HistoryLoader scans five subfolders of one folder in Downloads on
 * an AsyncTask, keeps the results in lists shared through its companion object, sorts them newest
 * first and passes the combined list to its callback on the main thread.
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

/**
 * The view fields are bound in onCreateView, but the list content only arrives later through the
 * loader callback.
 */
class ReceiveHistoryFragment : Fragment() {

    lateinit var hostActivity: Activity
    lateinit var progressBar: ProgressBar
    lateinit var emptyView: ConstraintLayout
    lateinit var historyList: RecyclerView
    /**
     * Assigned only when a load returns a non-empty list. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: HistoryAdapter
    /**
     * Kept so onDestroyView can cancel a running load. It stays null until loadHistory has run
     * once.
     */
    private var loader: SharedFilesLoader? = null

    private fun loadHistory() {
      // startLoading runs inside also on the new object, before that object is stored in loader.
      // The third constructor argument is passed as false.
      loader = SharedFilesLoader(
          hostActivity,
          object : HistoryCallbacks {
            override fun onLoadComplete(files: ArrayList<FileItem>) {
              // An empty result hides the progress bar and shows the empty view. No adapter is
              // created, so the list keeps whatever adapter it already had.
              if (files.isEmpty()) setEmptyState(true)
              else {
                setEmptyState(false)
                // Asks the media scanner to scan the external storage root, with no MIME types
                // given. The completion listener does nothing, so the list is shown without
                // waiting for the scan to end.
                MediaScannerConnection.scanFile(
                    requireContext(),
                    arrayOf(Environment.getExternalStorageDirectory().absolutePath),
                    null,
                    object : MediaScannerConnection.OnScanCompletedListener {
                      override fun onScanCompleted(path: String?, uri: Uri?) {
                      }
                    })
                // The adapter keeps a reference to the list this load filled. A later load fills
                // new lists, so this adapter keeps showing the old list object.
                adapter = HistoryAdapter(hostActivity, files)
                historyList.adapter = adapter
              }
            }
          }, false)
          .also { it.startLoading() }
    }

    private fun bindViews(view: View) {
        progressBar = view.findViewById(R.id.view_progress)
        emptyView = view.findViewById(R.id.view_empty)
        historyList = view.findViewById(R.id.recyclerHistory)
        // The RecyclerView lays out no rows until it has a layout manager. LinearLayoutManager
        // stacks them vertically by default.
        historyList.setLayoutManager(LinearLayoutManager(hostActivity))
    }

    /**
     * Hides the progress bar in both cases and makes exactly one of the empty view and the list
     * visible. In this fragment it is called only from the load callback, so the progress bar
     * stays visible until the first load ends.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            progressBar.setVisibility(View.GONE)
            emptyView.setVisibility(View.VISIBLE)
            historyList.setVisibility(View.GONE)
        } else {
            progressBar.setVisibility(View.GONE)
            emptyView.setVisibility(View.GONE)
            historyList.setVisibility(View.VISIBLE)
        }
    }

    /**
     * hostActivity must be assigned before bindViews, which passes it to LinearLayoutManager.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_receive_history, container, false)
        hostActivity = requireActivity()
        bindViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here rather than in onCreateView so that the callback, which changes view
        // visibility, can only run after bindViews has set the view fields.
        loadHistory()
    }

    /**
     * A load still running must not call back into this fragment once its view is gone;
     * onViewCreated starts a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loader?.cancel()
    }

    /**
     * An inner class, so it can use members of the fragment. It holds the FileItem list it was
     * built with and reads items by position for binding and for taps.
     */
    inner class HistoryAdapter(var activity: Activity, var files: ArrayList<FileItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private fun installApk(path: String) {
            val file = File(path)
            var uri: Uri? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // The authority string must match a provider declared in the manifest.
                    // getUriForFile throws IllegalArgumentException when the file lies outside
                    // that provider's configured paths.
                    uri =
                        FileProvider.getUriForFile(
                            activity,
                            "filetransfer.sharefiles.shareapps.sharepic.sharemusic.fileProvider",
                            file
                        )
                } catch (iae: IllegalArgumentException) {
                    Toast.makeText(activity, "Installation Failed", Toast.LENGTH_SHORT).show()
                    return
                }
                val intent = Intent(Intent.ACTION_VIEW)
                // Lets the installer read the content URI, which it could not open without this
                // grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Asks the installer to treat the package as not coming from an unknown source.
                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                intent.data = uri
                try {
                    // The result goes to the host activity's onActivityResult under
                    // AppRepository.installRequestCode.
                    activity.startActivityForResult(intent, AppRepository.installRequestCode)
                } catch (e: Exception) {
                    Toast.makeText(activity, "Installation Failed", Toast.LENGTH_SHORT).show()
                }
            } else {
                // Before Android 7 a plain file URI may be shared. Here the APK MIME type is set
                // explicitly, while the branch above sets only the data.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(
                    Uri.fromFile(File(path)),
                    "application/vnd.android.package-archive"
                )
                activity.startActivityForResult(intent, AppRepository.installRequestCode)
            }
        }

        private fun openFile(position: Int, view: View?) {
            // Checks run in order: photo, video, audio, app, default. The first match wins, so an
            // item with a media type opens as media even when its fileType is "app". An item that
            // matches none of these does nothing on tap.
            val type = files[position].type
            if (type == FileItem.photoType) {
                val intent = Intent(activity, ShowImageActivity::class.java)
                intent.putExtra("url", files[position].path)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            } else if (type == FileItem.videoType) {
                val intent = Intent(activity, PlayVideoActivity::class.java)
                intent.putExtra("url", files[position].path)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            } else if (type == FileItem.audioType) {
                val intent = Intent(activity, PlayAudioActivity::class.java)
                intent.putExtra("url", files[position].path)
                // The audio player receives the file path under "url" and the item's name under
                // "filePath".
                intent.putExtra("filePath", files[position].name)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            } else if (files[position].fileType == "app") installApk(files[position].path!!)
            else if (type == FileItem.defaultType) try {
                openDocument(activity, File(files[position].path))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @Throws(IOException::class)
        private fun openDocument(context: Context, url: File) {
            // Throws IllegalArgumentException for a file outside the provider's paths, which the
            // catch in openFile handles.
            val uri =
                    FileProvider.getUriForFile(
                            context,
                            "filetransfer.sharefiles.shareapps.sharepic.sharemusic.fileProvider",
                            url
                    )
            val newIntent = Intent(Intent.ACTION_VIEW)
            if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
                newIntent.setDataAndType(uri, "application/msword")
            } else if (url.toString().contains(".pdf")) {
                newIntent.setDataAndType(uri, "application/pdf")
            } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
                newIntent.setDataAndType(uri, "application/vnd.ms-powerpoint")
            } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
                newIntent.setDataAndType(uri, "application/vnd.ms-excel")
            } else if (url.toString().contains(".zip") || url.toString().contains(".rar")) {
                newIntent.setDataAndType(uri, "application/zip")
            } else if (url.toString().contains(".rtf")) {
                newIntent.setDataAndType(uri, "application/rtf")
            } else if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
                newIntent.setDataAndType(uri, "audio/x-wav")
            } else if (url.toString().contains(".gif")) {
                newIntent.setDataAndType(uri, "image/gif")
            } else if (url.toString().contains(".jpg")
                            || url.toString().contains(".jpeg")
                            || url.toString().contains(".png")) {
                newIntent.setDataAndType(uri, "image/jpeg")
            } else if (url.toString().contains(".txt")) {
                newIntent.setDataAndType(uri, "text/plain")
            } else if (url.toString().contains(".3gp")
                            || url.toString().contains(".mpg")
                            || url.toString().contains(".mpeg")
                            || url.toString().contains(".mpe")
                            || url.toString().contains(".mp4")
                            || url.toString().contains(".avi")) {
                newIntent.setDataAndType(uri, "video/*")
            } else {
                newIntent.setDataAndType(uri, "*/*")
            }
            // The read grant lets the chosen viewer open the content URI. NEW_TASK lets the launch
            // work even from a context that is not an Activity.
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Throws ActivityNotFoundException when no installed app handles the intent; openFile
            // catches it.
            context.startActivity(newIntent)
        }

        override fun getItemCount(): Int {
            return files.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            // The cast holds because onCreateViewHolder creates only HistoryViewHolder.
            holder as HistoryViewHolder
            holder.nameView.text = files[position].name
            // Chooses one of three layouts. With no icon, a thumbnail is loaded from the file
            // path. An app with an icon shows its icon in the large thumbnail view. Any other file
            // shows its icon in the small icon view. Both visibilities are set each time because
            // holders are reused for other rows.
            if (files[position].icon == null) {
                holder.thumbView.visibility = View.VISIBLE
                holder.iconView.visibility = View.GONE
                Glide.with(activity).load(files[position].path).into(holder.thumbView)
            } else if (files[position].fileType == "app") {
                holder.iconView.visibility = View.GONE
                holder.thumbView.visibility = View.VISIBLE
                Glide.with(activity).load(files[position].icon).into(holder.thumbView)
            } else {
                holder.iconView.visibility = View.VISIBLE
                holder.thumbView.visibility = View.GONE
                Glide.with(activity).load(files[position].icon).into(holder.iconView)
            }
            // Set on every bind, replacing the listener left over from the item this row showed
            // before.
            holder.itemView.setOnClickListener { view -> openFile(position, view) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Every row uses the same layout, so viewType is not consulted. attachToRoot is false
            // because the RecyclerView attaches rows itself.
            return HistoryViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_history, parent, false)
            )
        }

        /**
         * Looks up the three views once per holder, so binding does not search the row again.
         */
        inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(R.id.txtFileName)
            val thumbView: ImageView = itemView.findViewById(R.id.imgThumb)
            val iconView: ImageView = itemView.findViewById(R.id.imgIconFile)
        }
    }

    /**
     * Builds the root folder path and stores the callback in init. startLoading then runs a
     * LoadFilesTask that fills the companion lists and calls back once with allFiles.
     */
    class HistoryLoader(context: Context, historyCallbacks: HistoryCallbacks) {
        /**
         * Built in init as the Downloads directory path, a slash, the external_storage_name string
         * and a trailing slash. Each scan method appends its own subfolder name.
         */
        private var externalRootDir: String? = null
        var callback: HistoryCallbacks? = null
        var context: Context? = null
        /**
         * When true, the next onPostExecute skips the callback. It is reset to false after each
         * completion, so it suppresses at most one result.
         */
        var callbackSent = false
        private var loadTask: LoadFilesTask? = null

        fun scanApps() {
            // Scans the Apps subfolder. A missing folder leaves appFiles empty, but the sort below
            // still runs.
            val rootDir = File(externalRootDir + "Apps/")
            if (rootDir.exists()) {
                val files = rootDir.listFiles()
                // listFiles returns null when the path is not a readable directory. A null or
                // empty array adds nothing.
                if (files != null && files.size != 0) {
                    for (file in files) {
                        // Zero-length files are skipped. length() also returns 0 for a file that
                        // no longer exists.
                        if (file.length() != 0L) {
                            // Each kept file is added both to its category list and to allFiles.
                            // The third argument names the category.
                            val fileItem = FileItem(context!!, file, "app")
                            appFiles.add(fileItem)
                            allFiles.add(fileItem)
                        }
                    }
                }
            }
            // Newest first
            for (i in 0 until appFiles.size - 1) {
                // Exchange sort by modification time. For each i, it swaps whenever a later entry
                // is newer, so slot i ends with the newest remaining file. For example, times [1,
                // 3, 2] become [3, 1, 2] on i=0, then [3, 2, 1] on i=1. A list of size 0 or 1
                // skips the loop.
                for (j in i until appFiles.size) {
                    // lastModified returns 0 for a missing file, so such entries sort to the end.
                    if (appFiles[i].originalFile!!.lastModified() < appFiles[j].originalFile!!.lastModified()) {
                        val temp = appFiles[i]
                        appFiles[i] = appFiles[j]
                        appFiles[j] = temp
                    }
                }
            }
        }

        /**
         * Same steps as scanApps, for the Audios subfolder and the "audio" category.
         */
        fun scanAudios() {
            val musicDirectory = File(externalRootDir + "Audios/")
            if (musicDirectory.exists()) {
                val files = musicDirectory.listFiles()
                if (files != null && files.size != 0) {
                    for (file in files) {
                        if (file.length() != 0L) {
                            val fileItem = FileItem(context!!, file, "audio")
                            audioFiles.add(fileItem)
                            allFiles.add(fileItem)
                        }
                    }
                }
            }
            // Same newest-first exchange sort as in scanApps, applied to audioFiles.
            for (i in 0 until audioFiles.size - 1) {
                for (j in i until audioFiles.size) {
                    if (audioFiles[i].originalFile!!.lastModified() < audioFiles[j].originalFile!!.lastModified()) {
                        val temp = audioFiles[i]
                        audioFiles[i] = audioFiles[j]
                        audioFiles[j] = temp
                    }
                }
            }
        }

        /**
         * Same steps as scanApps, for the Files subfolder and the "file" category, filling
         * fileFiles.
         */
        fun scanFiles() {
            val rootDir = File(externalRootDir + "Files/")
            if (rootDir.exists()) {
                val files = rootDir.listFiles()
                if (files != null && files.size != 0) {
                    for (file in files) {
                        if (file.length() != 0L) {
                            val fileItem = FileItem(context!!, file, "file")
                            fileFiles.add(fileItem)
                            allFiles.add(fileItem)
                        }
                    }
                }
            }
            for (i in 0 until fileFiles.size - 1) {
                for (j in i until fileFiles.size) {
                    if (fileFiles[i].originalFile!!.lastModified() < fileFiles[j].originalFile!!.lastModified()) {
                        val temp = fileFiles[i]
                        fileFiles[i] = fileFiles[j]
                        fileFiles[j] = temp
                    }
                }
            }
        }

        /**
         * Same steps as scanApps, for the Photos subfolder and the "photo" category, filling
         * photoFiles.
         */
        fun scanPhotos() {
            val rootDir = File(externalRootDir + "Photos/")
            if (rootDir.exists()) {
                val files = rootDir.listFiles()
                if (files != null && files.size != 0) {
                    for (file in files) {
                        if (file.length() != 0L) {
                            val fileItem = FileItem(context!!, file, "photo")
                            photoFiles.add(fileItem)
                            allFiles.add(fileItem)
                        }
                    }
                }
            }
            for (i in 0 until photoFiles.size - 1) {
                for (j in i until photoFiles.size) {
                    if (photoFiles[i].originalFile!!.lastModified() < photoFiles[j].originalFile!!.lastModified()) {
                        val temp = photoFiles[i]
                        photoFiles[i] = photoFiles[j]
                        photoFiles[j] = temp
                    }
                }
            }
        }

        /**
         * Besides scanning the Videos subfolder, this method sorts allFiles, so it must run after
         * the other four scans have added their entries. It returns true on every path.
         */
        fun scanVideos(): Boolean {
            val rootDir = File("$externalRootDir" + "Videos/")
            if (rootDir.exists()) {
                val files = rootDir.listFiles()
                if (files != null && files.size != 0) {
                    for (file in files) {
                        if (file.length() != 0L) {
                            val fileItem = FileItem(context!!, file, "video")
                            videoFiles.add(fileItem)
                            allFiles.add(fileItem)
                        }
                    }
                }
            }
            for (i in 0 until videoFiles.size - 1) {
                for (j in i until videoFiles.size) {
                    if (videoFiles[i].originalFile!!.lastModified() < videoFiles[j].originalFile!!.lastModified()) {
                        val temp = videoFiles[i]
                        videoFiles[i] = videoFiles[j]
                        videoFiles[j] = temp
                    }
                }
            }
            // Sorts the combined list newest first; stops sorting on the first failure
            for (i in 0 until allFiles.size - 1) {
                for (j in i until allFiles.size) {
                    try {
                        if (allFiles[i].originalFile!!.lastModified() < allFiles[j].originalFile!!.lastModified()) {
                            val temp = allFiles[i]
                            allFiles[i] = allFiles[j]
                            allFiles[j] = temp
                        }
                    } catch (e: Exception) {
                        // doInBackground ignores the returned value, so this early return ends the
                        // same way as the normal one.
                        return true
                    }
                }
            }
            return true
        }

        /**
         * The task, not this call, replaces the shared lists, so a load still running cannot add
         * to the lists of this one.
         */
        fun startLoading() {
            // Cleared here and set to true again only when doInBackground starts on the background
            // thread.
            loading = false
            loadTask = LoadFilesTask()
            // execute must be called on the main thread. doInBackground then runs off it, and
            // onPostExecute runs back on it.
            loadTask!!.execute()
        }

        /**
         * Kept in the companion object, so every HistoryLoader instance reads and replaces the
         * same lists.
         */
        companion object SharedFileLists {
            var allFiles: ArrayList<FileItem> = ArrayList()
                set
            var appFiles: ArrayList<FileItem> = ArrayList()
                set
            var audioFiles: ArrayList<FileItem> = ArrayList()
                set
            var fileFiles: ArrayList<FileItem> = ArrayList()
                set
            /**
             * True from the start of doInBackground until onPostExecute.
             */
            var loading = false
                set
            var photoFiles: ArrayList<FileItem> = ArrayList()
                set
            var videoFiles: ArrayList<FileItem> = ArrayList()
                set
        }

        /**
         * An inner class, so it can call the outer loader's scan methods and read its callback and
         * callbackSent.
         */
        inner class LoadFilesTask : AsyncTask<Void?, Void?, ArrayList<FileItem>>() {
            public override fun doInBackground(vararg voids: Void?): ArrayList<FileItem> {
                loading = true
                // Each task replaces all shared lists with new empty ones; tasks run one at a
                // time, so entries never pile up across loads.
                allFiles = ArrayList()
                appFiles = ArrayList()
                photoFiles = ArrayList()
                fileFiles = ArrayList()
                videoFiles = ArrayList()
                audioFiles = ArrayList()
                // scanVideos must stay last, because it also sorts allFiles, which needs every
                // category already added.
                scanApps()
                scanAudios()
                scanFiles()
                scanPhotos()
                scanVideos()
                // Returns the list object this run created. That same object reaches the callback
                // in onPostExecute.
                return allFiles
            }

            /**
             * Runs on the main thread, so the callback can update views directly.
             */
            public override fun onPostExecute(files: ArrayList<FileItem>) {
                super.onPostExecute(files)
                loading = false
                // The callback fires only when one is set and callbackSent is false.
                if (!callbackSent && callback != null) {
                    callback!!.onLoadComplete(files)
                }
                // Reset after every completion, whether or not the callback ran.
                callbackSent = false
            }
        }

        /**
         * Kotlin runs property initializers and init blocks in declaration order. This block comes
         * last, so its assignments replace the null defaults above rather than being overwritten
         * by them.
         */
        init {
            this.context = context
            // getExternalStoragePublicDirectory returns the shared Downloads directory. The
            // results folder is a subfolder of it named by the external_storage_name string.
            externalRootDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).getAbsolutePath() + "/" + context.getResources()
                .getString(R.string.external_storage_name) + "/"
            callback = historyCallbacks
        }
    }
}
