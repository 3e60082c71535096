package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File

/** What FileScanner reports, on the main thread. */
interface ScanListener {
    fun onFilesFound(files: ArrayList<MediaModel>, tmdir: TmDirectory)

    fun onProgressUpdate(currentCount: Int, newFolder: Boolean)

    fun onDirectoryScannedComplete(directory: TmDirectory)

    /** The file endings looked for: videos, unless the listener asks for others. */
    fun extensions(): List<String> = listOf("mp4", "mkv", "webm", "3gp", "avi", "mov")
}

/**
 * Walks [rootPath] off the main thread as soon as it is made. Each folder holding matching files is
 * reported with its files, and the end of the walk once; a cancelled scanner reports nothing more.
 */
class FileScanner(context: Context?, rootPath: String, private val listener: ScanListener) {
    @Volatile
    private var cancelled = false
    private val handler = Handler(Looper.getMainLooper())

    init {
        val extensions = listener.extensions()
        Thread {
            var count = 0
            val root = File(rootPath)
            // walkTopDown yields root first and each folder before its subfolders, so parents are
            // reported before children.
            for (directory in root.walkTopDown().filter { it.isDirectory }) {
                // Checked once per folder, so a cancel stops the walk at the next folder; reports
                // already queued are dropped in post.
                if (cancelled) return@Thread
                // listFiles gives null for a folder that cannot be read; that folder is skipped,
                // not treated as an error.
                val files = (directory.listFiles() ?: continue)
                    .filter { it.isFile && it.extension.lowercase() in extensions }
                    .sortedBy { it.name.lowercase() }
                    .mapTo(ArrayList()) { MediaModel(it.name, it.absolutePath, it.length()) }
                if (files.isEmpty()) continue
                count += files.size
                // The running total is copied now, because the lambda would otherwise read count
                // when it runs. For example, folders of 3 and 5 files report 3, then 8.
                val found = count
                post { listener.onFilesFound(files, TmDirectory(directory)) }
                post { listener.onProgressUpdate(found, true) }
            }
            // Posted even when no folder matched, but not after a cancel.
            post { listener.onDirectoryScannedComplete(TmDirectory(root)) }
        }.start()
    }

    fun cancel() {
        cancelled = true
    }

    private fun post(report: () -> Unit) {
        // Checked again on the main thread, so nothing queued before a cancel is delivered after
        // it.
        handler.post { if (!cancelled) report() }
    }
}
