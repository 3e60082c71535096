package filetransfer.sharefiles.shareapps.sharepic.sharemusic;

import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;

/**
 * The Wi-Fi Direct device as tests play it: Robolectric's WifiP2pManager, plus the calls it leaves
 * out (discovery, renaming), and a record of what the app asked for. Peers and connections reach
 * the app through the system's broadcasts, which the tests send.
 */
@Implements(WifiP2pManager.class)
public class P2pDevice extends ShadowWifiP2pManager {
    /**
     * Static so tests can read them without the shadow instance. They outlive a test until clear()
     * runs.
     */
    static String deviceName;
    static boolean groupCreated;
    static WifiP2pConfig connected;
    static boolean discovering;

    /**
     * Call it between tests, because nothing else resets these static fields.
     */
    static void clear() {
        deviceName = null;
        groupCreated = false;
        connected = null;
        discovering = false;
    }

    @Implementation
    protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        // The listener is never called, so the app gets neither a success nor a failure callback.
        discovering = true;
    }

    /**
     * Does nothing, so discovering stays true once set.
     */
    @Implementation
    protected void stopPeerDiscovery(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
    }

    @Implementation
    protected void setDeviceName(WifiP2pManager.Channel channel, String name, WifiP2pManager.ActionListener listener) {
        // The listener is never called here either.
        deviceName = name;
    }

    @Override
    @Implementation
    protected void createGroup(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        groupCreated = true;
        // Records the call first, then keeps Robolectric's own group handling.
        super.createGroup(channel, listener);
    }

    @Override
    @Implementation
    protected void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
        // Keeps the config the app passed, so a test can check which device it asked for.
        connected = config;
        super.connect(channel, config, listener);
    }
}
