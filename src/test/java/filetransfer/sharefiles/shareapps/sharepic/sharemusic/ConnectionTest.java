/*
 * Robolectric tests for the Wi-Fi Direct flow: the radios screen, location and permission panels,
 * group creation, peer discovery, the socket handshake on port 8080 and the sending and receiving
 * screens with their completion dialogs. P2pDevice, registered as a shadow, records what the app
 * asks of Wi-Fi Direct, and the tests read its static fields and clear it before each test. Both
 * phones run in one app, so broadcasts are handed by deliver to one phone's own receivers, and the
 * peer's side of each socket is played on loopback on its own thread. Sockets are kept in
 * WifiDirectController's static fields, and closeSockets closes and nulls them after each test so
 * port 8080 is free again.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity.ConnectionProcessingActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity.ShareHistoryActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Ads.AdsModel;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive.CreateGroupActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive.ReceivingProgressActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.JoinActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SendingProgressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import unnamed.AdManager;
import unnamed.AppRepository;
import unnamed.AvatarResolver;
import unnamed.ConnectionThread;
import unnamed.FileSharingModelClass;
import unnamed.PrefsHelper;
import unnamed.TransferDetails;
import unnamed.WifiDirectController;

/** Radios, group, discovery, handshake and transfer screens, with the test playing the Wi-Fi Direct device and the peer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = P2pDevice.class)
public class ConnectionTest {
    /**
     * Seven three-letter names; name i starts at 3 * i, so indexOf of a name divided by 3 gives
     * its peer index.
     */
    private static final String NAMES = "AnnBenCatDanEveFayGuy";
    private Application app;
    private WifiManager wifi;
    private File photo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A set-up activity serves as context for saving the config and loading the ads.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.instance = null;
        AdManager.saveAdsData(host, new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/ads-config.json")), "UTF-8"), AdsModel.class));
        AdManager.getInstance(host).loadAllAds();
        // Location and storage are granted so screens skip their permission panels unless a test
        // revokes them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Location, Wi-Fi and Bluetooth are switched on so screens go straight to their work
        // instead of the radios screen.
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Profile name and avatar index 3; the receiver's group is expected to be named after
        // them.
        PrefsHelper.putString("user_name", "Alice");
        PrefsHelper.putInt("profile", 3);
        // Clears the shared file selection; a selection is what sends the radios screen to Join
        // instead of CreateGroup.
        AppRepository.history.clear();
        P2pDevice.clear();
        photo = new File(app.getCacheDir(), "photo.jpg");
        // 50,000 bytes from a Random seeded with 7 give reproducible content that transfers are
        // compared against byte for byte.
        byte[] bytes = new byte[50000];
        new java.util.Random(7).nextBytes(bytes);
        Files.write(photo.toPath(), bytes);
    }

    @After
    public void closeSockets() throws Exception {
        // The sockets are static and outlive each test; closing them frees port 8080, and nulling
        // lets listeningAfresh and the next test start from none.
        WifiDirectController.Companion sockets = WifiDirectController.Companion;
        for (java.io.Closeable s : Arrays.asList(sockets.getServerSocket(), sockets.getGroupSocket(), sockets.getClientSocket()))
            if (s != null) s.close();
        sockets.setServerSocket(null);
        sockets.setGroupSocket(null);
        sockets.setClientSocket(null);
    }

    @Test
    public void radioOffLeadsToRadiosScreenAndTurningItOnLeadsOn() {
        // With Wi-Fi off, the receiver's screen hands over to the radios screen.
        wifi.setWifiEnabled(false);
        assertEquals(ConnectionProcessingActivity.class.getName(), nextScreen(Robolectric.buildActivity(CreateGroupActivity.class).setup().get()).getComponent().getClassName());
        ConnectionProcessingActivity radios = Robolectric.buildActivity(ConnectionProcessingActivity.class).setup().get();
        assertEquals(View.VISIBLE, radios.findViewById(R.id.wifi_disabled).getVisibility());
        wifi.setWifiEnabled(true);
        // A Wi-Fi enabled broadcast, delivered to the radios screen, leads on to creating a group.
        deliver(radios, registered(), new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        assertEquals(CreateGroupActivity.class.getName(), nextScreen(radios).getComponent().getClassName());

        // With files selected the radios screen leads to Join; Back goes the same way once all are on.
        AppRepository.history.add(new FileSharingModelClass(photo.getPath(), 2));
        // With a file selected, the same check on the sender's screen leads to the radios screen,
        // and from there back to Join.
        wifi.setWifiEnabled(false);
        assertEquals(ConnectionProcessingActivity.class.getName(), nextScreen(Robolectric.buildActivity(JoinActivity.class).setup().get()).getComponent().getClassName());
        radios = Robolectric.buildActivity(ConnectionProcessingActivity.class).setup().get();
        wifi.setWifiEnabled(true);
        // All radios are on again, so Back leads on to Join.
        radios.onBackPressed();
        assertEquals(JoinActivity.class.getName(), nextScreen(radios).getComponent().getClassName());
    }

    @Test
    public void joinWithLocationOffAsksToTurnItOnAndDiscoversOnceItIs() {
        AppRepository.history.add(new FileSharingModelClass(photo.getPath(), 2));
        LocationManager location = app.getSystemService(LocationManager.class);
        // Both the location setting and the GPS provider are turned off.
        shadowOf(location).setLocationEnabled(false);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<JoinActivity> join = Robolectric.buildActivity(JoinActivity.class).setup();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Turn on location", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        // Discovery does not start while location is off.
        assertEquals(false, P2pDevice.discovering);

        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Pausing and resuming makes the screen check again, and discovery starts now that
        // location is on.
        join.pause().resume();
        assertTrue(P2pDevice.discovering);
    }

    @Test
    public void receiverCreatesGroupUnderProfileNameAndAvatar() {
        CreateGroupActivity receiver = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        assertEquals("Alice", ((TextView) receiver.findViewById(R.id.tvProfileName)).getText().toString());
        assertEquals(AvatarResolver.getAvatarResource(3), avatar(receiver, R.id.ivReceiverProfile));
        // The device name is the profile name followed by the avatar index, 3 here.
        assertEquals("Alice3", P2pDevice.deviceName);
        assertTrue(P2pDevice.groupCreated);
    }

    @Test
    public void reportedPeersShowAsReceiversAndATapConnects() {
        JoinActivity sender = Robolectric.buildActivity(JoinActivity.class).setup().get();
        ArrayList<WifiP2pDevice> peers = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WifiP2pDevice peer = new WifiP2pDevice();
            peer.deviceName = NAMES.substring(3 * i, 3 * i + 3) + i; // a receiver's name ends in its avatar index
            // Each address ends in the peer's index, which ties a shown peer back to its entry.
            peer.deviceAddress = "02:00:00:00:00:0" + i;
            peer.groupCapability = 1; // a group owner: a receiver waiting with its group
            peers.add(peer);
        }
        deliver(sender, registered(), new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST, new WifiP2pDeviceList(peers)));
        // The slot shows the name without its trailing digit; for "Cat" indexOf gives 6, so the
        // peer is 2, whose address ends in 2 and whose avatar index is 2.
        int shown = NAMES.indexOf(((TextView) sender.findViewById(R.id.tv_p2)).getText().toString()) / 3;
        assertEquals(AvatarResolver.getAvatarResource(shown), avatar(sender, R.id.iv_p2));
        RecyclerView more = sender.findViewById(R.id.rv_deviceList);
        // All but one of the seven peers take the screen's slots; the remaining one goes to the
        // list.
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(1, more.getAdapter().getItemCount());

        // Tapping the slot connects to that peer's address and selects it with its full device
        // name.
        sender.findViewById(R.id.cl_peer2).performClick();
        assertEquals("02:00:00:00:00:0" + shown, P2pDevice.connected.deviceAddress);
        assertEquals(peers.get(shown).deviceName, AppRepository.selectedReceiver.getDisplayName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The list is laid out so its single row exists as a child.
        more.measure(0, 0);
        more.layout(0, 0, 1000, 1000);
        View seventh = more.getChildAt(0);
        int listed = NAMES.indexOf(((TextView) seventh.findViewById(R.id.tv_device)).getText().toString()) / 3;
        seventh.performClick();
        assertEquals("02:00:00:00:00:0" + listed, P2pDevice.connected.deviceAddress);

        // A receiver that reports an empty name shows with no name.
        WifiP2pDevice nameless = new WifiP2pDevice();
        nameless.deviceName = "";
        nameless.deviceAddress = "02:00:00:00:00:09";
        nameless.groupCapability = 1;
        deliver(sender, registered(), new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST, new WifiP2pDeviceList(new ArrayList<>(Collections.singletonList(nameless)))));
        // The nameless peer still takes the first slot, with empty text.
        assertEquals(View.VISIBLE, sender.findViewById(R.id.cl_peer1).getVisibility());
        assertEquals("", ((TextView) sender.findViewById(R.id.tv_p1)).getText().toString());
    }

    @Test
    public void permissionAnswersShowThePanelOnlyWhileThePermissionIsMissing() {
        // An interrupted location request (empty arrays) leaves the receiver on its permission panel.
        CreateGroupActivity receiver = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        // Empty arrays, as from an interrupted request, leave the permission panel showing.
        receiver.onRequestPermissionsResult(AppRepository.locationPermissionRequestCode, new String[0], new int[0]);
        assertEquals(View.VISIBLE, receiver.findViewById(R.id.cl_permissions_layout).getVisibility());

        // A grant with location on needs no settings dialog.
        JoinActivity sender = Robolectric.buildActivity(JoinActivity.class).setup().get();
        // Storage granted with location on hides the panel and opens no settings dialog.
        sender.onRequestPermissionsResult(AppRepository.companion.getPermissionRequestCode(),
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {0});
        assertEquals(View.GONE, sender.findViewById(R.id.cl_permissions_layout).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void formedGroupMakesOwnerAcceptAndClientHandshake() throws Exception {
        CreateGroupActivity owner = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        // The client's screen registers more receivers later, so removing the owner's leaves only
        // the client's own.
        Set<BroadcastReceiver> ownerReceivers = registered();
        AppRepository.history.add(new FileSharingModelClass(photo.getPath(), 2));
        JoinActivity client = Robolectric.buildActivity(JoinActivity.class).setup().get();
        Set<BroadcastReceiver> clientReceivers = registered();
        clientReceivers.removeAll(ownerReceivers);
        // The owner gets the group as owner and the client as non-owner, both pointing at
        // loopback, so the client's handshake reaches the owner's acceptor.
        deliver(owner, ownerReceivers, groupFormed(true));
        deliver(client, clientReceivers, groupFormed(false));

        Map<String, Intent> started = new HashMap<>();
        // The two screens start from two threads in either order, so they are keyed by class.
        for (int i = 0; i < 2; i++) {
            Intent screen = awaitStarted(owner);
            started.put(screen.getComponent().getClassName(), screen);
        }
        // Only the owner's acceptor marks its screen "owner"; the client's handshake opens the sending screen.
        assertTrue(started.get(ReceivingProgressActivity.class.getName()).getBooleanExtra("owner", false));
        assertEquals(false, started.get(SendingProgressActivity.class.getName()).getBooleanExtra("owner", true));
        // The owner accepted on port 8080, and the client's socket stays connected after the
        // handshake.
        assertEquals(8080, WifiDirectController.Companion.getGroupSocket().getLocalPort());
        assertTrue(WifiDirectController.Companion.getClientSocket().isConnected());
    }

    @Test
    public void ownerWhosePeerLeavesBeforeTheHandshakeListensAgain() throws Exception {
        CreateGroupActivity owner = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        deliver(owner, registered(), groupFormed(true));
        // Connects and leaves before any handshake; the owner should open a new server socket.
        Socket leaving = toPort8080();
        ServerSocket first = WifiDirectController.Companion.getServerSocket();
        leaving.close();
        // Waits up to 400 rounds of 25 ms, 10 s, for a new bound server socket.
        for (int i = 0; i < 400 && !listeningAfresh(first); i++) Thread.sleep(25);
        try (Socket peer = toPort8080()) {
            peer.setSoTimeout(10000);
            // The peer sends "connected" as a line and expects "received" as the owner's answer.
            peer.getOutputStream().write("connected\n".getBytes());
            assertEquals("received", new BufferedReader(new InputStreamReader(peer.getInputStream())).readLine());
        }
        assertEquals(ReceivingProgressActivity.class.getName(), awaitStarted(owner).getComponent().getClassName());
    }

    @Test
    public void clientHandshakeOpensOnlyItsSidesScreenAndEndsWhenTheOwnerLeavesFirst() throws Exception {
        // The test plays the owner on loopback port 8080 with a backlog of 1, and accept waits up
        // to 10 s.
        try (ServerSocket ownerSide = new ServerSocket(8080, 1, InetAddress.getLoopbackAddress())) {
            ownerSide.setSoTimeout(10000);
            // The receiving side as client: one screen, the receiving one.
            CreateGroupActivity receiver = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
            Set<BroadcastReceiver> receiverReceivers = registered();
            // The receiver screen as a non-owner client connects to the test's owner socket.
            deliver(receiver, receiverReceivers, groupFormed(false));
            try (Socket client = ownerSide.accept()) {
                assertEquals("connected", new BufferedReader(new InputStreamReader(client.getInputStream())).readLine());
                client.getOutputStream().write("received\n".getBytes());
                Intent screen = awaitStarted(receiver);
                assertEquals(ReceivingProgressActivity.class.getName(), screen.getComponent().getClassName());
                assertEquals(false, screen.getBooleanExtra("owner", true));
                // The handshake thread ends after its one exchange and starts no second screen.
                assertFalse(handshakeRunning());
                assertNull(shadowOf(receiver).peekNextStartedActivityForResult());
            }

            // The owner goes away before answering: the handshake ends instead of reading on.
            WifiDirectController.Companion.getClientSocket().close();
            WifiDirectController.Companion.setClientSocket(null);
            JoinActivity sender = Robolectric.buildActivity(JoinActivity.class).setup().get();
            Set<BroadcastReceiver> senderReceivers = registered();
            senderReceivers.removeAll(receiverReceivers);
            deliver(sender, senderReceivers, groupFormed(false));
            // Reads the client's line and closes without answering; the handshake thread must end
            // instead of waiting.
            try (Socket client = ownerSide.accept()) {
                assertEquals("connected", new BufferedReader(new InputStreamReader(client.getInputStream())).readLine());
            }
            assertFalse(handshakeRunning());
        }
    }

    @Test
    public void withoutTheLocationPermissionNoDiscoveryStarts() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The controller is built on an activity that was not set up and is asked directly to
        // discover.
        new WifiDirectController(Robolectric.buildActivity(JoinActivity.class).get()).discoverPeers();
        assertEquals(false, P2pDevice.discovering);
    }

    @Test
    public void sendingScreenSendsTheSelectionAndItsCompletionDialogOpensHistory() throws Exception {
        AppRepository.history.add(new FileSharingModelClass(photo.getPath(), 2));
        // The selected receiver's title is set as the sending screen expects one.
        AppRepository.companion.setTitle("Bob1");
        Socket[] pair = socketPair();
        // The sending screen writes to pair[0]; the peer reads pair[1].
        WifiDirectController.Companion.setClientSocket(pair[0]);
        byte[] received = new byte[(int) photo.length()];
        CountDownLatch back = new CountDownLatch(1);
        // The peer reads two objects, then exactly the file's bytes, and answers only after the
        // latch opens, so the pause and resume happen while the send is still open.
        Thread peer = peer(() -> {
            ObjectInputStream in = new ObjectInputStream(pair[1].getInputStream());
            in.readObject();
            in.readObject();
            new DataInputStream(pair[1].getInputStream()).readFully(received);
            back.await();
            pair[1].getOutputStream().write("ok\n".getBytes());
        });
        ActivityController<SendingProgressActivity> sending = Robolectric.buildActivity(SendingProgressActivity.class,
                new Intent(app, SendingProgressActivity.class).putExtra("owner", false)).setup();
        SendingProgressActivity screen = sending.get();
        // The user leaves and comes back before the send ends; the dialog still shows.
        sending.pause().resume();
        // Releases the peer to answer, which ends the send.
        back.countDown();

        awaitCompletionDialog().findViewById(R.id.btn_error_ok).performClick();
        // Joining makes sure the peer has read everything before its buffer is compared.
        peer.join();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), received);
        Intent history = nextScreen(screen);
        assertEquals(ShareHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history screen is told it was opened from the send.
        assertEquals("Send", history.getStringExtra("from"));
    }

    @Test
    public void receivingScreenStoresTheFilesAndItsCompletionDialogOpensHistory() throws Exception {
        FileSharingModelClass item = new FileSharingModelClass(photo.getPath(), 2);
        AppRepository.history.add(item);
        // details is started while the selection holds the item, then the selection is cleared, so
        // the receiving screen has no selection of its own.
        TransferDetails details = new TransferDetails();
        details.start();
        AppRepository.history.clear();
        Socket[] pair = socketPair();
        // The receiving screen reads from pair[0]; the peer writes on pair[1].
        WifiDirectController.Companion.setGroupSocket(pair[0]);
        CountDownLatch back = new CountDownLatch(1);
        // The peer sends the details and the one-item list as objects, waits on the latch, then
        // sends the raw file bytes and reads one reply line.
        peer(() -> {
            ObjectOutputStream out = new ObjectOutputStream(pair[1].getOutputStream());
            out.writeObject(details);
            out.writeObject(new ArrayList<>(Collections.singletonList(item)));
            out.flush();
            back.await();
            pair[1].getOutputStream().write(Files.readAllBytes(photo.toPath()));
            new BufferedReader(new InputStreamReader(pair[1].getInputStream())).readLine();
        });
        ActivityController<ReceivingProgressActivity> receiving = Robolectric.buildActivity(ReceivingProgressActivity.class,
                new Intent(app, ReceivingProgressActivity.class).putExtra("owner", true)).setup();
        ReceivingProgressActivity screen = receiving.get();
        // The user leaves and comes back before the files arrive; the dialog still shows.
        receiving.pause().resume();
        back.countDown();

        awaitCompletionDialog().findViewById(R.id.btn_error_ok).performClick();
        // Received files are stored as Downloads, then the app's folder name, then the item's
        // category, then the file name.
        File stored = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.external_storage_name) + "/" + item.getCategory() + "/photo.jpg");
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(stored.toPath()));
        Intent history = nextScreen(screen);
        assertEquals(ShareHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("Received", history.getStringExtra("from"));
    }

    /**
     * Lets peer lambdas throw checked exceptions.
     */
    private interface PeerPart {
        void run() throws Exception;
    }

    /** The other phone, on its own thread. */
    private static Thread peer(PeerPart part) {
        // A failure is rethrown on the peer thread only; the test sees it through missing data or
        // a failed assertion.
        Thread thread = new Thread(() -> {
            try {
                part.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        return thread;
    }

    private static Socket[] socketPair() throws Exception {
        // Port 0 picks a free port; the listening socket closes when the try ends, but the
        // connected and accepted pair stays open.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Socket near = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
            return new Socket[] {near, server.accept()};
        }
    }

    /** The app's group port as a peer reaches it, once something listens there. */
    private static Socket toPort8080() throws InterruptedException {
        // Retries every 25 ms up to 400 times, 10 s in all, until a connection succeeds.
        for (int i = 0; i < 400; i++) {
            try {
                return new Socket(InetAddress.getLoopbackAddress(), 8080);
            } catch (java.io.IOException e) {
                Thread.sleep(25);
            }
        }
        throw new AssertionError("nothing listens on 8080");
    }

    private static boolean listeningAfresh(ServerSocket before) {
        ServerSocket now = WifiDirectController.Companion.getServerSocket();
        // True once the static server socket is a different object from before and is bound.
        return now != null && now != before && now.isBound();
    }

    /** Whether a client handshake thread still runs, after up to 10 s for it to end. */
    private static boolean handshakeRunning() throws InterruptedException {
        // Scans every thread's stack for a ConnectionThread frame, rechecking every 25 ms for up
        // to 10 s.
        for (int i = 0; i < 400; i++) {
            boolean running = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
                for (StackTraceElement frame : stack) running |= frame.getClassName().equals(ConnectionThread.class.getName());
            if (!running) return false;
            Thread.sleep(25);
        }
        return true;
    }

    private static Intent groupFormed(boolean groupOwner) {
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = groupOwner;
        // A loopback owner address makes a client connect to this machine.
        info.groupOwnerAddress = InetAddress.getLoopbackAddress();
        return new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info);
    }

    /** The receivers registered so far; a phone's own are those its screens registered. */
    private Set<BroadcastReceiver> registered() {
        Set<BroadcastReceiver> receivers = new LinkedHashSet<>();
        // A LinkedHashSet keeps one entry for a receiver registered more than once.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) receivers.add(wrapper.broadcastReceiver);
        return receivers;
    }

    /**
     * The system's broadcast as one phone gets it: once to each of its receivers that takes it (one
     * registered twice still gets it once), with the phone's screen as context.
     */
    private void deliver(Activity phone, Set<BroadcastReceiver> receivers, Intent intent) {
        // Keeps only receivers of this phone whose filter matches the action; the set stops a
        // receiver from getting the intent twice.
        Set<BroadcastReceiver> taking = new LinkedHashSet<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers())
            if (receivers.contains(wrapper.broadcastReceiver) && wrapper.intentFilter.matchAction(intent.getAction()))
                taking.add(wrapper.broadcastReceiver);
        // onReceive is called directly on the test thread, with the phone's screen as context.
        for (BroadcastReceiver receiver : taking) receiver.onReceive(phone, intent);
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Screens are started from background threads, so this polls every 25 ms for up to 10 s.
        for (int i = 0; i < 400 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) Thread.sleep(25);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static Dialog awaitCompletionDialog() throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // Idles the main looper 100 ms per round so UI work posted by transfer threads runs.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The completion dialog is told from other dialogs by its OK button.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_error_ok) != null) return dialog;
            Thread.sleep(25);
        }
        throw new AssertionError("no completion dialog");
    }

    private static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int avatar(Activity activity, int id) {
        // Returns the drawable's source resource id, which is compared with an avatar resource.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
