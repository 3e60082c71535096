package unnamed

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** The Photos tab's grid; a tap picks or drops a photo. */
open class PicsAdapter(context: Context?, pics: ArrayList<PicItem>, private val listener: Listener) :
    ItemListAdapter<PicItem>(pics, R.layout.item_grid) {
    interface Listener {
        fun picsClicked(pic: PicItem?)
        fun picsSelectionChanged(pic: PicItem?)
    }

    override fun nameOf(item: PicItem): String = item.name

    override fun bind(holder: ItemHolder, item: PicItem) {
        // The placeholder shows while Glide loads the file from its path.
        Glide.with(holder.itemView).load(item.path).placeholder(R.drawable.file_icon).into(holder.icon)
        holder.name.text = item.name
        // Photo cells show no info line.
        holder.info.visibility = View.GONE
        holder.check.isChecked = item.isSelected
        // One listener serves both the box and the cell, so either tap flips the same flag.
        val tap = View.OnClickListener {
            item.isSelected = !item.isSelected
            // The position is read at tap time, so the right cell redraws even if items moved
            // after binding.
            notifyItemChanged(holder.adapterPosition)
            listener.picsSelectionChanged(item)
        }
        holder.check.setOnClickListener(tap)
        holder.itemView.setOnClickListener(tap)
    }
}

/** What the folder overlay tells the Photos tab when a photo is picked there. */
interface PhotoFolderListener : PicsAdapter.Listener

/** The folder overlay's photo grid. */
class PhotoFolderAdapter(context: Context?, pics: ArrayList<PicItem>, listener: PhotoFolderListener) :
    PicsAdapter(context, pics, listener)
