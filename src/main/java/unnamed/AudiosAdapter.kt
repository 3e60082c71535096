package unnamed

import android.content.Context
import android.view.View
import android.widget.Filter
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** The Audios tab's list of all tracks; a tap picks or drops one. */
open class AudiosAdapter(context: Context?, audios: ArrayList<PicItem>, private val listener: AudioFilesFragment.FileSelectionListener) :
    ItemListAdapter<PicItem>(audios, R.layout.item_row) {

    fun setItems(list: ArrayList<PicItem>) {
        // full is replaced by reference, so later changes to list reach the adapter.
        full = list
        notifyDataSetChanged()
    }

    /** Shows the full list again after a search; the picks stay. */
    fun clearSelection() = resetFilter()

    fun getAllItems() = full

    /**
     * These are the rows on screen, which after a search may be fewer than getAllItems.
     */
    fun getFilteredItems() = shown

    fun getCountListener() = listener

    /**
     * Each call builds a new AudioFilter.
     */
    override fun getFilter(): Filter = AudioFilter(this)

    override fun nameOf(item: PicItem): String = item.name

    override fun bind(holder: ItemHolder, item: PicItem) {
        holder.icon.setImageResource(R.drawable.ic_music)
        holder.name.text = item.name
        // The info line shows the album, which FileScannerCallback sets to the track's folder
        // name.
        holder.info.text = item.album
        holder.check.isChecked = item.isSelected
        // The flag flips, the row is redrawn, and then the listener is told, so the fragment reads
        // the new state.
        val tap = View.OnClickListener {
            item.isSelected = !item.isSelected
            notifyItemChanged(holder.adapterPosition)
            listener.onFileSelected(item)
        }
        // The box and the cell share one listener, so a tap on either toggles once.
        holder.check.setOnClickListener(tap)
        holder.itemView.setOnClickListener(tap)
    }
}

/** What the folder overlay tells the Audios tab when a track is picked there. */
interface AudioFolderListener : AudioFilesFragment.FileSelectionListener

/** The folder overlay's track list. */
class AudioFolderAdapter(context: Context?, audios: ArrayList<PicItem>, listener: AudioFolderListener) :
    AudiosAdapter(context, audios, listener)

/** A track picked in the list; a search reports how many tracks it shows. */
class AudiosSelectionCallback(private val fragment: AudioFilesFragment) : AudioFilesFragment.FileSelectionListener {
    override fun onFileSelected(picItem: PicItem) = fragment.onAudioPicked(picItem)

    override fun onItemCountChanged(count: Int) {
        fragment.audiosSizeText.text = "($count)"
        fragment.updateSelectAllAudios()
    }
}
