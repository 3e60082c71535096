/*
 * Main screen: a drawer holds profile, rate, share and privacy links, and tiles lead to send,
 * receive and history. Each tile and the exit confirmation go through startWithAd, which asks
 * AdManager for an interstitial and starts the target activity only from its completion callback.
 * The profile avatar index and name come from PrefsHelper and are reloaded when ProfileActivity
 * returns with request code 1001. Back closes an open drawer first and otherwise shows a
 * non-cancelable exit dialog. Ads are loaded again on every resume.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Receive.CreateGroupActivity;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Send.SelectFilesActivity;

import java.util.Objects;

import unnamed.BaseActivity;
import unnamed.AdManager;
import unnamed.PrefsHelper;
import unnamed.AvatarResolver;

/**
 * Acts as the shared listener for the history, menu, send and receive views and tells them apart
 * by id in onClick.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    public ImageView profileImage;
    public TextView titleText;
    public DrawerLayout drawerLayout;
    public LinearLayout historyLayout;
    public ImageView menuIcon;

    /**
     * Snaps the view to 90% scale, then animates back to full size over 40 ms; the overshoot
     * interpolator makes it pass 1.0 briefly before settling.
     */
    private void animateClick(View view) {
        if (view != null) {
            view.setScaleY(0.9f);
            view.setScaleX(0.9f);
            view.animate().scaleY(1f).scaleX(1f).setDuration(40).setInterpolator(new OvershootInterpolator()).start();
        }
    }

    private void closeDrawer() {
        this.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Dereferences historyLayout and menuIcon, so bindViews must have run first, as onCreate does.
     */
    private void setClickListeners() {
        this.historyLayout.setOnClickListener(this);
        this.menuIcon.setOnClickListener(this);
        findViewById(R.id.layoutSend).setOnClickListener(this);
        findViewById(R.id.layoutReceive).setOnClickListener(this);
        findViewById(R.id.lnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.onRateUsClick(view);
            }
        });
        findViewById(R.id.lnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.onShareClick(view);
            }
        });
        findViewById(R.id.lnPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.openPrivacyPolicy();
            }
        });
        findViewById(R.id.ivEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.onProfileEditClick(view);
            }
        });
    }

    private void bindViews() {
        this.profileImage = findViewById(R.id.imgImage);
        this.titleText = findViewById(R.id.txtTitle);
        this.drawerLayout = findViewById(R.id.drawer);
        this.historyLayout = findViewById(R.id.lnHistory);
        this.menuIcon = findViewById(R.id.ivMenu);
    }

    /**
     * Dismisses the dialog before the ad and navigation start, so it does not stay on screen
     * behind them.
     */
    private void onExitConfirmed(AlertDialog exitDialog, View v) {
        exitDialog.dismiss();
        // The config flag getIsShowExitFa is passed through as the isShowAd string that decides
        // the interstitial.
        startWithAd(new Intent(this, ExitActivity.class), AdManager.loadAdsData(this).getAds().getOther().getIsShowExitFa());
    }

    private void loadAds() {
        AdManager.getInstance(this).loadAllAds();
        AdManager.getInstance(this).showNativeAd(findViewById(R.id.ad_native), AdManager.loadAdsData(this).getAds().getOther().getMainNative());
        AdManager.getInstance(this).showNativeBannerAd(findViewById(R.id.ad_native_banner), AdManager.loadAdsData(this).getAds().getOther().getMainNativeBanner());
    }

    private void openDrawer() {
        this.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * The market scheme opens the store app; if no activity handles it, ActivityNotFoundException
     * switches to the web page. A failure of that second start is not caught.
     */
    private void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void loadProfile() {
        // Stored avatar index, 0 by default, mapped to a drawable by AvatarResolver.
        int avatar = PrefsHelper.getInt("profile", 0);
        // These drawer views are separate from the profileImage field; the local variable shadows
        // it. Each is null-checked, so a layout without them is skipped.
        AppCompatImageView profileImage = findViewById(R.id.ivProfile);
        AppCompatTextView profileName = findViewById(R.id.tvProfileName);
        if (profileImage != null) {
            profileImage.setImageResource(AvatarResolver.getAvatarResource(avatar));
        }
        if (profileName != null) {
            // Falls back to "Device Name" when no user name has been saved.
            profileName.setText(PrefsHelper.getString("user_name", "Device Name"));
        }
    }

    /**
     * Shares a plain-text store link; if no app takes ACTION_SEND, it opens the store page
     * instead.
     */
    private void shareApp() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * The privacy URL comes from the ads config, so nothing opens when that config is null; any
     * failure to start the browser is printed and swallowed.
     */
    public void openPrivacyPolicy() {
        closeDrawer();
        if (AdManager.loadAdsData(this) != null) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdManager.loadAdsData(this).getAds().getOther().getPrivacyPolicy()));
            try {
                startActivity(browserIntent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_exit_app, null);
        builder.setView(layout);
        AlertDialog exitDialog = builder.create();
        exitDialog.show();
        // Not cancelable, so back or an outside touch cannot dismiss the dialog; only the two
        // buttons close it.
        exitDialog.setCancelable(false);
        Window window = exitDialog.getWindow();
        Objects.requireNonNull(window);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        AdManager.getInstance(this).showNativeAd(exitDialog.findViewById(R.id.ad_native), AdManager.loadAdsData(this).getAds().getOther().getExitAppDialogNative());

        // Looked up after show(), once the dialog has installed its content view.
        View btnYes = exitDialog.findViewById(R.id.bt_yes);
        View btnNo = exitDialog.findViewById(R.id.bt_no);

        btnYes.setOnClickListener(v -> onExitConfirmed(exitDialog, v));
        btnNo.setOnClickListener(v -> exitDialog.dismiss());
    }

    /**
     * The intent is started only inside onComplete, so navigation waits until AdManager calls
     * back.
     */
    public void startWithAd(Intent intent, String isShowAd) {
        AdManager.getInstance(this).showInterstitialByPlatform(new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                startActivity(intent);
            }
        }, isShowAd);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used in onProfileEditClick. resultCode is ignored, so the
        // profile reloads even when the user backed out without saving.
        if (requestCode == 1001) {
            try {
                loadProfile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lnHistory) {
            animateClick(v);
            Intent intent = new Intent(this, ShareHistoryActivity.class);
            // Tags the launch with "Home"; onProfileEditClick uses the lowercase "home" for its
            // own extra.
            intent.putExtra("from", "Home");
            startWithAd(intent, AdManager.loadAdsData(this).getAds().getOther().getMainHistoryFa());
        } else if (v.getId() == R.id.ivMenu) {
            openDrawer();
        } else if (v.getId() == R.id.layoutSend) {
            animateClick(v);
            startWithAd(new Intent(this, SelectFilesActivity.class), AdManager.loadAdsData(this).getAds().getOther().getMainSendFa());
        } else if (v.getId() == R.id.layoutReceive) {
            animateClick(v);
            startWithAd(new Intent(this, CreateGroupActivity.class), AdManager.loadAdsData(this).getAds().getOther().getMainReceiveFa());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        bindViews();
        AppCompatTextView version = findViewById(R.id.tvVersion);
        // The version label is a fixed string, not read from the package info.
        version.setText("V 1.2");
        loadProfile();
        // Runs after bindViews, since it attaches listeners to the bound fields.
        setClickListeners();
    }

    public void onProfileEditClick(View v) {
        closeDrawer();
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("from", "home");
        // Started for a result so onActivityResult can refresh the drawer profile when it returns.
        startActivityForResult(intent, 1001);
    }

    public void onRateUsClick(View v) {
        closeDrawer();
        rateApp();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads load on every resume, not only once in onCreate.
        loadAds();
    }

    public void onShareClick(View v) {
        closeDrawer();
        shareApp();
    }
}
