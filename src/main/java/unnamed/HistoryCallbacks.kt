package unnamed

/**
 * Told on the main thread once a SharedFilesLoader has read its folders.
 */
interface HistoryCallbacks {
    fun onLoadComplete(files: ArrayList<FileItem>)
}
