package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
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
 * Lists the files found under filesDir/Send by category, newest first, and shows an empty-state
 * view when nothing is found.
 */
@Suppress("DEPRECATION", "unused")
class SendHistoryFragment : Fragment() {
    lateinit var hostActivity: Activity
    lateinit var adapter: HistoryAdapter
    lateinit var progressBar: ProgressBar
    lateinit var emptyView: ConstraintLayout
    lateinit var recyclerView: RecyclerView

    /**
     * Binds rows by index straight from the list it was given, without copying it, so that list
     * must not change unless the adapter is notified.
     */
    inner class HistoryAdapter(
        var activity: Activity,
        var items: ArrayList<FileItem>
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

        inner class HistoryViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            val nameText: TextView = itemView.findViewById(R.id.txtFileName)
            val thumbImage: ImageView = itemView.findViewById(R.id.imgThumb)
            val iconImage: ImageView = itemView.findViewById(R.id.imgIconFile)
        }

        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val viewHolder = holder as HistoryViewHolder
            viewHolder.nameText.text = items[position].name

            // Rows are recycled, so every branch sets the visibility of both image views;
            // otherwise a reused row would keep the previous item's layout.
            if (items[position].icon == null) {
                viewHolder.thumbImage.visibility = View.VISIBLE
                viewHolder.iconImage.visibility = View.GONE
                Glide.with(activity).load(items[position].path).into(viewHolder.thumbImage)
            } else {
                // App items show their icon in the large thumbnail slot; other items with an icon
                // use the small icon slot.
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

            // Dispatch is by type first; only items matching none of photo, video or audio reach
            // the app and document checks.
            viewHolder.itemView.setOnClickListener { v ->
                val type = items[position].type
                val photoType = FileItem.photoType
                val audioType = FileItem.audioType
                val defaultType = FileItem.defaultType
                val videoType = FileItem.videoType
                if (type == photoType) {
                    val intent = Intent(activity, ShowImageActivity::class.java)
                    intent.putExtra("url", items[position].path)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } else if (type == videoType) {
                    val intent = Intent(activity, PlayVideoActivity::class.java)
                    intent.putExtra("url", items[position].path)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } else if (type == audioType) {
                    val intent = Intent(activity, PlayAudioActivity::class.java)
                    intent.putExtra("url", items[position].path)
                    intent.putExtra("filePath", items[position].name)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                } else if (items[position].fileType == "app") {
                    openApk(items[position].path)
                } else if (type == defaultType) {
                    try {
                        openDocument(activity, File(items[position].path))
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        @Throws(IOException::class)
        private fun openDocument(context: Context, url: File) {
            // The authority must match the FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            val file = FileProvider.getUriForFile(context, "filetransfer.sharefiles.shareapps.sharepic.sharemusic.fileProvider", url)
            val intent = Intent("android.intent.action.VIEW")
            // Matching uses contains rather than the extension, and the first branch wins:
            // "report.doc.pdf" holds ".doc", so it gets "application/msword".
            intent.setDataAndType(file,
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
            // Without the read grant the receiving app cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Lets this start from a plain Context as well as from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun openApk(path: String) {
            val file = File(path)
            if (Build.VERSION.SDK_INT >= 24) {
                var uriForFile: Uri? = null
                try {
                    uriForFile = FileProvider.getUriForFile(activity, "filetransfer.sharefiles.shareapps.sharepic.sharemusic.fileProvider", file)
                } catch (e: IllegalArgumentException) {
                    Toast.makeText(activity, "Installation Failed", Toast.LENGTH_SHORT).show()
                }
                val intent = Intent("android.intent.action.VIEW")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true)
                intent.data = uriForFile
                try {
                    // Any failure to start the installer, such as no matching activity, is
                    // swallowed without notice.
                    activity.startActivityForResult(intent, 4678)
                } catch (e: Exception) {
                }
            } else {
                // Below API 24 a plain file URI with the package-archive MIME type is accepted.
                val intent = Intent("android.intent.action.VIEW")
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.flags = intent.flags or 1
                intent.setDataAndType(Uri.fromFile(File(path)), "application/vnd.android.package-archive")
                activity.startActivityForResult(intent, 4678)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            return HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))
        }
    }

    companion object {
        fun updateEmptyState(fragment: SendHistoryFragment, isEmpty: Boolean) {
            fragment.showEmptyState(isEmpty)
        }
    }

    private fun bindViews(view: View) {
        progressBar = view.findViewById(R.id.view_progress)
        emptyView = view.findViewById(R.id.view_empty)
        recyclerView = view.findViewById(R.id.recyclerHistory)
        // hostActivity must already be set; onCreateView does that before calling this.
        recyclerView.layoutManager = LinearLayoutManager(hostActivity)
    }

    private fun loadFiles() {
        SharedFilesLoader(hostActivity, object : HistoryCallbacks {
            override fun onLoadComplete(files: ArrayList<FileItem>) {
                // The progress bar stays until this callback, and both outcomes hide it.
                if (files.isEmpty()) {
                    updateEmptyState(this@SendHistoryFragment, true)
                    return
                }
                updateEmptyState(this@SendHistoryFragment, false)
                MediaScannerConnection.scanFile(context, arrayOf(Environment.getExternalStorageDirectory().absolutePath), null) { path, uri ->
                    val scannedMessage = "Scanned $path:"
                    val uriMessage = "-> uri=$uri"
                }
                // The adapter holds the very list this load filled.
                adapter = HistoryAdapter(hostActivity, files)
                recyclerView.adapter = adapter
            }
        }, true).startLoading()
    }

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
        // Throws if the fragment is not attached. This must precede bindViews, which uses
        // hostActivity.
        hostActivity = activity!!
        bindViews(view)
        return view
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Loading starts only after the views are bound, because the completion callback updates
        // them.
        loadFiles()
    }
}
