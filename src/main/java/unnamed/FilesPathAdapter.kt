package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** The All Files tab's path bar: one crumb per folder; a tap goes back to that folder. */
class FilesPathAdapter(
    private val pathNames: ArrayList<String>,
    private val listener: FilesFragment.PositionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = pathNames.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_file_path, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = pathNames[position]
        // The position is read at tap time, because the position given to this bind can be out of
        // date after changes.
        holder.itemView.setOnClickListener { listener.onPositionChanged(holder.adapterPosition) }
    }
}

/** Drops the crumbs after the tapped one and loads that folder again. */
class FilePathItemListener(private val fragment: FilesFragment) : FilesFragment.PositionListener {
    override fun onPositionChanged(position: Int) {
        // Keeps crumbs 0 to position. For example, four crumbs and a tap on 1 leave two.
        while (fragment.pathNames.size > position + 1) fragment.pathNames.removeAt(fragment.pathNames.size - 1)
        fragment.loadFolder(fragment.buildCurrentPath(), false)
    }
}
