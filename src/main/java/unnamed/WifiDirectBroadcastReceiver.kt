/*
 * Turns the three Wi-Fi Direct broadcasts into listener calls, reading each broadcast's payload
 * from its extra. manager and channel are kept as public fields and are not used by onReceive.
 * intentFilter lists the same three actions, so a receiver registered with it gets only what it
 * handles.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager

/** Passes the system's Wi-Fi Direct broadcasts (peers, connection, this device) on to the controller's listener. */
class WifiDirectBroadcastReceiver(
    val manager: WifiP2pManager?,
    val channel: WifiP2pManager.Channel?,
    private val listener: WifiDirectEventListener
) : BroadcastReceiver() {

    /**
     * A broadcast whose extra is missing is dropped without calling the listener, and any other
     * action is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION ->
                intent.getParcelableExtra<WifiP2pDeviceList>(WifiP2pManager.EXTRA_P2P_DEVICE_LIST)
                    ?.let { listener.onPeersAvailable(it) }
            WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION ->
                intent.getParcelableExtra<WifiP2pInfo>(WifiP2pManager.EXTRA_WIFI_P2P_INFO)
                    ?.let { listener.onConnectionInfoAvailable(it) }
            WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION ->
                intent.getParcelableExtra<WifiP2pDevice>(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE)
                    ?.let { listener.onThisDeviceChanged(it) }
        }
    }

    companion object {
        /**
         * Each call builds a new filter with the three actions that onReceive handles.
         */
        fun intentFilter() = IntentFilter().apply {
            addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
        }
    }
}
