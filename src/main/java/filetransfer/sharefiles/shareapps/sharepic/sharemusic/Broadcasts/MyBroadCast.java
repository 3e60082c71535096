/*
 * Forwards three kinds of system broadcast, location provider changes, Bluetooth state changes and
 * Wi-Fi state changes, to the screen that receives them. The target is picked by the runtime type
 * of the Context passed to onReceive. ConnectionProcessingActivity refreshes its UI, JoinActivity
 * starts Wi-Fi Direct if ready, and CreateGroupActivity starts Wi-Fi Direct; any other Context is
 * ignored.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Broadcasts;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity.ConnectionProcessingActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive.CreateGroupActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.JoinActivity;

import unnamed.FileTypes;

public final class MyBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent passes a null action into the comparison instead of being dereferenced
        // here.
        if (FileTypes.isActionEqual(intent != null ? intent.getAction() : null, LocationManager.PROVIDERS_CHANGED_ACTION)) {
            if (context != null) {
                // The type checks run in this order and at most one handler fires; a Context
                // matching none of the three types is ignored.
                if (context instanceof ConnectionProcessingActivity) {
                    ((ConnectionProcessingActivity) context).updateUI();
                } else if (context instanceof JoinActivity) {
                    ((JoinActivity) context).startWifiDirectIfReady();
                } else if (context instanceof CreateGroupActivity) {
                    ((CreateGroupActivity) context).startWifiDirect();
                }
            }
        } else if (FileTypes.isActionEqual(intent != null ? intent.getAction() : null, BluetoothAdapter.ACTION_STATE_CHANGED)) {
            if (context != null) {
                if (context instanceof ConnectionProcessingActivity) {
                    ((ConnectionProcessingActivity) context).updateUI();
                } else if (context instanceof JoinActivity) {
                    ((JoinActivity) context).startWifiDirectIfReady();
                } else if (context instanceof CreateGroupActivity) {
                    ((CreateGroupActivity) context).startWifiDirect();
                }
            }
        } else if (FileTypes.isActionEqual(intent != null ? intent.getAction() : null, WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing extra counts as the unknown state. Only disabled and enabled go on to the
            // dispatch; the transitional states return here.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            // Trace: ENABLING fails both tests and returns at the inner check, while DISABLED
            // fails the outer test and falls through to the dispatch.
            if (state != WifiManager.WIFI_STATE_DISABLED) {
                if (state != WifiManager.WIFI_STATE_ENABLED) {
                    return;
                }
            }
            // Unlike the other two branches there is no null check on context here, but a null
            // context fails every instanceof test, so nothing is called.
            if (context instanceof ConnectionProcessingActivity) {
                ((ConnectionProcessingActivity) context).updateUI();
            } else if (context instanceof JoinActivity) {
                ((JoinActivity) context).startWifiDirectIfReady();
            } else if (context instanceof CreateGroupActivity) {
                ((CreateGroupActivity) context).startWifiDirect();
            }
        }
    }
}
