package unnamed

import android.net.wifi.p2p.WifiP2pManager

/** The outcome of a Wi-Fi Direct request: the screens go on from the broadcasts that follow, not from this. */
open class WifiDirectRequestOutcome : WifiP2pManager.ActionListener {
    override fun onSuccess() {}
    /**
     * Failures are ignored and reason is never read.
     */
    override fun onFailure(reason: Int) {}
}

/**
 * These subclasses add nothing; they only name each request.
 */
class CreateGroupActionListener : WifiDirectRequestOutcome()

class RemoveGroupActionListener : WifiDirectRequestOutcome()

class ConnectActionListener : WifiDirectRequestOutcome()

class DiscoverPeersActionListener : WifiDirectRequestOutcome()
