/*
 * Shows, for each of location, Wi-Fi and Bluetooth, either an "enabled" row or a button that asks
 * to turn that radio on, and leaves the screen once all three are on. onCreate binds the views,
 * runs updateUI once, then registers one MyBroadCast receiver for all three state-change
 * broadcasts, which onDestroy unregisters. updateUI counts the enabled radios, and at three it
 * opens CreateGroupActivity when AppRepository.history is empty or JoinActivity otherwise, then
 * finishes. onActivityResult only flips the row for the returned request code, and onBackPressed
 * repeats the all-three check before leaving.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Broadcasts.MyBroadCast;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive.CreateGroupActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.JoinActivity;

import unnamed.BaseActivity;
import unnamed.AppRepository;
import unnamed.AdManager;
import unnamed.WifiStateChecker;
import unnamed.BluetoothStateChecker;
import unnamed.LocationStateChecker;

public final class ConnectionProcessingActivity extends BaseActivity {
    public ConstraintLayout bluetoothEnabledLayout;
    public Button bluetoothDisabledButton;
    public ConstraintLayout  gpsEnabledLayout;
    public Button gpsDisabledButton;
    public ConstraintLayout  wifiEnabledLayout;
    public Button wifiDisabledButton;
    /**
     * Stays null until registerStateReceiver runs, which is why onDestroy checks it before
     * unregistering.
     */
    private MyBroadCast receiver;

    /**
     * Must run before updateUI, which dereferences every one of these fields.
     */
    private void bindViews() {
        this.gpsEnabledLayout = (ConstraintLayout) findViewById(R.id.gps_enabled);
        this.wifiDisabledButton = (Button) findViewById(R.id.wifi_disabled);
        this.wifiEnabledLayout = (ConstraintLayout) findViewById(R.id.wifi_enabled);
        this.gpsDisabledButton = (Button) findViewById(R.id.gps_disabled);
        this.bluetoothDisabledButton = (Button) findViewById(R.id.bluetooth_disabled);
        this.bluetoothEnabledLayout = (ConstraintLayout) findViewById(R.id.bluetooth_enabled);
    }

    private void loadBannerAd() {
        LinearLayout connectionProcessNativeBanner = (LinearLayout) this.findViewById(R.id.ad_native_banner);
        AdManager.getInstance(this).showNativeBannerAd(connectionProcessNativeBanner, AdManager.loadAdsData(this).getAds().getOther().getConnectionProcessNativeBanner());
    }

    /**
     * One filter with three actions lets a single receiver hear changes to any of the three
     * radios.
     */
    private void registerStateReceiver() {
        receiver = new MyBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(receiver, filter);
    }

    /**
     * Rebuilds all three rows from live state on every call; setOnClickListener replaces any
     * earlier listener, so repeated calls do not stack handlers. Example: location on, Wi-Fi on,
     * Bluetooth off gives connectedCount 2, so the rows update but no navigation happens.
     */
    public final void updateUI() {
        boolean isLocationEnabled = LocationStateChecker.INSTANCE.isEnabled(this);
        // Counts enabled radios, from 0 to 3; only the value 3 triggers navigation below.
        int connectedCount = 0;
        if (isLocationEnabled) {
            gpsEnabledLayout.setVisibility(View.VISIBLE);
            gpsDisabledButton.setVisibility(View.GONE);
            connectedCount++;
        } else {
            gpsEnabledLayout.setVisibility(View.GONE);
            gpsDisabledButton.setVisibility(View.VISIBLE);
        }
        gpsEnabledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGpsLayoutClick(view);
            }
        });
        gpsDisabledButton.setOnClickListener(v -> LocationStateChecker.INSTANCE.requestEnable(this));

        boolean isWifiEnabled = WifiStateChecker.INSTANCE.isEnabled(this);
        if (isWifiEnabled) {
            connectedCount++;
            wifiEnabledLayout.setVisibility(View.VISIBLE);
            wifiDisabledButton.setVisibility(View.GONE);
        } else {
            wifiEnabledLayout.setVisibility(View.GONE);
            wifiDisabledButton.setVisibility(View.VISIBLE);
        }
        wifiEnabledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onWifiLayoutClick(view);
            }
        });
        wifiDisabledButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WifiStateChecker.INSTANCE.requestEnable(ConnectionProcessingActivity.this, true);
            }
        });

        boolean isBluetoothEnabled = BluetoothStateChecker.INSTANCE.isEnabled(this);
        if (isBluetoothEnabled) {
            connectedCount++;
            bluetoothEnabledLayout.setVisibility(View.VISIBLE);
            bluetoothDisabledButton.setVisibility(View.GONE);
        } else {
            bluetoothEnabledLayout.setVisibility(View.GONE);
            bluetoothDisabledButton.setVisibility(View.VISIBLE);
        }
        bluetoothEnabledLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBluetoothLayoutClick(view);
            }
        });
        bluetoothDisabledButton.setOnClickListener(v -> BluetoothStateChecker.INSTANCE.requestEnable(this));

        // All three radios are on: continue to the next screen.
        if (connectedCount == 3) {
            // An empty history picks CreateGroupActivity; any entries pick JoinActivity.
            if (AppRepository.history.isEmpty()) {
                startActivity(new Intent(this, CreateGroupActivity.class));
            } else {
                startActivity(new Intent(this, JoinActivity.class));
            }
            // Finishing removes this screen, so back from the next screen does not return here.
            finish();
        }
    }

    public static void onGpsLayoutClick(View it) {
    }

    public static void onWifiLayoutClick(View it) {
    }

    public static void onBluetoothLayoutClick(View it) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppRepository.enableLocationRequestCode) {
            if (LocationStateChecker.INSTANCE.isEnabled(this)) {
                gpsEnabledLayout.setVisibility(View.VISIBLE);
                gpsDisabledButton.setVisibility(View.GONE);
            }
        } else if (requestCode == AppRepository.enableBluetoothRequestCode) {
            if (BluetoothStateChecker.INSTANCE.isEnabled(this)) {
                bluetoothEnabledLayout.setVisibility(View.VISIBLE);
                bluetoothDisabledButton.setVisibility(View.GONE);
            }
        } else if (requestCode == AppRepository.enableWifiRequestCode && WifiStateChecker.INSTANCE.isEnabled(this)) {
            wifiEnabledLayout.setVisibility(View.VISIBLE);
            wifiDisabledButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The same three-way test as updateUI, so back with everything on still moves forward;
        // otherwise it just closes the screen.
        if (LocationStateChecker.INSTANCE.isEnabled(this) && WifiStateChecker.INSTANCE.isEnabled(this) && BluetoothStateChecker.INSTANCE.isEnabled(this)) {
            if (AppRepository.history.isEmpty()) {
                startActivity(new Intent(this, CreateGroupActivity.class));
            } else {
                startActivity(new Intent(this, JoinActivity.class));
            }
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_processing);

        // Routing the back image through onBackPressed gives it the same forward-or-close
        // behaviour as the system back key.
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());

        // bindViews has to come before updateUI, or the visibility calls would hit null fields.
        bindViews();
        updateUI();
        registerStateReceiver();
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested in onResume, so a banner is asked for each time the screen returns to the
        // foreground.
        loadBannerAd();
    }
}
