package unnamed

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Fragment.MainFragment_Sending
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R

/** The send screen's pages, in the order of MainFragment_Sending.tabTitles. */
class SendingPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * This must equal the number of tabTitles entries and of pages below.
     */
    override fun getItemCount() = 5

    /** A page starts with its menu hidden; ViewPager2 shows the menu of the shown page only. */
    override fun createFragment(position: Int): Fragment = when (position) {
        // Any position from 4 upward gives the apps page.
        0 -> FilesFragment()
        1 -> PhotoPickerFragment()
        2 -> VideosFragment()
        3 -> AudioFilesFragment()
        else -> InstalledAppsFragment()
    }.apply { setMenuVisibility(false) }
}

/** Gives each send tab its custom view (R.layout.item_tab) with the tab's title. */
class TabConfigurator(private val fragment: MainFragment_Sending) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The view is inflated without a parent because the tab takes it as its custom view.
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.item_tab, null)
        // The position indexes tabTitles, so that list needs at least getItemCount entries.
        view.findViewById<TextView>(R.id.tab_title).text = fragment.tabTitles[position]
        tab.customView = view
    }
}
