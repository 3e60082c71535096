/*
 * Walks external storage on a new thread and answers on the main looper unless cancel was called
 * before delivery. Each secondary constructor starts its scan at once. loadFolder needs
 * setCallback first, or it reads nothing. The work built on the worker returns a closure that
 * holds the result, and runInBackground posts that closure, so callbacks run on the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * Reads external storage off the main thread and answers on it: the photos grouped by folder, the
 * archives, eBooks and large files, or the entries of one folder. A cancelled scanner answers nothing.
 */
class StorageScanner() {
    interface Callback {
        fun onResult(result: ArrayList<FolderItem>)
    }

    interface CategoryListener {
        fun onScanCompleted(archives: ArrayList<PicItem>, ebooks: ArrayList<PicItem>, largeFiles: ArrayList<PicItem>, fileCount: Int)
    }

    /**
     * Volatile so that the posted check on the main thread sees a write made on another thread;
     * cancelling stops only delivery, and a walk already running goes on to its end.
     */
    @Volatile
    private var cancelled = false
    private var filesLoadListener: FilesFragment.FilesLoadListener? = null

    /** Groups the photos found under [path] by their folder. */
    constructor(path: String, callback: Callback) : this() {
        runInBackground {
            val folders = LinkedHashMap<File, FolderItem>()
            for (file in filesUnder(path)) {
                // The extension is lowercased, so IMG.JPG matches; a name with no dot has an empty
                // extension and is skipped.
                if (file.extension.lowercase() !in PHOTO_EXTENSIONS) continue
                val parent = file.parentFile ?: continue
                // getOrPut makes one FolderItem per parent directory, and every later photo in
                // that directory joins its pics.
                folders.getOrPut(parent) { FolderItem(parent.name, parent.absolutePath) }.pics
                    .add(PicItem(file.name, file.absolutePath, file.length()))
            }
            // Folders are sorted by lowercased name, so "camera" comes before "Downloads".
            val result = ArrayList(folders.values.sortedBy { it.name.lowercase() })
            return@runInBackground { callback.onResult(result) }
        }
    }

    /** Finds the archives, eBooks and large files on the whole storage. */
    constructor(listener: CategoryListener) : this() {
        runInBackground {
            val archives = ArrayList<PicItem>()
            val ebooks = ArrayList<PicItem>()
            val largeFiles = ArrayList<PicItem>()
            var fileCount = 0
            // fileCount counts every regular file walked, matched or not.
            for (file in filesUnder(rootPath())) {
                fileCount++
                val item = PicItem(file.name, file.absolutePath, file.length())
                when (file.extension.lowercase()) {
                    in ARCHIVE_EXTENSIONS -> archives.add(item)
                    in EBOOK_EXTENSIONS -> ebooks.add(item)
                }
                // A file can be both a category item and a large file, as a separate PicItem; a
                // 150 MB zip (157,286,400 bytes) lands in archives and largeFiles.
                if (item.size >= LARGE_FILE_SIZE) largeFiles.add(PicItem(file.name, file.absolutePath, item.size))
            }
            return@runInBackground { listener.onScanCompleted(archives, ebooks, largeFiles, fileCount) }
        }
    }

    /**
     * Stores the listener that loadFolder answers; a later call replaces it.
     */
    fun setCallback(isBackPress: Boolean, listener: FilesFragment.FilesLoadListener) {
        filesLoadListener = listener
    }

    /** Lists one folder, folders first, each group by name. */
    fun loadFolder(path: String) {
        // With no listener set, the folder is not read at all.
        val listener = filesLoadListener ?: return
        runInBackground {
            // listFiles gives null for a path that cannot be listed, which becomes an empty
            // result. false sorts before true, so directories (!isDirectory is false) come first,
            // and then each group is sorted by lowercased name.
            val entries = (File(path).listFiles() ?: emptyArray())
                .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
                .mapTo(ArrayList()) { MixModelClass(it.name, it.absolutePath, it.isDirectory) }
            return@runInBackground { listener.onFilesLoaded(entries) }
        }
    }

    fun cancel() {
        cancelled = true
    }

    /**
     * The Handler is bound to the main looper before the thread starts, so the answer runs on the
     * main thread whichever thread called. cancelled is checked only when the answer is run, not
     * while the work is done.
     */
    private fun runInBackground(work: () -> () -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        Thread {
            val answer = work()
            handler.post { if (!cancelled) answer() }
        }.start()
    }

    companion object {
        val PHOTO_EXTENSIONS = listOf("jpg", "jpeg", "png", "gif", "webp", "bmp")
        val ARCHIVE_EXTENSIONS = listOf("zip", "rar", "7z", "tar", "gz")
        val EBOOK_EXTENSIONS = listOf("pdf", "epub", "mobi")
        /**
         * 100 MiB is 104,857,600 bytes, and a file of exactly that size counts as large.
         */
        const val LARGE_FILE_SIZE = 100L * 1024 * 1024

        fun rootPath(): String = android.os.Environment.getExternalStorageDirectory().absolutePath

        /**
         * The walk is lazy and top-down, and the isFile filter drops the directories it passes
         * through.
         */
        fun filesUnder(path: String) = File(path).walkTopDown().filter { it.isFile }
    }
}
