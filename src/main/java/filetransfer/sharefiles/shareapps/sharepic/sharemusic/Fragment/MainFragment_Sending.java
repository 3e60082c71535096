/*
 * Builds the sending screen: a ViewPager2 fed by SendingPagerAdapter, with a TabLayout bound to it
 * through TabLayoutMediator and a TabConfigurator. After binding, the first tab is styled as
 * selected, and a listener restyles tabs as the selection moves by changing the title's text color
 * and background. Both styling helpers read R.id.tab_title from the tab's custom view, so every
 * tab needs one by the time it is styled.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import unnamed.SendingPagerAdapter;
import unnamed.TabConfigurator;

public final class MainFragment_Sending extends Fragment {

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.main_fragment, container, false);
        SendingPagerAdapter adapter = new SendingPagerAdapter(this);
        ViewPager2 viewPager2 = parentView.findViewById(R.id.pager);
        viewPager2.setAdapter(adapter);


        TabLayout tabLayout = parentView.findViewById(R.id.tab_layout);
        // attach() creates the tabs from the adapter right away, which is what lets getTabAt(0)
        // below find a tab.
        new TabLayoutMediator(tabLayout, viewPager2, new TabConfigurator(this)).attach();

        // The no-argument Handler posts to the current thread's looper, here the main thread, and
        // runs 100 ms later. With five tabs the limit becomes 5, larger than the greatest distance
        // of 4 between pages, so every page is kept once built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                viewPager2.setOffscreenPageLimit(tabLayout.getTabCount());
            }
        }, 100);

        // Needs at least one tab after attach, because getTabAt returns null otherwise and the
        // helper dereferences the tab.
        applySelectedTabStyle(tabLayout.getTabAt(0));
        // A selected tab is restyled as selected and an unselected one as unselected. Reselecting
        // does nothing, so the style is left as it is.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applySelectedTabStyle(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyUnselectedTabStyle(tab);
            }
        });

        return parentView;
    }

    public final String[] tabTitles = new String[]{
            "All Files",
            "Photos",
            "Videos",
            "Audios",
            "Apps"
    };

    /**
     * The tab's custom view must be non-null and contain R.id.tab_title. Unlike the unselected path,
     * there is no null check here.
     */
    public void applySelectedTabStyle(TabLayout.Tab tab) {

        View customView = tab.getCustomView();

        TextView tabTitle = customView.findViewById(R.id.tab_title);
        // getResources() requires the fragment to be attached, so both styling helpers must run
        // only while it is attached.
        tabTitle.setTextColor(getResources().getColor(R.color.colorOpText));
        tabTitle.setBackgroundResource(R.drawable.tab_selected);
    }

    /**
     * Throws AssertionError when the custom view is null instead of skipping the tab.
     */
    public void applyUnselectedTabStyle(TabLayout.Tab tab){

        View customView = tab.getCustomView();

        if(customView != null) {

            TextView tabTitle = customView.findViewById(R.id.tab_title);
            tabTitle.setTextColor(getResources().getColor(R.color.colorUnSelected));
            // Clearing the background undoes the tab_selected drawable set by the selected style.
            tabTitle.setBackground(null);
        }else{
            throw new AssertionError();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
