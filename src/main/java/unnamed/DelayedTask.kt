package unnamed

import android.os.Handler
import android.os.Looper
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SendingProgressActivity

/** Lets the waiting dialog stand a moment, then tells the listener on the main thread. */
class DelayedTask(private val listener: SendingProgressActivity.CompletionListener) {
    fun execute() {
        // The delay is 1500 ms. Each execute posts another callback, and this class never cancels
        // one.
        Handler(Looper.getMainLooper()).postDelayed({ listener.onComplete() }, 1500)
    }
}
