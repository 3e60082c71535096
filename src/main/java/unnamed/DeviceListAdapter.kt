package unnamed

import android.content.Context
import android.net.wifi.p2p.WifiP2pDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** The receivers beyond the six fixed slots; a tap connects to that receiver. */
class DeviceListAdapter(private val context: Context, private val devices: ArrayList<WifiP2pDevice>) :
    RecyclerView.Adapter<DeviceListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * !! throws at holder creation if item_device lacks either id.
         */
        val avatar = view.findViewById<ImageView>(R.id.iv_device)!!
        val name = view.findViewById<TextView>(R.id.tv_device)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_device, parent, false))

    override fun getItemCount() = devices.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val device = devices[position]
        // As in the fixed slots, the name's last character is the receiver's avatar index.
        holder.name.text = device.deviceName.dropLast(1)
        // A non-digit last character, or an empty name, falls back to avatar 0.
        holder.avatar.setImageResource(AvatarResolver.getAvatarResource(device.deviceName.takeLast(1).toIntOrNull() ?: 0))
        // context must implement PeerListener, or the tap throws ClassCastException.
        holder.itemView.setOnClickListener { (context as PeerListener).onPeerConnectRequest(device) }
    }
}
