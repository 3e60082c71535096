package unnamed

import java.io.Serializable

/**
 * Counts, sizes and progress of one transfer. The sender counts its send list into it and writes
 * it to the receiver ahead of the files; each side then adds the bytes it moves. Indexes are
 * FileSharingModelClass's type codes: 0 apps, 1 files, 2 photos, 3 videos, 4 audios.
 */
class TransferDetails : Serializable {
    /** The receiver's display name, set by the sender. */
    var sender: String? = null
    /** The sender's device name, which the receiver shows as the address it receives from. */
    var ip: String? = null
    var senderText: String? = null
    /**
     * The arrays are indexed by type code 0 to 4; any other code throws.
     */
    private val counts = IntArray(5)
    private val sizes = LongArray(5)
    private val done = LongArray(5)

    val appCount: Int get() = counts[0]
    val fileCount: Int get() = counts[1]
    val photoCount: Int get() = counts[2]
    val videoCount: Int get() = counts[3]
    val audioCount: Int get() = counts[4]
    val totalFileCount: Int get() = counts.sum()
    val totalSize: String get() = format(sizes.sum())

    val transferredSize: String get() = format(done.sum())
    /**
     * For example, 50 MB done of 200 MB gives 25. With nothing to send, the result is 0, not a
     * division by zero.
     */
    val progressPercent: Int get() = percent(done.sum(), sizes.sum())
    val appProgress: Int get() = percent(done[0], sizes[0])
    val fileProgress: Int get() = percent(done[1], sizes[1])
    val photoProgress: Int get() = percent(done[2], sizes[2])
    val videoProgress: Int get() = percent(done[3], sizes[3])
    val audioProgress: Int get() = percent(done[4], sizes[4])

    fun reset() {
        counts.fill(0)
        sizes.fill(0)
        done.fill(0)
    }

    /** Counts the send list, AppRepository.history, per type. */
    fun start() {
        for (item in AppRepository.history) {
            // start adds to the current totals, so call reset first to count afresh.
            counts[item.type]++
            sizes[item.type] += item.size
        }
    }

    fun addProgress(bytes: Int, type: Int) {
        done[type] += bytes.toLong()
    }

    private fun percent(part: Long, whole: Long) = if (whole > 0) (part * 100 / whole).toInt() else 0

    private fun format(bytes: Long): String {
        var size = bytes.toDouble()
        var unit = 0
        // Stops at TB. For example, 1536 bytes give "1.50 KB".
        while (size >= 1024 && unit < 4) {
            size /= 1024
            unit++
        }
        return "%.2f %s".format(size, arrayOf("B", "KB", "MB", "GB", "TB")[unit])
    }
}
