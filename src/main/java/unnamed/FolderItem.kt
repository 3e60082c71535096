package unnamed

/** A folder of media items, as the photo and audio tabs group them. */
class FolderItem
