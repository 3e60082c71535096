package unnamed

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent

/** Bluetooth on or off; the system dialog turns it on (result 2583). A device without Bluetooth counts as off. */
object BluetoothStateChecker {
    fun isEnabled(context: Context): Boolean =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter?.isEnabled == true

    fun requestEnable(activity: Activity) {
        // The user's answer arrives in the activity's onActivityResult.
        activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), AppRepository.enableBluetoothRequestCode)
    }
}
