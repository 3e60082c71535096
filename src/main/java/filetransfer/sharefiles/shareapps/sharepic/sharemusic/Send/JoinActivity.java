/*
 * Runs the screen where this device looks for a nearby Wi-Fi Direct group owner and asks to join
 * it. On create it shows the stored avatar and user name, renames the device's Wi-Fi Direct name
 * to the stored user name, and starts a two-stage permission flow: the location permission first,
 * then turning location on. Once location, Wi-Fi and Bluetooth are all on, startWifiDirectIfReady
 * builds a WifiDirectController and starts peer discovery; otherwise the screen hands off to
 * ConnectionProcessingActivity. Discovered peers come back through onPeersAvailable. The first six
 * fill fixed avatar slots, and the rest go into a horizontal list. Tapping a slot or list entry
 * shows a non-cancelable connecting dialog, calls connect and arms a timeout. Back, destroy and
 * the transfer result all close and clear the three sockets held statically on
 * WifiDirectController.Companion, so the next screen starts with none.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity.ConnectionProcessingActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Broadcasts.MyBroadCast;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;

import unnamed.BaseActivity;
import unnamed.PermissionHelper;
import unnamed.PeerListener;
import unnamed.DeviceListAdapter;
import unnamed.DialogUtils;
import unnamed.RationaleClickListener;
import unnamed.LocationEnableCallback;
import unnamed.LocationResultCallback;
import unnamed.WifiDirectController;
import unnamed.PermissionButtonListener;
import unnamed.PermissionResultCallback;
import unnamed.AppRepository;
import unnamed.AdManager;
import unnamed.WifiStateChecker;
import unnamed.BluetoothStateChecker;
import unnamed.PrefsHelper;
import unnamed.AvatarResolver;
import unnamed.LocationStateChecker;

/**
 * Receives peer updates and peer taps from the controller and the list adapter through
 * PeerListener, and keeps the permission panel, peer slots and connecting dialog in step with
 * them.
 */
public final class JoinActivity extends BaseActivity implements PeerListener {
    public TextView profileNameView;
    public TextView noteView;
    public ImageView profileImageView;
    public RecyclerView deviceRecyclerView;
    public ConstraintLayout peer1Layout;
    public ConstraintLayout peer2Layout;
    public ConstraintLayout peer3Layout;
    public ConstraintLayout peer4Layout;
    public ConstraintLayout peer5Layout;
    public ConstraintLayout peer6Layout;
    public ConstraintLayout permissionsLayout;
    public TextView tapTextView;
    public TextView reconnectMsgView;
    public TextView permissionDetailsView;
    public Button givePermissionButton;
    public ImageView peer1Icon;
    public ImageView peer2Icon;
    public ImageView peer3Icon;
    public ImageView peer4Icon;
    public ImageView peer5Icon;
    public ImageView peer6Icon;
    public TextView peer1NameView;
    public TextView peer2NameView;
    public TextView peer3NameView;
    public TextView peer5NameView;
    public TextView peer6NameView;

    public TextView peer4NameView;

    /**
     * Non-null only while a connect attempt is waiting. The delayed timeouts read this field when
     * they fire, so onResume and onPause set it to null to turn any pending timeout into a no-op.
     */
    private Dialog connectingDialog;
    /**
     * Also serves as the "already started" flag in startWifiDirectIfReady. onPause sets it to null
     * so the next resume builds a fresh controller and receiver.
     */
    private MyBroadCast broadcastReceiver;
    /**
     * Created by startWifiDirectIfReady and null until then, so every use checks for null first.
     */
    private WifiDirectController wifiDirectUtils;
    private RecyclerView deviceListView;
    /**
     * Backs the horizontal list, which only holds peers beyond the six fixed slots.
     */
    private DeviceListAdapter deviceAdapter;
    /**
     * The adapter is built on this exact list instance. onPeersAvailable therefore clears and
     * refills it in place and then notifies the adapter.
     */
    private ArrayList<WifiP2pDevice> peerDevices = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);

        bindViews();

        // The stored avatar index defaults to 0 when no profile has been chosen yet.
        int profileIndex = PrefsHelper.getInt("profile", 0);
        if (profileImageView != null)
            profileImageView.setImageResource(AvatarResolver.getAvatarResource(profileIndex));

        if (profileNameView != null)
            profileNameView.setText(PrefsHelper.getString("user_name", "Device Name"));

        // The on-screen name falls back to "Device Name", but the Wi-Fi Direct name falls back to
        // the phone model, so peers always see a real name.
        setWifiDeviceName(this, PrefsHelper.getString("user_name", Build.MODEL));

        // Html.fromHtml turns the font tag into a white span, so only the word Receive is
        // highlighted in the note.
        noteView.setText(Html.fromHtml("Ask your friend to open sender, tap \"<font color='#FFFFFF'>Receive</font>\". waiting for connection on Avatar."));

        // The list must be set up before the permission flow, because discovery started from that
        // flow may deliver peers straight into the adapter.
        initRecyclerView();
        requestLocationPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBannerAd();
        // Any timeout posted before the pause will now find no dialog and do nothing.
        connectingDialog = null;
        PermissionHelper.LocationPermissionHelper helper = PermissionHelper.helper;
        // Discovery starts only once the permission is granted and location is on. Otherwise the
        // screen waits for the permission flow that onCreate starts.
        if (helper.hasPermission(this) && helper.isLocationEnabled(this))
            startWifiDirectIfReady();
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the non-cancelable dialog from leaking with the window when the
        // activity leaves the foreground.
        if (connectingDialog != null) connectingDialog.dismiss();
        connectingDialog = null;
        // Controller-side broadcasts and discovery are stopped together, so no peer updates arrive
        // while paused. onResume starts them again through startWifiDirectIfReady.
        if (wifiDirectUtils != null) wifiDirectUtils.unregisterReceiver();
        if (wifiDirectUtils != null) wifiDirectUtils.stopPeerDiscovery();
        // The null check stops a second unregister of a receiver that was never registered, which
        // the platform would reject with an exception. Setting the field to null then marks Wi-Fi
        // Direct setup as needing to be redone.
        if (broadcastReceiver != null) unregisterReceiver(broadcastReceiver);
        broadcastReceiver = null;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            // The sockets live in static state shared with other screens. Closing and clearing
            // them here means no later screen picks up a socket that belonged to this join
            // attempt.
            WifiDirectController.Companion companion = WifiDirectController.Companion;
            if (companion.getServerSocket() != null)
                companion.getServerSocket().close();
            if (companion.getGroupSocket() != null)
                companion.getGroupSocket().close();
            if (companion.getClientSocket() != null)
                companion.getClientSocket().close();
            // Each reference is set to null after closing, so code that checks these getters for
            // null treats the connection as gone.
            companion.setClientSocket(null);
            companion.setServerSocket(null);
            companion.setGroupSocket(null);
            // Leaves any Wi-Fi Direct group this device joined, so the connection does not outlive
            // the screen.
            if (wifiDirectUtils != null) wifiDirectUtils.removeGroup();
            if (connectingDialog != null) connectingDialog.dismiss();
            connectingDialog = null;
            super.onDestroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back closes and clears the same shared sockets as onDestroy but keeps the Wi-Fi
            // Direct group; removeGroup only runs from onDestroy.
            WifiDirectController.Companion companion = WifiDirectController.Companion;
            if (companion.getServerSocket() != null)
                companion.getServerSocket().close();
            if (companion.getGroupSocket() != null)
                companion.getGroupSocket().close();
            if (companion.getClientSocket() != null)
                companion.getClientSocket().close();
            companion.setClientSocket(null);
            companion.setServerSocket(null);
            companion.setGroupSocket(null);
            super.onBackPressed();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches every view the screen touches. The layout file must define all of these ids; a
     * missing one leaves its field null, which only some call sites check.
     */
    private void bindViews() {

        noteView = findViewById(R.id.tvNote);
        profileNameView = findViewById(R.id.tvProfileName);
        profileImageView = findViewById(R.id.ivSenderProfile);
        deviceRecyclerView = findViewById(R.id.rv_deviceList);
        peer1Layout = findViewById(R.id.cl_peer1);
        peer2Layout = findViewById(R.id.cl_peer2);
        peer3Layout = findViewById(R.id.cl_peer3);
        peer4Layout = findViewById(R.id.cl_peer4);
        peer5Layout = findViewById(R.id.cl_peer5);
        peer6Layout = findViewById(R.id.cl_peer6);
        permissionsLayout = findViewById(R.id.cl_permissions_layout);
        tapTextView = findViewById(R.id.tv_tap);
        peer1NameView = findViewById(R.id.tv_p1);
        peer2NameView = findViewById(R.id.tv_p2);
        peer3NameView = findViewById(R.id.tv_p3);
        peer4NameView = findViewById(R.id.tv_p4);
        peer5NameView = findViewById(R.id.tv_p5);
        peer6NameView = findViewById(R.id.tv_p6);
        reconnectMsgView = findViewById(R.id.tvReconnectMsg);
        permissionDetailsView = findViewById(R.id.tv_permission_details);
        givePermissionButton = findViewById(R.id.give_permission);
        peer1Icon = findViewById(R.id.iv_p1);
        peer2Icon = findViewById(R.id.iv_p2);
        peer3Icon = findViewById(R.id.iv_p3);
        peer4Icon = findViewById(R.id.iv_p4);
        peer5Icon = findViewById(R.id.iv_p5);
        peer6Icon = findViewById(R.id.iv_p6);

    }

    private void initRecyclerView() {
        // The back arrow goes through onBackPressed, so a tap gets the same socket cleanup as the
        // system back button.
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackClick(v));
        deviceListView = deviceRecyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The overflow list scrolls sideways under the six fixed slots.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        if (deviceListView != null)
            deviceListView.setLayoutManager(layoutManager);
        // Wraps the shared peerDevices list instead of copying it, so later in-place changes show
        // up after notifyDataSetChanged.
        deviceAdapter = new DeviceListAdapter(this, peerDevices);
        if (deviceListView != null)
            deviceListView.setAdapter(deviceAdapter);
    }

    @Override
    public void onPeersAvailable(Collection<? extends WifiP2pDevice> deviceList) {
        // The tap hint starts hidden and is turned on inside the loop, so it stays hidden when the
        // update has no peers.
        tapTextView.setVisibility(View.GONE);
        // The list only holds the current update's overflow peers, so it is emptied before the new
        // batch is sorted.
        peerDevices.clear();
        ArrayList temp = new ArrayList();
        temp.addAll(deviceList);
        // Slots are reset each time, so a peer that vanished from this update no longer shows.
        hideAllPeers();
        int deviceCount = temp.size();
        // For example, eight peers send indices 0 to 5 to showPeer and add peers 7 and 8 to the
        // list, which then becomes visible. Zero peers leave every slot hidden and the list
        // invisible.
        for (int index = 0; index < deviceCount; index++) {
            tapTextView.setVisibility(View.VISIBLE);
            reconnectMsgView.setVisibility(View.GONE);
            // Slots 0 to 5 may stay empty even when peers are found, because showPeer skips peers
            // that are not group owners. Peers at index 6 or higher go to the list whatever their
            // role.
            if (index < 6)
                showPeer((WifiP2pDevice) temp.get(index), index);
            else
                peerDevices.add((WifiP2pDevice) temp.get(index));
        }
        // INVISIBLE rather than GONE keeps the list's space in the layout, so the fixed slots do
        // not shift when overflow peers come and go.
        if (peerDevices.size() > 0)
            deviceRecyclerView.setVisibility(View.VISIBLE);
        else
            deviceRecyclerView.setVisibility(View.INVISIBLE);
        if (deviceAdapter != null) deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNameUpdated(String name, String deviceAddress, int status) {
        // Only the name reaches the shared repository. The address and status given by the
        // listener are not used.
        AppRepository.companion.setSubtitle(name);
    }

    @Override
    public void onPeerSelected(WifiP2pDevice device) {
        // Selection only records the peer's name as the subtitle; connecting happens in
        // onPeerConnectRequest.
        AppRepository.companion.setSubtitle(device.deviceName);
    }

    @Override
    public void onPeerConnectRequest(WifiP2pDevice device) {
        // This connect path is the list adapter's. It uses a 10-second timeout that only dismisses
        // the dialog and hides the slots, unlike the 30-second slot timeout, which also starts
        // rediscovery.
        showConnectingDialog();
        WifiDirectController wifiUtils = wifiDirectUtils;
        if (wifiUtils != null) wifiUtils.connect(device);
        AppRepository.companion.setTitle(device.deviceName);
        // Runs on the main thread's handler. If the activity has paused and resumed by then,
        // connectingDialog is null and nothing happens.
        new Handler().postDelayed(() -> dismissConnectingDialog(), 10000);
    }

    public void onBackClick(View v) {
        onBackPressed();
    }


    // The last character of a peer's device name is its avatar index.
    private void showPeer(final WifiP2pDevice peer, int index) {
        // Only group owners get a slot, since a joining device connects to an owner. A non-owner
        // returns before any view is touched.
        boolean isGroupOwner = peer.isGroupOwner();
        if (!isGroupOwner) return;
        // Each index from 0 to 5 maps to its own layout, icon and name view. The six branches
        // differ only in which fields they use, so a change to one usually belongs in all six.
        if (index == 0) {
            ConstraintLayout constraintLayout = peer1Layout;
            if (constraintLayout != null)
                constraintLayout.setVisibility(View.VISIBLE);
            ImageView peer1Icon = this.peer1Icon;
            TextView peer1NameView = this.peer1NameView;
            if (peer1NameView != null) {
                String peer1Name = peer.deviceName;
                // For example, "Pixel3" shows as "Pixel" with avatar 3; an empty name shows as
                // empty with avatar 0.
                String namePart1 = peer1Name.substring(0, Math.max(0, peer1Name.length() - 1));
                // Only one trailing character is read, so a name ending in "12" shows with a
                // trailing "1" and avatar 2.
                String avatarNumber = peer1Name.substring(Math.max(0, peer1Name.length() - 1));
                peer1NameView.setText(namePart1);
                if (peer1Icon != null) {
                    try {
                        // A name ending in a letter, such as "Galaxy", throws here. The catch
                        // below then shows avatar 0 while the name is still shown without its last
                        // letter, as "Galax".
                        int index1 = Integer.parseInt(avatarNumber);
                        peer1Icon.setImageResource(AvatarResolver.getAvatarResource(index1));
                    } catch (NumberFormatException ex) {
                        peer1Icon.setImageResource(AvatarResolver.getAvatarResource(0));
                        ex.printStackTrace();
                    }
                }
            }
            // The listener captures this peer object. A later update that reuses the slot calls
            // showPeer again and replaces the listener, so a tap always connects to the latest
            // peer in that slot.
            ConstraintLayout peer1ClickLayout = this.peer1Layout;
            if (peer1ClickLayout != null)
                peer1ClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown before connect is called, so the user is blocked
                        // from tapping another slot while the request is in flight.
                        if (peer != null) {
                            showConnectingDialog();
                            final WifiDirectController controller = getWifiDirectUtils();
                            if (controller != null)
                                controller.connect(peer);
                            AppRepository.Companion app = AppRepository.companion;
                            WifiP2pDevice selectedPeer = peer;
                            String deviceName = selectedPeer != null ? selectedPeer.deviceName : null;
                            app.setTitle(deviceName);
                            // After 30 seconds a dialog that is still present means no connection
                            // moved the app off this screen. The slots are then cleared, the
                            // reconnect message is shown and discovery starts again, which refills
                            // the slots through onPeersAvailable.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // The dialog is read through the getter when the timer fires,
                                    // not captured when the tap happens, so resetting the field in
                                    // onPause or onResume cancels this timeout.
                                    Dialog dialog = getConnectingDialog();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        hideAllPeers();
                                        if (controller != null) {
                                            reconnectMsgView.setVisibility(View.VISIBLE);
                                            controller.discoverPeers();
                                        }

                                    }

                                }
                            }, 30000L);
                        }
                    }
                });
        } else if (index == 1) {
            // Second slot; the naming, avatar and click handling match slot 0.
            ConstraintLayout constraintLayout = peer2Layout;
            if (constraintLayout != null)
                constraintLayout.setVisibility(View.VISIBLE);
            TextView peer2NameView = this.peer2NameView;
            ImageView peer2Icon = this.peer2Icon;
            if (peer2NameView != null) {
                String peer2Name = peer.deviceName;
                String namePart2 = peer2Name.substring(0, Math.max(0, peer2Name.length() - 1));
                String avatarNumber = peer2Name.substring(Math.max(0, peer2Name.length() - 1));
                peer2NameView.setText(namePart2);
                if (peer2Icon != null) {
                    try {
                        int index2 = Integer.parseInt(avatarNumber);
                        peer2Icon.setImageResource(AvatarResolver.getAvatarResource(index2));
                    } catch (NumberFormatException ex) {
                        peer2Icon.setImageResource(AvatarResolver.getAvatarResource(0));
                        ex.printStackTrace();
                    }
                }
            }
            ConstraintLayout peer2ClickLayout = peer2Layout;
            if (peer2ClickLayout != null)
                peer2ClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (peer != null) {
                            showConnectingDialog();
                            final WifiDirectController controller = getWifiDirectUtils();
                            if (controller != null)
                                controller.connect(peer);
                            AppRepository.Companion app = AppRepository.companion;
                            WifiP2pDevice selectedPeer = peer;
                            String deviceName = selectedPeer != null ? selectedPeer.deviceName : null;
                            app.setTitle(deviceName);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Dialog dialog = getConnectingDialog();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        hideAllPeers();
                                        if (controller != null) {
                                            reconnectMsgView.setVisibility(View.VISIBLE);
                                            controller.discoverPeers();
                                        }

                                    }

                                }
                            }, 30000L);
                        }
                    }
                });
        } else if (index == 2) {
            // Third slot; the naming, avatar and click handling match slot 0.
            ConstraintLayout constraintLayout = peer3Layout;
            if (constraintLayout != null)
                constraintLayout.setVisibility(View.VISIBLE);
            TextView peer3NameView = this.peer3NameView;
            ImageView peer3Icon = this.peer3Icon;
            if (peer3NameView != null) {
                String peer3Name = peer.deviceName;
                String namePart3 = peer3Name.substring(0, Math.max(0, peer3Name.length() - 1));
                String avatarNumber = peer3Name.substring(Math.max(0, peer3Name.length() - 1));
                peer3NameView.setText(namePart3);
                if (peer3Icon != null) {
                    try {
                        int index3 = Integer.parseInt(avatarNumber);
                        peer3Icon.setImageResource(AvatarResolver.getAvatarResource(index3));
                    } catch (NumberFormatException ex) {
                        peer3Icon.setImageResource(AvatarResolver.getAvatarResource(0));
                        ex.printStackTrace();
                    }
                }

            }
            ConstraintLayout peer3ClickLayout = peer3Layout;
            if (peer3ClickLayout != null)
                peer3ClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (peer != null) {
                            showConnectingDialog();
                            final WifiDirectController controller = getWifiDirectUtils();
                            if (controller != null)
                                controller.connect(peer);
                            AppRepository.Companion repo = AppRepository.companion;
                            WifiP2pDevice selectedPeer = peer;
                            String deviceName = selectedPeer != null ? selectedPeer.deviceName : null;
                            repo.setTitle(deviceName);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Dialog dialog = getConnectingDialog();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        hideAllPeers();
                                        if (controller != null) {
                                            reconnectMsgView.setVisibility(View.VISIBLE);
                                            controller.discoverPeers();
                                        }

                                    }

                                }
                            }, 30000L);
                        }
                    }
                });
        } else if (index == 3) {
            // Fourth slot; the naming, avatar and click handling match slot 0.
            ConstraintLayout constraintLayout = peer4Layout;
            if (constraintLayout != null)
                constraintLayout.setVisibility(View.VISIBLE);
            TextView peer4NameView = this.peer4NameView;
            ImageView peer4Icon = this.peer4Icon;
            if (peer4NameView != null) {
                String peer4Name = peer.deviceName;
                String namePart4 = peer4Name.substring(0, Math.max(0, peer4Name.length() - 1));
                String avatarNumber = peer4Name.substring(Math.max(0, peer4Name.length() - 1));
                peer4NameView.setText(namePart4);
                if (peer4Icon != null) {
                    try {
                        int index4 = Integer.parseInt(avatarNumber);
                        peer4Icon.setImageResource(AvatarResolver.getAvatarResource(index4));
                    } catch (NumberFormatException ex) {
                        peer4Icon.setImageResource(AvatarResolver.getAvatarResource(0));
                        ex.printStackTrace();
                    }
                }
            }
            ConstraintLayout peer4ClickLayout = peer4Layout;
            if (peer4ClickLayout != null)
                peer4ClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (peer != null) {
                            showConnectingDialog();
                            final WifiDirectController controller = getWifiDirectUtils();
                            if (controller != null)
                                controller.connect(peer);

                            AppRepository.Companion repo = AppRepository.companion;
                            WifiP2pDevice selectedPeer = peer;
                            String deviceName = selectedPeer != null ? selectedPeer.deviceName : null;
                            repo.setTitle(deviceName);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Dialog dialog = getConnectingDialog();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        hideAllPeers();
                                        if (controller != null) {
                                            reconnectMsgView.setVisibility(View.VISIBLE);
                                            controller.discoverPeers();
                                        }

                                    }

                                }
                            }, 30000L);
                        }
                    }
                });
        } else if (index == 4) {
            // Fifth slot; the naming, avatar and click handling match slot 0.
            ConstraintLayout constraintLayout = peer5Layout;
            if (constraintLayout != null)
                constraintLayout.setVisibility(View.VISIBLE);
            TextView peer5NameView = this.peer5NameView;
            ImageView peer5Icon = this.peer5Icon;
            if (peer5NameView != null) {
                String peer5Name = peer.deviceName;
                String namePart5 = peer5Name.substring(0, Math.max(0, peer5Name.length() - 1));
                String avatarNumber = peer5Name.substring(Math.max(0, peer5Name.length() - 1));
                peer5NameView.setText(namePart5);
                if (peer5Icon != null) {
                    try {
                        int index5 = Integer.parseInt(avatarNumber);
                        peer5Icon.setImageResource(AvatarResolver.getAvatarResource(index5));
                    } catch (NumberFormatException ex) {
                        peer5Icon.setImageResource(AvatarResolver.getAvatarResource(0));
                        ex.printStackTrace();
                    }
                }

            }
            ConstraintLayout peer5ClickLayout = this.peer5Layout;
            if (peer5ClickLayout != null)
                peer5ClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (peer != null) {
                            showConnectingDialog();
                            final WifiDirectController controller = getWifiDirectUtils();
                            if (controller != null)
                                controller.connect(peer);
                            AppRepository.Companion repo = AppRepository.companion;
                            WifiP2pDevice selectedPeer = peer;
                            String deviceName = selectedPeer != null ? selectedPeer.deviceName : null;
                            repo.setTitle(deviceName);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Dialog dialog = getConnectingDialog();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        hideAllPeers();
                                        if (controller != null) {
                                            reconnectMsgView.setVisibility(View.VISIBLE);
                                            controller.discoverPeers();
                                        }

                                    }

                                }
                            }, 30000L);
                        }
                    }
                });
        } else if (index == 5) {
            // Sixth and last fixed slot. A peer at any higher index never reaches showPeer and
            // goes into the list instead.
            ConstraintLayout constraintLayout = peer6Layout;
            if (constraintLayout != null)
                constraintLayout.setVisibility(View.VISIBLE);
            TextView peer6NameView = this.peer6NameView;
            ImageView peer6Icon = this.peer6Icon;
            if (peer6NameView != null) {
                String peer6Name = peer.deviceName;
                String namePart6 = peer6Name.substring(0, Math.max(0, peer6Name.length() - 1));
                String avatarNumber = peer6Name.substring(Math.max(0, peer6Name.length() - 1));
                peer6NameView.setText(namePart6);
                if (peer6Icon != null) {
                    try {
                        int index6 = Integer.parseInt(avatarNumber);
                        peer6Icon.setImageResource(AvatarResolver.getAvatarResource(index6));
                    } catch (NumberFormatException ex) {
                        peer6Icon.setImageResource(AvatarResolver.getAvatarResource(0));
                        ex.printStackTrace();
                    }
                }

            }
            ConstraintLayout peer6ClickLayout = this.peer6Layout;
            if (peer6ClickLayout != null)
                peer6ClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (peer != null) {
                            showConnectingDialog();
                            final WifiDirectController controller = getWifiDirectUtils();
                            if (controller != null)
                                controller.connect(peer);
                            AppRepository.Companion repo = AppRepository.companion;
                            WifiP2pDevice selectedPeer = peer;
                            String deviceName = selectedPeer != null ? selectedPeer.deviceName : null;
                            repo.setTitle(deviceName);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Dialog dialog = getConnectingDialog();
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        hideAllPeers();
                                        if (controller != null) {
                                            reconnectMsgView.setVisibility(View.VISIBLE);
                                            controller.discoverPeers();
                                        }

                                    }

                                }
                            }, 30000L);
                        }
                    }
                });
        }
    }


    /**
     * Looks the slot layouts up again by id instead of using the cached fields; both point to the
     * same views. INVISIBLE keeps each slot's position reserved in the layout.
     */
    public void hideAllPeers() {
        ConstraintLayout peer1Layout = findViewById(R.id.cl_peer1);
        if (peer1Layout != null)
            peer1Layout.setVisibility(View.INVISIBLE);

        ConstraintLayout peer2Layout = findViewById(R.id.cl_peer2);
        if (peer2Layout != null)
            peer2Layout.setVisibility(View.INVISIBLE);

        ConstraintLayout peer3Layout = findViewById(R.id.cl_peer3);
        if (peer3Layout != null)
            peer3Layout.setVisibility(View.INVISIBLE);

        ConstraintLayout peer4Layout = findViewById(R.id.cl_peer4);
        if (peer4Layout != null)
            peer4Layout.setVisibility(View.INVISIBLE);

        ConstraintLayout peer5Layout = findViewById(R.id.cl_peer5);
        if (peer5Layout != null)
            peer5Layout.setVisibility(View.INVISIBLE);

        ConstraintLayout peer6Layout = findViewById(R.id.cl_peer6);
        if (peer6Layout != null)
            peer6Layout.setVisibility(View.INVISIBLE);

    }

    /**
     * Each call builds a new dialog and stores it in the field, so only the latest dialog can be
     * dismissed through it.
     */
    public final void showConnectingDialog() {
        connectingDialog = new Dialog(this);
        if (connectingDialog != null)
            connectingDialog.setCancelable(false);


        if (connectingDialog != null)
            connectingDialog.setContentView(R.layout.db_decoding_data);

        Window window = (connectingDialog != null ? connectingDialog.getWindow() : null);
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView msg = null;
        if (connectingDialog != null)
            msg = connectingDialog.findViewById(R.id.tv_deco_msg);

        if (msg != null)
            msg.setText(R.string.wait_for_connection);

        // The dialog is shown only after its content and message are set, so the user never sees
        // an empty frame.
        if (connectingDialog != null)
            connectingDialog.show();

    }

    public final Dialog getConnectingDialog() {
        return this.connectingDialog;
    }

    public final void setConnectingDialog(Dialog dialog) {
        this.connectingDialog = dialog;
    }

    public final MyBroadCast getBroadcastReceiver() {
        return this.broadcastReceiver;
    }

    public final void setBroadcastReceiver(MyBroadCast receiver) {
        this.broadcastReceiver = receiver;
    }

    public final WifiDirectController getWifiDirectUtils() {
        return this.wifiDirectUtils;
    }

    public final void setWifiDirectUtils(WifiDirectController controller) {
        this.wifiDirectUtils = controller;
    }

    public final RecyclerView getDeviceListView() {
        return this.deviceListView;
    }

    public final void setDeviceListView(RecyclerView recyclerView) {
        this.deviceListView = recyclerView;
    }

    public final DeviceListAdapter getDeviceAdapter() {
        return this.deviceAdapter;
    }

    public final void setDeviceAdapter(DeviceListAdapter adapter) {
        this.deviceAdapter = adapter;
    }

    /**
     * Returns the same instance the adapter holds, so callers that change it must notify the
     * adapter to update the list.
     */
    public final ArrayList<WifiP2pDevice> getPeerDevices() {
        return this.peerDevices;
    }

    /**
     * Replacing the list does not reach the adapter, which keeps the list it was built with.
     */
    public final void setPeerDevices(ArrayList<WifiP2pDevice> devices) {
        this.peerDevices = devices;
    }

    /**
     * Used by the 10-second list timeout. The slots are hidden only when a connect is still
     * pending, and the dialog field is left as it is.
     */
    public void dismissConnectingDialog() {
        Dialog connectingDialog = this.getConnectingDialog();
        if (connectingDialog != null) {
            connectingDialog.dismiss();
            this.hideAllPeers();
        }

    }

    /**
     * Opens this app's system details page, where permissions can be granted by hand. The given
     * code comes back to onActivityResult when the user returns.
     */
    public final void openAppSettings(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the transfer screen ends this join session, so all shared sockets are
        // closed before the activity finishes.
        if (requestCode == AppRepository.transferRequestCode) {
            WifiDirectController.Companion companion = WifiDirectController.Companion;
            ServerSocket serverSocket = companion.getServerSocket();
            // Each close has its own try, so a failure on one socket still lets the others close
            // and the screen finish.
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Socket groupSocket = companion.getGroupSocket();
            if (groupSocket != null) {
                try {
                    groupSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Socket clientSocket = companion.getClientSocket();
            if (clientSocket != null) {
                try {
                    clientSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Clearing the references after closing stops any later screen from reusing a closed
            // socket.
            companion.setClientSocket(null);
            companion.setServerSocket(null);
            companion.setGroupSocket(null);
            finish();
        } else if (requestCode == 7377) {
            if (LocationStateChecker.INSTANCE.isEnabled(this) && wifiDirectUtils != null)
                wifiDirectUtils.discoverPeers();

        } else if (requestCode == AppRepository.companion.getPermissionRequestCode()) {
            if (PermissionHelper.helper.hasPermission(this)) {
                permissionsLayout.setVisibility(View.GONE);
                // With the permission granted, this call moves on to the location-enabled step, or
                // does nothing if location is already on.
                requestLocationPermission();
            } else {
                permissionsLayout.setVisibility(View.VISIBLE);
                permissionDetailsView.setText(getApplicationContext().getResources().getString(R.string.location_permission_Create_group_msg));
                // Still denied: the panel stays up and its button starts the permission flow
                // again.
                givePermissionButton.setOnClickListener(new PermissionButtonListener(this));
            }
        } else if (requestCode == AppRepository.locationPermissionRequestCode) {
            requestLocationPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This branch returns for a grant with location on and in the rationale case. Every other
        // outcome falls through to the shared handling after the if chain.
        if (requestCode == AppRepository.companion.getPermissionRequestCode()) {
            PermissionHelper.LocationPermissionHelper helper = PermissionHelper.helper;
            // With location on, a grant needs no more work here, because onResume will start
            // discovery. A denial falls through to the shared panel and settings handling below.
            if (helper.isLocationEnabled(this)) {
                ConstraintLayout layout = permissionsLayout;
                if (layout != null)
                    layout.setVisibility(View.GONE);
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    return;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // An empty permissions array means the request was interrupted. Both that case and
                // a denial that allows a rationale show the panel with a retry button, then
                // return.
                if (permissions.length == 0 || shouldShowRequestPermissionRationale(permissions[0])) {
                    ConstraintLayout layout = permissionsLayout;
                    if (layout != null)
                        layout.setVisibility(View.VISIBLE);
                    permissionDetailsView.setText(getApplicationContext().getResources().getString(R.string.Storage_permission_Create_group_msg));
                    Button button = givePermissionButton;
                    if (button != null)
                        button.setOnClickListener(v -> requestLocationPermission());
                    return;
                }
                // Reached when location is off and no rationale applies. After this request the
                // method still falls through to the shared handling.
                helper.requestStoragePermission(this);
            }
        } else if (requestCode == AppRepository.locationPermissionRequestCode && grantResults.length != 0) {
            ConstraintLayout layout = permissionsLayout;
            if (layout != null)
                layout.setVisibility(View.GONE);
            requestLocationPermission();
            return;
        }
        // Below API 23 there is no runtime rationale, and an interrupted request names no
        // permission, so the permission panel is shown with a button that asks again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions.length == 0) {
            ConstraintLayout layout = permissionsLayout;
            if (layout != null)
                layout.setVisibility(View.VISIBLE);
            permissionDetailsView.setText(getApplicationContext().getResources().getString(R.string.location_permission_Create_group_msg));
            Button button = givePermissionButton;
            if (button != null)
                button.setOnClickListener(v -> {
                    PermissionHelper.LocationPermissionHelper permissionHelper = PermissionHelper.helper;
                    if (!permissionHelper.hasPermission(JoinActivity.this))
                        permissionHelper.requestPermission(JoinActivity.this);
                });
        } else if (shouldShowRequestPermissionRationale(permissions[0])) {
            ConstraintLayout layout = permissionsLayout;
            if (layout != null)
                layout.setVisibility(View.VISIBLE);
            permissionDetailsView.setText(getApplicationContext().getResources().getString(R.string.location_permission_Create_group_msg));
            Button button = givePermissionButton;
            if (button != null)
                button.setOnClickListener(v -> {
                    PermissionHelper.LocationPermissionHelper permissionHelper = PermissionHelper.helper;
                    if (!permissionHelper.hasPermission(JoinActivity.this))
                        permissionHelper.requestPermission(JoinActivity.this);
                });
        } else {
            // No rationale after a denial means the system will not show the prompt again, so the
            // only way forward is a dialog pointing to the app settings.
            PermissionHelper.helper.showSettingsDialog(this, new PermissionResultCallback(this));
        }
    }

    /**
     * Handles one stage per call: the permission first, then location being on. When both hold it
     * does nothing, and onResume or a result handler starts discovery.
     */
    public final void requestLocationPermission() {
        PermissionHelper.LocationPermissionHelper helper = PermissionHelper.helper;
        if (!helper.hasPermission(this))
            helper.requestPermissionWithExplanation(this, new LocationResultCallback(this));
        else if (!helper.isLocationEnabled(this))
            helper.showEnableLocationDialog(this, new LocationEnableCallback(this));

    }


    public final void startWifiDirectIfReady() {
        // All three radios must be on. If any is off the user is sent to the connection-processing
        // screen instead of seeing a discovery that cannot work.
        if (LocationStateChecker.INSTANCE.isEnabled(this) && WifiStateChecker.INSTANCE.isEnabled(this) && BluetoothStateChecker.INSTANCE.isEnabled(this)) {
            // Setup runs once per foreground period. onPause sets broadcastReceiver to null, so
            // each resume builds a new controller and clears any group left over from earlier.
            if (broadcastReceiver == null) {
                wifiDirectUtils = new WifiDirectController(this);
                // Any existing group is removed before discovery, so this device starts as a plain
                // peer that can join an owner.
                wifiDirectUtils.removeGroup();
                broadcastReceiver = new MyBroadCast();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                registerReceiver(broadcastReceiver, intentFilter);

            }
            // A new discovery round starts with no pending connect, which also cancels any timeout
            // still queued.
            connectingDialog = null;
            final WifiDirectController controller = wifiDirectUtils;
            // The discovering flag is reset before the controller registers its receiver and
            // starts discovery, so each resume begins a fresh round.
            if (controller != null)
                controller.setDiscovering(false);
            if (controller != null)
                controller.registerReceiver();
            if (controller != null)
                controller.discoverPeers();
        } else {
            // This screen finishes here, so back from the processing screen does not come back to
            // a screen that cannot discover.
            goToConnectionProcessing();
        }
    }

    // Renames this device through the hidden WifiP2pManager.setDeviceName method.
    private void setWifiDeviceName(Context context, final String newName) {
        // WIFI_P2P_SERVICE may be absent on devices without Wi-Fi Direct. The channel is opened on
        // the main looper so any callbacks run on the UI thread.
        WifiP2pManager manager = null;
        if (context != null) {
            manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        }
        WifiP2pManager.Channel channel = null;
        if (manager != null)
            channel = manager.initialize(this, getMainLooper(), null);
        try {
            // The method is looked up by the channel's runtime class with a String and an
            // ActionListener. Any lookup or invoke failure is caught below, printed, and the name
            // stays unchanged.
            Method method = manager.getClass().getMethod("setDeviceName", channel.getClass(), String.class, WifiP2pManager.ActionListener.class);
            method.setAccessible(true);
            // The listener's result is not used, so a rename that fails is not visible to the
            // user.
            method.invoke(manager, channel, newName, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(int reason) {
                    String msg = reason + "..";
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * finish removes this screen from the back stack once the processing screen is launched.
     */
    private void goToConnectionProcessing() {
        startActivity(new Intent(this, ConnectionProcessingActivity.class));
        finish();
    }

    /**
     * Lists the permissions the app asks for in this flow. The dialog's button is handled by
     * RationaleClickListener.
     */
    public final void showLocationRationale() {
        DialogUtils.helper.showExplanationDialog(this, "Permissions", "Permissions required", "This app needs following permissions in order to discover nearby devices and share data.\n1.Location permission\n2.Storage Permission", new RationaleClickListener(this));
    }

    /**
     * Called on every resume, and uses the ad settings entry for the join-group screen to fill the
     * banner container.
     */
    private void loadBannerAd() {
        AdManager.getInstance(this)
                .showNativeBannerAd(
                        (LinearLayout) findViewById(R.id.ad_native_banner),
                        AdManager.loadAdsData(this)
                                .getAds()
                                .getOther()
                                .getJoinGroupNativeBanner());

    }
}
