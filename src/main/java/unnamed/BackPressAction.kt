package unnamed

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SendingProgressActivity

/** Back while sending: the exit dialog, whose Exit closes the connection and leaves. */
class BackPressAction(private val activity: SendingProgressActivity) : Runnable, DialogClickListener {
    /**
     * The dialog reports back to this object. OK and error-OK do nothing, and only Exit acts.
     */
    override fun run() = DialogUtils.helper.showBackPressedDialog(activity, this)
    override fun onOkClicked() {}
    override fun onExitClicked() = closeSocketsAndFinish(activity)
    override fun onErrorOkClicked() {}
}
