package unnamed

/** What FileSendClient reports to the sending screen. */
interface ProgressListener {
    /**
     * Called each time the running counts and transferred sizes change.
     */
    fun onProgressUpdate(details: TransferDetails?)

    /** Every file was sent and acknowledged. */
    fun onTransferComplete()

    /**
     * The send stopped before every file was acknowledged.
     */
    fun onTransferFailed()
}
