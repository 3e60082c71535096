package unnamed

import android.graphics.Rect
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** The Apps tab's grid: icon, name and size; a tap picks or drops an app. */
class AppsAdapter(context: android.content.Context, apps: ArrayList<AppInfo>, private val listener: InstalledAppsFragment.AppItemListener) :
    ItemListAdapter<AppInfo>(apps, R.layout.item_grid) {

    fun reset() = resetFilter()

    override fun nameOf(item: AppInfo) = item.label

    override fun bind(holder: ItemHolder, item: AppInfo) {
        holder.icon.setImageDrawable(item.icon)
        holder.name.text = item.label
        holder.info.text = item.sizeText
        holder.check.isChecked = item.selected
        // adapterPosition is read when the cell is tapped, not when it is bound, so the row
        // redrawn is where the item stands now.
        val tap = View.OnClickListener {
            item.selected = !item.selected
            // The redraw comes after the flag flips, so the rebind shows the new state.
            notifyItemChanged(holder.adapterPosition)
            listener.onAppSelected(item)
        }
        // The box and the whole cell share one listener, so a tap on either toggles once. The box
        // flips itself on click, and the rebind sets it back to item.selected, so the two stay in
        // step.
        holder.check.setOnClickListener(tap)
        holder.itemView.setOnClickListener(tap)
    }
}

/** An app picked or dropped: the Apps selection, its count and the select-all box follow. */
class AppSelectionCallback(private val fragment: InstalledAppsFragment) : InstalledAppsFragment.AppItemListener {
    override fun onItemClicked(position: Int) {}

    override fun onAppSelected(app: AppInfo) {
        // Removing before the conditional add keeps at most one entry per app, however often it is
        // toggled.
        InstalledAppsFragment.selectedApps.remove(app)
        if (app.selected) InstalledAppsFragment.selectedApps.add(app)
        // The count is the whole Apps selection, not just the apps shown.
        fragment.fragmentCallback?.setAppCount(InstalledAppsFragment.selectedApps.size)
        fragment.updateSelectAllCheckBox()
    }
}

/** The Apps tab's select-all box: every app shown is picked or dropped. */
class SelectAllCheckedListener(private val fragment: InstalledAppsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only apps in appList change. Apps picked outside it stay in the selection.
        for (app in fragment.appList) app.selected = isChecked
        // Removing first, then adding, keeps each app in the selection once when select-all is
        // pressed twice.
        InstalledAppsFragment.selectedApps.removeAll(fragment.appList)
        if (isChecked) InstalledAppsFragment.selectedApps.addAll(fragment.appList)
        fragment.appsAdapter?.refresh()
        fragment.fragmentCallback?.setAppCount(InstalledAppsFragment.selectedApps.size)
    }
}

/** The same space around every cell of a grid. */
class SpacingItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every side gets the space, so two neighbours are 2 * space apart and the grid's edges
        // only space. For example, 8 gives 16 between cells and 8 at the edges.
        outRect.set(space, space, space, space)
    }
}

/** Shows the loaded apps, or the no-apps view. */
class LoadCallback(private val fragment: InstalledAppsFragment) : InstalledAppsLoader.Callback {
    override fun onAppsLoaded(apps: ArrayList<AppInfo>) {
        fragment.loadingProgress.visibility = View.GONE
        // appList is refilled in place, so holders of the same list object see the new apps.
        fragment.appList.clear()
        fragment.appList.addAll(apps)
        // The adapter gets a copy, so filtering its list leaves appList untouched.
        fragment.appsAdapter?.setFullList(ArrayList(apps))
        if (apps.isEmpty()) fragment.showNoApps() else fragment.showApps()
        // Runs after the lists are filled, so the box reflects the selections now loaded.
        fragment.updateSelectAllCheckBox()
    }
}
