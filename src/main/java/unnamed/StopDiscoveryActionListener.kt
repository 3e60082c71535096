package unnamed

import android.net.wifi.p2p.WifiP2pManager

/** The outcome of stopping discovery; the controller marked discovery stopped before asking. */
class StopDiscoveryActionListener(val controller: WifiDirectController) : WifiP2pManager.ActionListener {
    override fun onSuccess() {}
    override fun onFailure(reason: Int) {}
}
