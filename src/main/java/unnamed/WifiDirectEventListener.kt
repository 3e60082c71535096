package unnamed

import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager

/** Everything the Wi-Fi Direct framework and its broadcasts hand to a controller. */
interface WifiDirectEventListener : WifiP2pManager.ChannelListener, WifiP2pManager.PeerListListener,
    WifiP2pManager.ConnectionInfoListener {
    /**
     * Not a framework callback; WifiDirectBroadcastReceiver calls it on THIS_DEVICE_CHANGED.
     */
    fun onThisDeviceChanged(device: WifiP2pDevice)
}
