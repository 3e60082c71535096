package unnamed

import android.content.DialogInterface

/** Cancels the dialog it is set on. */
object DialogCancelListener : DialogInterface.OnCancelListener {
    /**
     * As an object, one shared instance serves every dialog it is set on.
     */
    override fun onCancel(dialog: DialogInterface) {
        dialog.cancel()
    }
}
