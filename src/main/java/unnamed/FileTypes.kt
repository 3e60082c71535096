package unnamed

import java.io.File

/**
 * Small helpers for comparing strings that may be null and for reading a file's extension.
 */
object FileTypes {
    /**
     * True when both are null or both hold the same text, so a missing action never throws.
     */
    @JvmStatic
    fun isActionEqual(first: String?, second: String?): Boolean = first == second

    /**
     * The text after the last '.' of the file's name, or "" when the name has none.
     */
    @JvmStatic
    fun getExtension(file: File): String = file.extension
}
