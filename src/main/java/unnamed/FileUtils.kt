package unnamed

/** Helpers of the Videos tab. */
object FileUtils {
    /** Every video of the given folders: what "select all folders" picks. */
    fun getSelectionFromFolders(folders: ArrayList<MediaFolder>): ArrayList<MediaModel> =
        folders.flatMapTo(ArrayList()) { it.items }

    /** A folder's display name: its path without the part up to the last slash. */
    fun folderNameOf(path: String): String = path.trimEnd('/').substringAfterLast('/')
}
