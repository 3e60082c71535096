package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import unnamed.AdManager;
import unnamed.PermissionHelper;
import unnamed.PermissionHelper.RationaleCallback;
import unnamed.AppRepository;
import unnamed.ReceiveHistoryFragment;
import unnamed.SendHistoryFragment;

/**
 * Shows send history (tab 0) and receive history (tab 1) only once storage permission is held.
 * Until then the permission layout is shown instead.
 */
public class ShareHistoryActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabsAdapter pagerAdapter;
    public Activity hostActivity;
    public Button permissionButton;
    public LinearLayout mainLayout, permissionLayout;
    public String source = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_history);
        // Must be set before initViews, because the permission check uses it.
        hostActivity = this;
        setupAds();
        initViews();
    }

    /**
     * Initializes the views for layout management and user interaction.
     * This method retrieves references to various views and configures their behavior:
     * - Retrieves the "from" extra from the intent to determine the source of the activity.
     * - Sets a click listener on the back button to navigate back.
     * - Initializes ViewPager and TabLayout for managing fragments.
     * - Retrieves references to the main layout, permission layout, and permission button.
     * - Checks the permission to control visibility of layout elements.
     */
    private void initViews() {
        // Callers must pass "from", since setupTabs compares it to "Received".
        source = getIntent().getStringExtra("from");
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        mainLayout = findViewById(R.id.layoutMain);
        permissionLayout = findViewById(R.id.cl_permissions_layout);
        permissionButton = findViewById(R.id.give_permission);
        permissionButton.setOnClickListener(view -> PermissionHelper.helper.requestStoragePermission(hostActivity));
        checkPermissionAndLoad();
    }

    /**
     * Loads the native banner ad for the History screen.
     * Sets up the display of the banner ad using the AdManager.
     */
    private void setupAds() {
        LinearLayout history_banner = findViewById(R.id.ad_native_banner);
        AdManager.getInstance(this).showNativeBannerAd(history_banner, AdManager.loadAdsData(this).getAds().getOther().getHistoryNativeBanner());
    }

    // Opens the app details screen in the system settings

    private void openAppSettings(int requestCode) {
        // Opens this app's page in system settings. The result arrives in onActivityResult with
        // requestCode, not in onRequestPermissionsResult.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Checks storage permission and proceeds accordingly.
     */
    private void checkPermissionAndLoad() {
        if (PermissionHelper.helper.hasStoragePermission(hostActivity)) {
            setupTabs();
        } else {
            mainLayout.setVisibility(View.GONE);
            permissionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up fragments and configures the ViewPager and TabLayout.
     */
    private void setupTabs() {
        mainLayout.setVisibility(View.VISIBLE);
        permissionLayout.setVisibility(View.GONE);
        pagerAdapter = new TabsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Only the exact, case-sensitive "Received" opens the receive tab; any other value opens
        // send.
        if (source.equals("Received")) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays mean the request was cancelled. Only the first permission's result is
        // checked.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        if (requestCode == AppRepository.companion.getPermissionRequestCode()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionLayout.setVisibility(View.GONE);
                setupTabs();
            } else {
                // Before Android M there is no runtime rationale, so the layout just offers a
                // retry.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    permissionLayout.setVisibility(View.VISIBLE);
                    // The retry button only re-runs the check; it does not request the permission
                    // again.
                    permissionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkPermissionAndLoad();
                        }
                    });
                } else {
                    // A true rationale means the user may be asked again. A false one after a
                    // denial means the dialog will not show again, so only app settings can grant
                    // the permission.
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
                        permissionLayout.setVisibility(View.VISIBLE);
                        permissionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PermissionHelper.helper.requestStoragePermission(hostActivity);
                            }
                        });
                    } else {
                        // The positive choice sends the user to app settings with the same request
                        // code. The negative choice falls back to the retry layout, whose button
                        // asks again and so brings this choice back.
                        PermissionHelper.helper.showSettingsDialog(this, new RationaleCallback() {
                            @Override
                            public void onRationaleAccepted() {
                                openAppSettings(AppRepository.companion.getPermissionRequestCode());
                            }

                            @Override
                            public void onRationaleDeclined() {
                                permissionLayout.setVisibility(View.VISIBLE);
                                permissionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        PermissionHelper.helper.requestStoragePermission(hostActivity);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from app settings, where the permission may have been granted.
        if (requestCode == AppRepository.companion.getPermissionRequestCode()) {
            checkPermissionAndLoad();
        }
    }


    /**
     * Pager adapter to handle fragments in the tabs.
     */
    public class TabsAdapter extends FragmentPagerAdapter {

        public TabsAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new SendHistoryFragment();
            } else if (position == 1) {
                return new ReceiveHistoryFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Every position other than 0 is titled "RECEIVE".
            if (position == 0) {
                return "SEND";
            } else {
                return "RECEIVE";
            }
        }
    }
}
