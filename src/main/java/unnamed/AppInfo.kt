/*
 * Holds one package archive's display data: label, icon, selection flag, file path and a readable
 * size. setSize fills sizeText from a byte count, and loadFromArchive reads label and icon from
 * the archive at path, so path must be set first.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable

class AppInfo {
    var label: String = ""
    var icon: Drawable? = null
    var selected: Boolean = false
    var path: String = ""
    var sizeText: String = ""


    /**
     * Each unit is 1024 of the one below; 1.5E6 bytes is 1.5E6 / 1.048576E6, shown as "1.43 MB",
     * and 500 bytes show as "500.00 B".
     */
    private fun formatSize(bytes: Double): String {
        return when {
            bytes >= 1.099511627776E12 -> "%.2f".format(bytes / 1.099511627776E12) + " TB"
            bytes >= 1.073741824E9 -> "%.2f".format(bytes / 1.073741824E9) + " GB"
            bytes >= 1.048576E6 -> "%.2f".format(bytes / 1.048576E6) + " MB"
            bytes >= 1024 -> "%.2f".format(bytes / 1024) + " KB"
            else -> "%.2f".format(bytes) + " B"
        }
    }

    fun setSize(size: Long) {
        sizeText = formatSize(size.toDouble())
    }

    fun loadFromArchive(context: Context) {
        val pkgManager = context.packageManager
        // An archive the package manager cannot parse returns here and leaves label and icon
        // unchanged.
        val pkgInfo = pkgManager.getPackageArchiveInfo(path, 0) ?: return
        try {
            // The archive's own path is set as source dirs so the label and icon can be read from
            // that file.
            val appInfo = pkgInfo.applicationInfo!!.apply {
                sourceDir = path
                publicSourceDir = path
            }
            // A label that is not a String throws here and, like any exception in this block, is
            // swallowed, so icon stays unchanged too.
            label = pkgManager.getApplicationLabel(appInfo) as String
            icon = pkgManager.getApplicationIcon(appInfo)
        } catch (e: Exception) {
        }
    }
}
