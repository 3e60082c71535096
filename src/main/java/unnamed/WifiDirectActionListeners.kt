package unnamed

import android.net.wifi.p2p.WifiP2pManager

// The outcome of each Wi-Fi Direct request: the screens go on from the broadcasts that follow.

class CreateGroupActionListener : WifiP2pManager.ActionListener {
    override fun onSuccess() {}
    override fun onFailure(reason: Int) {}
}

class RemoveGroupActionListener : WifiP2pManager.ActionListener {
    override fun onSuccess() {}
    override fun onFailure(reason: Int) {}
}

class ConnectActionListener : WifiP2pManager.ActionListener {
    override fun onSuccess() {}
    override fun onFailure(reason: Int) {}
}

class DiscoverPeersActionListener : WifiP2pManager.ActionListener {
    override fun onSuccess() {}
    override fun onFailure(reason: Int) {}
}
