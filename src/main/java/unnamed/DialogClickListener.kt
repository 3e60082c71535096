package unnamed

/** The buttons of DialogUtils' transfer dialogs: completed (OK), back pressed (Exit), error (Retry). */
interface DialogClickListener {
    fun onOkClicked()
    fun onExitClicked()
    fun onErrorOkClicked()
}
