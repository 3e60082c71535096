package unnamed

import android.content.Context
import android.text.format.Formatter
import android.view.View
import com.bumptech.glide.Glide
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/**
 * The Videos tab's list of all videos. It keeps one list of the videos picked, in it or through a
 * folder; a tap picks or drops one and tells the listener.
 */
open class VideosAdapter(context: Context?, videos: ArrayList<MediaModel>, private val listener: VideosFragment.VideoItemListener) :
    ItemListAdapter<MediaModel>(videos, R.layout.item_row) {
    private val selections = ArrayList<MediaModel>()
    val items get() = shown

    fun setItems(list: ArrayList<MediaModel>) {
        full = list
        selections.clear()
        // Selections are rebuilt from the items' own isSelected flags, so picks arriving with the
        // list are kept.
        list.filterTo(selections) { it.isSelected }
        notifyDataSetChanged()
    }

    fun getAllItems() = full

    fun getAllItemsCount() = full.size

    /** The same list each time, first brought up to the items that are selected now. */
    fun getAllItemsSelections() = selections.apply { clear(); full.filterTo(this) { it.isSelected } }

    fun selectAllItems() {
        for (video in full) {
            video.isSelected = true
            // The contains check keeps a video listed once when select-all runs again.
            if (!selections.contains(video)) selections.add(video)
        }
        notifyDataSetChanged()
    }

    fun unSelectAllItems() {
        // Selections stay as they are here; getAllItemsSelections drops the unselected ones when
        // next read.
        for (video in full) video.isSelected = false
        notifyDataSetChanged()
    }

    fun searchFiles(query: String) = filter.filter(query)

    fun clearSearch() = resetFilter()

    override fun nameOf(item: MediaModel): String = item.name

    override fun bind(holder: ItemHolder, item: MediaModel) {
        Glide.with(holder.itemView).load(item.path).placeholder(R.drawable.file_icon).into(holder.icon)
        holder.name.text = item.name
        holder.info.text = Formatter.formatFileSize(holder.itemView.context, item.size)
        holder.check.isChecked = item.isSelected
        // One listener for box and row, so either tap toggles the same flag.
        val tap = View.OnClickListener {
            item.isSelected = !item.isSelected
            // Position read at tap time, since the row may have moved; it is -1 once the row left
            // the adapter.
            notifyItemChanged(holder.adapterPosition)
            listener.onVideoItemChanged(item)
            listener.onVideoPositionChanged(holder.adapterPosition)
        }
        holder.check.setOnClickListener(tap)
        holder.itemView.setOnClickListener(tap)
    }
}

/** What the folder overlay tells the Videos tab when a video is picked there. */
interface VideoFolderListener : VideosFragment.VideoItemListener

/** The folder overlay's video list. */
class VideoFolderAdapter(context: Context?, videos: ArrayList<MediaModel>, listener: VideoFolderListener) :
    VideosAdapter(context, videos, listener)
