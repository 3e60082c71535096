package unnamed

import android.net.wifi.p2p.WifiP2pDevice

/** What the Wi-Fi Direct controller reports to the screen that made it; the overflow list's taps come here too. */
interface PeerListener {
    fun onPeersAvailable(deviceList: Collection<WifiP2pDevice>)

    /** This device's own name, address and status, as the system reports them. */
    fun onNameUpdated(name: String, deviceAddress: String, status: Int)

    /**
     * Picking a device and asking to connect to it come as separate calls.
     */
    fun onPeerSelected(device: WifiP2pDevice)

    fun onPeerConnectRequest(device: WifiP2pDevice)
}
