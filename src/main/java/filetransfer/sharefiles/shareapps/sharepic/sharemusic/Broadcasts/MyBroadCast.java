package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity.ConnectionProcessingActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive.CreateGroupActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.JoinActivity;

import unnamed.FileTypes;

/**
 * Registered at runtime by the activities below, so the context handed to onReceive is the
 * registering activity, and the action is routed by its type. A context of any other type is
 * ignored.
 */
public final class MyBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which is passed on to the match rather than read from
        // the intent.
        if (FileTypes.isActionEqual(intent != null ? intent.getAction() : null, "android.location.PROVIDERS_CHANGED")) {
            if (context != null) {
                if (context instanceof ConnectionProcessingActivity) {
                    ((ConnectionProcessingActivity) context).updateUI();
                } else if (context instanceof JoinActivity) {
                    ((JoinActivity) context).startWifiDirectIfReady();
                } else if (context instanceof CreateGroupActivity) {
                    ((CreateGroupActivity) context).startWifiDirect();
                }
            }
        } else if (FileTypes.isActionEqual(intent != null ? intent.getAction() : null, "android.bluetooth.adapter.action.STATE_CHANGED")) {
            if (context != null) {
                if (context instanceof ConnectionProcessingActivity) {
                    ((ConnectionProcessingActivity) context).updateUI();
                } else if (context instanceof JoinActivity) {
                    ((JoinActivity) context).startWifiDirectIfReady();
                } else if (context instanceof CreateGroupActivity) {
                    ((CreateGroupActivity) context).startWifiDirect();
                }
            }
        } else if (FileTypes.isActionEqual(intent != null ? intent.getAction() : null, "android.net.wifi.WIFI_STATE_CHANGED")) {
            // A missing extra defaults to 4, WifiManager's unknown state. Only 1 (disabled) and 3
            // (enabled) go on to the dispatch; the transitional states return here.
            int state = intent.getIntExtra("wifi_state", 4);
            if (state != 1) {
                if (state != 3) {
                    return;
                }
            }
            // No explicit null check here: instanceof is false for null, so a null context falls
            // through every branch.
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
