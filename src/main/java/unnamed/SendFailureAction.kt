package unnamed

import android.app.Activity
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SendingProgressActivity

/** The send did not complete: the error dialog, whose button closes the connection and leaves. */
class SendFailureAction(private val activity: SendingProgressActivity) : Runnable, DialogClickListener {
    override fun run() = DialogUtils.helper.showErrorDialog(activity, this)
    override fun onOkClicked() {}
    override fun onExitClicked() {}
    override fun onErrorOkClicked() = closeSocketsAndFinish(activity)
}

/** Closes and forgets the shared sockets, then ends the screen. */
fun closeSocketsAndFinish(activity: Activity) {
    with(WifiDirectController) {
        // Each close is guarded, so one socket that fails to close does not stop the others from
        // closing.
        listOf(groupSocket, serverSocket, clientSocket).forEach { runCatching { it?.close() } }
        // The shared fields are cleared before finishing, so no later screen finds these closed
        // sockets.
        groupSocket = null
        serverSocket = null
        clientSocket = null
    }
    activity.finish()
}
