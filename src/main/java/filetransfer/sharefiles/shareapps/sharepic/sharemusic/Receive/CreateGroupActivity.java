/*
 * Runs the receiving side of a Wi-Fi Direct transfer by making this device a group owner. onCreate
 * shows the stored profile, renames the P2P device by reflection and starts the permission flow,
 * and onResume calls startWifiDirect once location permission is held and location is on.
 * startWifiDirect sends the user to ConnectionProcessingActivity if location, Wi-Fi or Bluetooth
 * is off; otherwise it builds a WifiDirectController, registers MyBroadCast and creates the group.
 * onPause unregisters and clears the receiver, so a later start rebuilds both. Back press and the
 * transfer result close and clear the sockets kept in WifiDirectController.Companion.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity.ConnectionProcessingActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Broadcasts.MyBroadCast;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collection;

import unnamed.AdManager;
import unnamed.AppRepository;
import unnamed.AvatarResolver;
import unnamed.BaseActivity;
import unnamed.BluetoothStateChecker;
import unnamed.DialogUtils;
import unnamed.LocationStateChecker;
import unnamed.PeerListener;
import unnamed.PermissionDeniedCallback;
import unnamed.PermissionDialogCallback;
import unnamed.PermissionHelper;
import unnamed.PermissionRequestCallback;
import unnamed.PrefsHelper;
import unnamed.WifiDirectController;
import unnamed.WifiStateChecker;

public final class CreateGroupActivity extends BaseActivity implements PeerListener,
        PermissionHelper.RationaleCallback,
        PermissionHelper.ExplanationCallback {

    /**
     * Non-null only from registration in startWifiDirect until onPause; it doubles as the flag
     * that decides whether startWifiDirect builds a new controller and registers again.
     */
    private MyBroadCast broadcastReceiver;
    public TextView permissionDetailsView;
    public Button givePermissionButton;
    public ConstraintLayout permissionsLayout;
    public ImageView profileImageView;
    public TextView profileNameView;
    public TextView noteView;
    public ImageView backImageView;
    /**
     * Set in onCreate before setDeviceName, which reads it to get the WifiP2pManager.
     */
    private Context activityContext;
    /**
     * Null until the first startWifiDirect with all three radios on, and replaced by a new
     * instance after each pause, since that path depends on broadcastReceiver being null.
     */
    private WifiDirectController wifiDirectUtils;

    /**
     * The four PeerListener callbacks have empty bodies, so peer events cause no action on this
     * screen.
     */
    @Override
    public void onPeersAvailable(@NonNull Collection<? extends WifiP2pDevice> peers) {
    }

    @Override
    public void onPeerConnectRequest(@NonNull WifiP2pDevice peer) {
    }

    @Override
    public void onPeerSelected(@NonNull WifiP2pDevice peer) {
    }

    @Override
    public void onNameUpdated(@NonNull String name, @NonNull String deviceAddress, int status) {
    }

    /**
     * Must run after setContentView; findViewById returns null for ids missing from the layout,
     * which the null checks in onCreate and elsewhere allow for.
     */
    private void initViews() {
        profileNameView = findViewById(R.id.tvProfileName);
        profileImageView = findViewById(R.id.ivReceiverProfile);
        noteView = findViewById(R.id.tvNote);
        backImageView = findViewById(R.id.ivBack);
        permissionsLayout = findViewById(R.id.cl_permissions_layout);
        permissionDetailsView = findViewById(R.id.tv_permission_details);
        givePermissionButton = findViewById(R.id.give_permission);
    }

    /**
     * Called from each onResume, so the banner is requested again whenever the screen returns.
     */
    private void loadBannerAd() {
        AdManager.getInstance(this).showNativeBannerAd(
                (LinearLayout) findViewById(R.id.ad_native_banner),
                AdManager.loadAdsData(this).getAds().getOther().getCreateGroupNativeBanner()
        );
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        initViews();
        // Must stay before setDeviceName: with activityContext still null, the manager and channel
        // would be null, the reflection call would throw, and the catch would leave the name
        // unchanged.
        activityContext = this;

        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider is checked, and if it is off the location settings open while
        // onCreate carries on.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, "please enable location services", Toast.LENGTH_LONG).show();
            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

        // Set the device name
        int profilePicId = PrefsHelper.getInt("profile", 0);
        // profilePicId falls back to 0 when no "profile" value is stored, and the same number
        // picks the avatar below.
        setDeviceName(profilePicId);

        // Set the profile name
        String profileName = PrefsHelper.getString("user_name", "Device Name");
        // Set the profile image
        if (profileImageView != null) {
            profileImageView.setImageResource(AvatarResolver.getAvatarResource(profilePicId));
        }

        if (profileNameView != null) {
            profileNameView.setText(profileName);
        }

        // Set the note
        String note = "Ask your friend to open sender, select the files to be transferred, tap \"<font color='#FFFFFF'>Send</font>\" to establish a connection with you.";
        // The font tag renders "Send" in white inside the note.
        noteView.setText(Html.fromHtml(note));

        // Set the back button click listener
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Goes through the overridden onBackPressed, so the back icon also closes the
                // sockets and removes the group.
                onBackPressed();
            }
        });

        // Check and request permissions
        checkAndRequestPermissions();
    }


    // Set the device name
    private void setDeviceName(int profilePicId) {
        WifiP2pManager manager = activityContext != null ? (WifiP2pManager) activityContext.getSystemService(WIFI_P2P_SERVICE) : null;
        WifiP2pManager.Channel channel = manager != null ? manager.initialize(this, getMainLooper(), null) : null;
        try {
            // The stored name, or Build.MODEL, gets the picture id appended, so a stored name
            // "Phone" with id 3 becomes "Phone3". Unlike the label in onCreate, the fallback here
            // is the model, not "Device Name".
            String deviceName = PrefsHelper.getString("user_name", Build.MODEL)
                    + profilePicId;
            // setDeviceName is looked up by reflection on the manager's class. A null manager or
            // channel, a missing method or a denied call all land in the catch, which only prints
            // the trace.
            Method setDeviceName = manager.getClass().getMethod("setDeviceName", channel.getClass(), String.class, WifiP2pManager.ActionListener.class);
            setDeviceName.setAccessible(true);
            setDeviceName.invoke(manager, channel, deviceName, new WifiP2pManager.ActionListener() {
                @Override
                public final void onSuccess() {
                }

                @Override
                public final void onFailure(int value) {
                    String errorMessage = value + "..";
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBannerAd();
        // Runs on every resume, including returns from settings screens, so the group starts as
        // soon as permission is held and location is on.
        if (PermissionHelper.helper.hasPermission(this) && PermissionHelper.helper.isLocationEnabled(this)) {
            startWifiDirect();
        }
    }

    // Open the connection processing screen
    private void openConnectionProcessingScreen() {
        // ConnectionProcessingActivity is started only from the ad's onComplete callback inside
        // startActivityAfterAd.
        startActivityAfterAd(
                new Intent(this, ConnectionProcessingActivity.class)
        );
        finish();
    }

    @Override
    public void onExplanationDeclined() {
        showPermissionDialog(); // Show a dialog asking for permissions
    }

    public final void showPermissionDialog() {
        DialogUtils.helper.showExplanationDialog(this, "Permissions", "Permissions required", "This app needs following permissions in order to discover nearby devices and share data.\n1.Location permission\n2.Storage Permission", new PermissionDialogCallback(this));
    }

    /**
     * There are three outcomes. No permission requests it with an explanation, and permission
     * without location shows the enable-location dialog. With both, nothing happens here and
     * onResume starts Wi-Fi Direct.
     */
    public final void checkAndRequestPermissions() {
        PermissionHelper.LocationPermissionHelper locationPermissionHelper = PermissionHelper.helper;
        if (locationPermissionHelper.hasPermission(this)) {
            if (!locationPermissionHelper.isLocationEnabled(this)) {
                locationPermissionHelper.showEnableLocationDialog(this, this);
            }
        } else {
            locationPermissionHelper.requestPermissionWithExplanation(this, new PermissionRequestCallback(this));
        }
    }

    // Start the WifiDirect service
    public final void startWifiDirect() {
        // Reached from onResume and, through MyBroadCast, on every location, Wi-Fi or Bluetooth
        // change. For example, with location and Wi-Fi on but Bluetooth off, the user is sent to
        // ConnectionProcessingActivity and this screen finishes.
        if (!LocationStateChecker.INSTANCE.isEnabled(this)
                || !WifiStateChecker.INSTANCE.isEnabled(this)
                || !BluetoothStateChecker.INSTANCE.isEnabled(this)) {
            openConnectionProcessingScreen();  // Open a screen for connection processing
        } else {
            // Because onPause nulls broadcastReceiver, each resume after a pause creates a fresh
            // controller and registers again, and any existing group is removed before a new one
            // is made.
            if (broadcastReceiver == null) {
                // Create an instance of WifiDirectUtils
                wifiDirectUtils = new WifiDirectController(this);

                // Remove any existing group
                wifiDirectUtils.removeGroup();

                // Initialize the broadcast receiver
                broadcastReceiver = new MyBroadCast();

                // Create an intent filter for the desired broadcast actions
                IntentFilter intentFilter = new IntentFilter();
                // These are the three actions MyBroadCast handles; for this activity each one
                // leads back into startWifiDirect, which skips this block while the receiver is
                // still set.
                intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

                // Register the broadcast receiver with the intent filter
                registerReceiver(broadcastReceiver, intentFilter);
            }

            // Set the device's discovery state to true
            if (this.wifiDirectUtils != null) {
                this.wifiDirectUtils.setDiscovering(true);
            }

            if (this.wifiDirectUtils != null) {
                // Register the WifiDirect broadcast receiver
                this.wifiDirectUtils.registerReceiver();
            }

            // The calls from here on run on every entry, so each radio broadcast that finds all
            // three radios on asks the controller to create the group again.
            if (this.wifiDirectUtils != null) {
                // Create the group
                this.wifiDirectUtils.createGroup();
            } else if (this.wifiDirectUtils != null) {
                // Discover peer devices
                this.wifiDirectUtils.discoverPeers();
            }
        }
    }

    public final WifiDirectController getWifiDirectUtils() {
        return wifiDirectUtils;
    }

    @Override
    public void onRationaleAccepted() {
        // Opens this app's details page; the return is handled in onActivityResult under the same
        // request code.
        openAppSettings(AppRepository.companion.getPermissionRequestCode());
    }

    @Override
    public void onRationaleDeclined() {
        // Only the text and the button change here, and the panel's visibility is left as it is.
        // Tapping the button restarts the permission check.
        permissionDetailsView.setText(getApplicationContext().getResources().getString(R.string.Storage_permission_Create_group_msg));
        Button button = givePermissionButton;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    checkAndRequestPermissions();
                }
            });
        }
    }

    public final void openAppSettings(int requestCode) {
        Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name makes the settings screen open this app's
        // details.
        appSettingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(appSettingsIntent, requestCode);
    }

    @Override
    public void onExplanationAccepted() {
        PermissionHelper.helper.openLocationSettings(this);
    }

    /**
     * A controller set here is replaced when startWifiDirect runs while broadcastReceiver is null.
     */
    public final void setWifiDirectUtils(WifiDirectController wifiP2pManager) {
        wifiDirectUtils = wifiP2pManager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For this code the outcome follows whether location is enabled, not the grant array. With
        // location on the panel is hidden. Otherwise, on API 23 and above, a permission that still
        // allows a rationale shows the panel with the storage message, and one the user blocked
        // opens the settings dialog. Below API 23 with location off, nothing happens.
        if (requestCode == AppRepository.companion.getPermissionRequestCode()) {
            PermissionHelper.LocationPermissionHelper locationPermissionHelper = PermissionHelper.helper;
            if (locationPermissionHelper.isLocationEnabled(this)) {
                if (this.permissionsLayout != null) {
                    this.permissionsLayout.setVisibility(View.GONE);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    if (this.permissionsLayout != null) {
                        this.permissionsLayout.setVisibility(View.VISIBLE);
                    }
                    permissionDetailsView.setText(getApplicationContext().getResources().getString(R.string.Storage_permission_Create_group_msg));
                    if (this.givePermissionButton != null) {
                        this.givePermissionButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                checkAndRequestPermissions();
                            }
                        });
                    }
                } else {
                    locationPermissionHelper.showSettingsDialog(this, this);
                }
            }

        } else if (requestCode == AppRepository.locationPermissionRequestCode) {
            // Counts as denied when either array is empty, as for an interrupted request, or when
            // the first result is not granted. For example, one permission with result DENIED and
            // rationale true shows the panel, while rationale false, as after "don't ask again",
            // goes to requestPermissionWithRationale.
            if ((grantResults.length == 0 || permissions.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                // Below API 23 there is no rationale query, and an interrupted request names no
                // permission to ask about, so the panel is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions.length == 0 || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(permissions[0]))) {
                    if (this.permissionsLayout != null) {
                        this.permissionsLayout.setVisibility(View.VISIBLE);
                    }
                    permissionDetailsView.setText(getApplicationContext().getResources().getString(R.string.location_permission_Create_group_msg));
                    if (this.givePermissionButton != null) {
                        this.givePermissionButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // Re-checks first, so a tap after permission was granted elsewhere
                                // does not request it again.
                                if (!PermissionHelper.helper.hasPermission(CreateGroupActivity.this)) {
                                    PermissionHelper.helper.requestPermission(CreateGroupActivity.this);
                                }
                            }
                        });
                    }
                } else {
                    PermissionHelper.helper.requestPermissionWithRationale(this, new PermissionDeniedCallback(this));
                }
            } else {
                if (this.permissionsLayout != null) {
                    this.permissionsLayout.setVisibility(View.GONE);
                }
                // With permission granted, the check moves on to whether location is enabled.
                checkAndRequestPermissions();
            }
        }
    }

    /**
     * The intent is captured and launched only when the interstitial flow calls onComplete.
     */
    public void startActivityAfterAd(Intent intent) {
        AdManager.getInstance(this).showInterstitialByPlatform(
                new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        startActivity(intent);
                    }
                },
                AdManager.loadAdsData(this).getAds().getOther().getCreateGroupToConnectionProcessFa()
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The transfer screen has returned. Each of the three shared sockets is closed in its own
        // try block, so a failure on one does not stop the others from closing.
        if (requestCode == AppRepository.transferRequestCode) {

            ServerSocket serverSocket = WifiDirectController.Companion.getServerSocket();
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Socket socket = WifiDirectController.Companion.getGroupSocket();
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            Socket clientSocket = WifiDirectController.Companion.getClientSocket();
            if (clientSocket != null) {
                try {
                    clientSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Cleared after closing so that later readers of the Companion fields find no closed
            // socket.
            WifiDirectController.Companion.setClientSocket(null);
            WifiDirectController.Companion.setServerSocket(null);
            WifiDirectController.Companion.setGroupSocket(null);

            finish();
        } else if (requestCode == 7377) {
            // Peer discovery restarts only if location is now on and a controller already exists.
            if (LocationStateChecker.INSTANCE.isEnabled(this)) {
                if (this.wifiDirectUtils != null) {
                    this.wifiDirectUtils.discoverPeers();
                }
            }
        } else if (requestCode == AppRepository.companion.getPermissionRequestCode()) {
            // On return from app settings, a granted permission hides the panel and continues the
            // check; otherwise the panel shows the location message and its button retries. This
            // branch uses permissionsLayout and givePermissionButton without null checks, so both
            // views must exist.
            if (PermissionHelper.helper.hasPermission(this)) {
                permissionsLayout.setVisibility(View.GONE);
                checkAndRequestPermissions();
            } else {
                permissionsLayout.setVisibility(View.VISIBLE);
                permissionDetailsView.setText(getApplicationContext().getResources().getString(R.string.location_permission_Create_group_msg));
                givePermissionButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        checkAndRequestPermissions();
                    }
                });
            }
        } else if (requestCode == AppRepository.locationPermissionRequestCode) {
            // Under the location request code the check simply runs again.
            checkAndRequestPermissions();
        }
    }

    @Override
    public void onBackPressed() {
        // Same teardown as the transfer result, plus removing the group, all before super finishes
        // the activity.
        ServerSocket serverSocket = WifiDirectController.Companion.getServerSocket();
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Socket socket = WifiDirectController.Companion.getGroupSocket();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        Socket clientSocket = WifiDirectController.Companion.getClientSocket();
        if (clientSocket != null) {
            try {
                clientSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        WifiDirectController.Companion.setClientSocket(null);
        WifiDirectController.Companion.setServerSocket(null);
        WifiDirectController.Companion.setGroupSocket(null);
        if (this.wifiDirectUtils != null) {
            this.wifiDirectUtils.removeGroup();
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // The controller's receiver and discovery stop first, then MyBroadCast is unregistered.
        // The null check matters because unregistering a receiver that was never registered throws
        // IllegalArgumentException, and nulling the field lets the next startWifiDirect register
        // afresh.
        if (this.wifiDirectUtils != null) {
            this.wifiDirectUtils.unregisterReceiver();
        }
        if (this.wifiDirectUtils != null) {
            this.wifiDirectUtils.stopPeerDiscovery();
        }
        if (this.broadcastReceiver != null) {
            unregisterReceiver(this.broadcastReceiver);
        }
        this.broadcastReceiver = null;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the group whenever a controller exists, which also covers exits that skip
        // onBackPressed.
        if (this.wifiDirectUtils != null) {
            this.wifiDirectUtils.removeGroup();
        }
    }
}
