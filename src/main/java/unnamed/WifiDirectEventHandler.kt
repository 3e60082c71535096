package unnamed

import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pInfo

/**
 * Where a transfer starts: once a group is formed, the group owner listens and the other side
 * connects to the owner's address. Peers and this device's name go on to the screen.
 */
class WifiDirectEventHandler(private val controller: WifiDirectController) : WifiDirectEventListener {
    override fun onChannelDisconnected() {}

    override fun onPeersAvailable(peers: WifiP2pDeviceList) {
        controller.peerListener.onPeersAvailable(peers.deviceList)
    }

    override fun onConnectionInfoAvailable(info: WifiP2pInfo) {
        // Stored before the groupFormed check, so info without a group still replaces the previous
        // one.
        controller.connectionInfo = info
        if (!info.groupFormed) return
        // The owner serves; the other side connects to the owner's address.
        if (info.isGroupOwner) controller.startServer()
        else controller.sendConnectionRequest(info.groupOwnerAddress.hostAddress!!)
    }

    override fun onThisDeviceChanged(device: WifiP2pDevice) {
        controller.peerListener.onNameUpdated(device.deviceName, device.deviceAddress, device.status)
    }
}
