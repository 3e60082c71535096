/*
 * Turns a File and a category string into a list entry with a display name, path, type code, icon
 * and, where relevant, a size text, date and video duration. The constructor tests fileType with
 * substring checks in the order app, file, photo, video, audio, and the first match wins. APK
 * entries are read through PackageManager for their label, icon, package name and install state. A
 * "file" entry with a video extension also adds a separate "video" entry to
 * SharedFilesLoader.videoFiles. The companion ints are the codes stored in type.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.media.MediaPlayer

import androidx.core.content.FileProvider

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

import java.io.File

class FileItem (context: Context?, file: File?, fileType:String) {
    var name:String = ""
    var path:String = ""
    var size:Long = 0
    /**
     * Only the "file" branch fills this, together with size and modified.
     */
    var sizeText:String = ""
    /**
     * This is the lastModified epoch milliseconds as a decimal string, not a formatted date.
     */
    var modified:String = ""
    /**
     * This stays defaultType for "app" entries, for non-media "file" entries and when no branch
     * matches.
     */
    var type:Int = defaultType
    /**
     * This holds "HH:MM:SS" for video entries, "00:00:00" for a missing file, "" on failure and
     * null otherwise.
     */
    var duration:String? = null
    var selected:Boolean = false
    var installed:Boolean = false
    var packageName:String? = null
    var file: File?
    var fileType: String
    var context: Context?
    var icon: Drawable? = null
    /**
     * loadAppInfo sets this to "Open" when the package is already installed.
     */
    var actionLabel: String?="Install"
    /**
     * This keeps the constructor's file even if the mutable file field is later reassigned.
     */
    val originalFile: File?
    init {
        this.context = context
        this.file = file
        this.fileType = fileType
        originalFile = file
        // A null file gives the literal strings "null" here and in path.
        this.name = file?.name.toString()
        this.path = file?.absolutePath.toString()
        when {

            fileType.contains("app") -> {
                loadAppInfo()
            }

            fileType.contains("file") -> {
                if (file?.let { FileTypes.getExtension(it) }?.contains("mp4") != true &&
                        file?.let { FileTypes.getExtension(it) }?.contains("webm") != true &&
                        file?.let { FileTypes.getExtension(it) }?.contains("mov") != true) {
                    when {
                        file?.let { FileTypes.getExtension(it) }?.contains("jpg") == true || file?.let { FileTypes.getExtension(it) }?.contains("png") == true -> {
                            icon = null
                            type = photoType
                        }
                        else -> {
                            icon = context?.applicationContext?.resources?.getDrawable(R.drawable.file_icon, null)
                        }
                    }
                } else {
                    // An mp4, webm or mov entry is handled as a video
                    icon = null
                    type = videoType
                    duration = if (file != null) getVideoDuration(file) else null
                    // Each such item builds and registers a separate "video" item in the shared
                    // list, so constructing one has that side effect.
                    SharedFilesLoader.videoFiles.add(FileItem(context, file, "video"))
                }

                if (file != null) {
                    this.size = file.length()
                }
                if (file != null) {
                    this.modified = file.lastModified().toString()
                    this.sizeText = formatSize(size.toDouble())
                }

            }
            fileType.contains("photo") -> {
                icon = null
                type = photoType
            }
            fileType.contains("video") -> {
                icon = null
                type = videoType
                duration = if (file != null) getVideoDuration(file) else null
            }
            fileType.contains("audio") -> {
                icon = context?.applicationContext?.resources?.getDrawable(R.drawable.ic_music, null)
                type = audioType
            }
        }

    }

    /**
     * Each unit step divides by 1024 times the unit below. For example, 1536 bytes gives "1.50 KB"
     * and 2097152 gives "2.00 MB". 512 bytes print as "512.00 B". The decimal separator
     * follows the default locale.
     */
    fun formatSize(bytes:Double):String{
        var s = ""
        if (bytes >= 1.099511627776E12){
            var size = bytes / 1.099511627776E12
            s = String.format("%.2f", size)+" TB"
            return s}

        if(bytes >= 1.073741824E09) {
            var size = bytes / 1.073741824E09
            s = String.format("%.2f", size)+" GB"
            return s
        }

        if(bytes >= 1.048576E06) {
            var size = bytes / 1.048576E06
            s = String.format("%.2f", size)+" MB"
            return  s
        }


        if(bytes >= 1024.0) {
            val size = bytes / 1024.0
            s = String.format("%.2f", size)+" KB"
            return s
        }

        s = String.format("%.2f", bytes)+" B"
        return s
    }
    private fun formatDuration(duration: Int?): String{
        // Example: 3725000 ms gives 3725 s, then 62 min and 5 s, then 1 h and 2 min, which prints
        // "01:02:05". Hours of 100 or more print in full.
        val millis = duration!!.toLong()
        val seconds = millis / 1000
        val minutes = seconds / 60
        val s = seconds % 60
        val hours = minutes / 60
        val m = minutes % 60
        return String.format("%s:%s:%s", if (hours < 10) "0$hours" else "$hours", if (m < 10) "0$m" else "$m", if (s < 10) "0$s" else s)
    }

    private fun getVideoDuration(source: File): String {
        if(!source.exists()) return "00:00:00"
        try {
            // A null context, a path outside the provider's configured roots, or a null player
            // from create all throw inside this try, and the method then returns "".
            var mediaPlayer = MediaPlayer.create(context, FileProvider.getUriForFile(context!!, "filetransfer.sharefiles.shareapps.sharepic.sharemusic.fileProvider", source))
            val time = mediaPlayer.duration
            // The player is released as soon as the duration is read, so each call holds it only
            // briefly.
            mediaPlayer.release()
            return formatDuration(time)
        } catch (e1: Exception) {
            return ""
        }
    }

    fun isPackageInstalled(packageName:String?, packageManager:PackageManager):Boolean{
        if(packageName == null) return false
        try {
            // Only this lookup's NameNotFoundException means the package is not installed.
            packageManager.getPackageInfo(packageName, 0)
            return true
        } catch (e:PackageManager.NameNotFoundException) {
            return false
        }
    }

    fun loadAppInfo(){
        var packageManager = context!!.packageManager
        // This reads the APK at path without installing it. It returns null for a non-package
        // file, and then every field keeps its default.
        var info =  packageManager.getPackageArchiveInfo(this.path, 0)
        if (info != null) {
            try {
                val appInfo =  info.applicationInfo
                // Pointing both source dirs at the archive lets the label and icon load from the
                // APK file itself.
                appInfo.sourceDir = path
                appInfo.publicSourceDir = path
                name = packageManager.getApplicationLabel(appInfo) as String
                icon = packageManager.getApplicationIcon(info.applicationInfo)
                packageName = info.packageName
                if(isPackageInstalled(packageName, packageManager)){
                    actionLabel = "Open"
                    installed = true
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * This constructor has no file and an empty category, so no branch matches and the item keeps
     * default values with name "null".
     */
    constructor() : this(null, null, "")

    /**
     * These are mutable, shared by every instance, and compared against the type field.
     */
    companion object {
        var photoType:Int = 0
        var videoType:Int = 1
        var audioType:Int = 2
        var defaultType:Int = 3

    }
}
