package unnamed

/** What FileReceiver reports to the receiving screen. */
interface TransferListener {
    /**
     * Carries the counts and sizes the sender wrote ahead of the files.
     */
    fun onDetailsReceived(details: TransferDetails?)

    fun onProgressUpdate(details: TransferDetails?)

    /** Every file in the list was received. */
    fun onTransferEnded()

    fun onTransferInterrupted()
}
