/*
 * Wraps Wi-Fi Direct for one Context. The P2P manager and channel are obtained at construction.
 * Group creation, discovery and connection requests then go to the manager with result listeners,
 * while a broadcast receiver passes system events to the same event handler the channel uses.
 * Public flags hold connection state. Socket links run on background threads, and the sockets live
 * in the companion, so every instance shares them.
 */
package unnamed

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import androidx.core.content.ContextCompat
import java.net.ServerSocket
import java.net.Socket

class WifiDirectController(var context: Context?) {
    private var channel: WifiP2pManager.Channel? = null
    private val channelListener: WifiDirectEventListener
    private var receiver: BroadcastReceiver? = null
    /**
     * Null when context is null or the service is unavailable; every manager call is then skipped.
     */
    private val manager: WifiP2pManager?
    var connectionInfo: WifiP2pInfo? = null
    var autoConnect = false
    @JvmField
    var wifiEnabled = false
    @JvmField
    var groupCreated = false
    var discovering = false
    var connecting = false
    var peerConnected = false
    var groupOwner = false
    var discoveryStopped = false

    /**
     * Construction throws unless context implements PeerListener; a null context throws too.
     */
    val peerListener = context as PeerListener

    /**
     * Runs after the peerListener cast, so a bad context fails before any service is requested;
     * the receiver is built only when a channel was obtained.
     */
    init {
        channelListener = WifiDirectEventHandler(this)
        manager = context?.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager?
        channel = manager?.initialize(context, context?.mainLooper, channelListener)
        if (channel != null) {
            receiver = WifiDirectBroadcastReceiver(manager, channel, channelListener)
        }
    }

    /**
     * Held in the companion, so a socket set by any instance stops every instance from starting
     * another connection thread.
     */
    companion object {
        var serverSocket: ServerSocket? = null
        var clientSocket: Socket? = null
        var groupSocket: Socket? = null
    }

    /**
     * Dropping the receiver makes the next registerReceiver build a fresh one.
     */
    fun unregisterReceiver() {
        if (receiver != null) {
            context?.unregisterReceiver(receiver)
            connecting = false
            receiver = null
        }
    }

    /**
     * connecting becomes true only when a context is present to register with.
     */
    fun registerReceiver() {
        if (receiver == null) receiver = WifiDirectBroadcastReceiver(manager, channel, channelListener)

        if (receiver != null) {
            context?.let {
                it.registerReceiver(receiver, WifiDirectBroadcastReceiver.intentFilter())
                connecting = true
            }
        }
    }

    fun createGroup() {
        // A null context yields null, which never equals PERMISSION_GRANTED.
        if (context?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            } == PackageManager.PERMISSION_GRANTED
        )
            // Nothing happens without fine location permission or without the service.
            manager?.createGroup(channel, CreateGroupActionListener())
    }

    fun removeGroup() {
        manager?.removeGroup(channel, RemoveGroupActionListener())
    }

    fun connect(device: WifiP2pDevice) {
        val config = WifiP2pConfig()
        val deviceAddress = device.deviceAddress
        // A device without an address is ignored.
        if (deviceAddress != null) {
            config.deviceAddress = deviceAddress
            // Group owner intent 0, the lowest on the 0 to 15 scale, asks for this device to join
            // as a client; WPS uses push-button setup.
            config.groupOwnerIntent = 0
            config.wps.setup = WpsInfo.PBC
            if (context?.let {
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } == PackageManager.PERMISSION_GRANTED
            )
                if (manager != null) {
                    manager.connect(channel, config, ConnectActionListener())
                }
        }
    }

    fun discoverPeers() {
        if (context?.let {
            ContextCompat.checkSelfPermission(
                it,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } == PackageManager.PERMISSION_GRANTED)
            manager?.discoverPeers(channel, DiscoverPeersActionListener())
    }

    fun sendConnectionRequest(ip: String) {
        // connecting is set even when an existing client socket means no new thread starts.
        connecting = true
        if (clientSocket == null) {
            Thread(ConnectionThread(this, ip)).start()
        }
    }

    fun startServer() {
        connecting = true
        if (serverSocket == null) Thread(ConnectionAcceptor(this)).start()
    }

    fun stopPeerDiscovery() {
        // The flag is set before the asynchronous stop request reports back.
        discoveryStopped = true
        manager?.stopPeerDiscovery(channel, StopDiscoveryActionListener(this))
    }
}
