package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import unnamed.SendingPagerAdapter;
import unnamed.TabConfigurator;
import unnamed.TabPagerMediator;

/**
 * Sending screen: a ViewPager2 of file categories tied to a TabLayout whose tabs use a custom view
 * containing R.id.tab_title.
 */
public final class MainFragment_Sending extends Fragment {

    @Override
    public void J0(Context context) {
        super.J0(context);

    }

    @Override
    public View Q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.main_fragment, container, false);
        SendingPagerAdapter adapter = new SendingPagerAdapter(this);
        ViewPager2 viewPager2 = parentView.findViewById(R.id.pager);
        viewPager2.setAdapter(adapter);


        TabLayout tabLayout = parentView.findViewById(R.id.tab_layout);
        new TabPagerMediator(tabLayout, viewPager2, new TabConfigurator(this)).attach();

        // The tab count is read when the runnable runs, 100 ms after setup, rather than now.
        // Setting the offscreen limit to that count keeps every page alive once it has run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                viewPager2.setOffscreenPageLimit(tabLayout.getTabCount());
            }
        }, 100);

        // The listener is added only after this call, so the starting tab is styled by hand here.
        applySelectedTabStyle(tabLayout.z(0));
        // b restyles the tab as selected and c as unselected. a does nothing, so the style is left
        // as it is.
        tabLayout.d(new TabLayout.f() {
            @Override
            public void a(TabLayout.i tab) {
            }

            @Override
            public void b(TabLayout.i tab) {
                applySelectedTabStyle(tab);
            }

            @Override
            public void c(TabLayout.i tab) {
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
     * The tab's g() view must be non-null and contain R.id.tab_title. Unlike the unselected path,
     * there is no null check here.
     */
    public void applySelectedTabStyle(TabLayout.i tab) {

        View customView = tab.g();

        TextView tabTitle = customView.findViewById(R.id.tab_title);
        tabTitle.setTextColor(W().getColor(R.color.colorOpText));
        tabTitle.setBackgroundResource(R.drawable.tab_selected);
    }

    /**
     * Throws AssertionError when g() is null instead of skipping the tab.
     */
    public void applyUnselectedTabStyle(TabLayout.i tab){

        View customView = tab.g();

        if(customView != null) {

            TextView tabTitle = customView.findViewById(R.id.tab_title);
            tabTitle.setTextColor(W().getColor(R.color.colorUnSelected));
            tabTitle.setBackground(null);
        }else{
            throw new AssertionError();
        }
    }


    @Override
    public void R0() {
        super.R0();
    }

    @Override
    public void c1() {
        super.c1();
    }

    @Override
    public void h1() {
        super.h1();
    }

    @Override
    public void l1(View view, Bundle savedInstanceState) {
        super.l1(view, savedInstanceState);
    }

}
