package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Ads.AdsModel;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import unnamed.AdManager;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;

/**
 * Splash screen: downloads the remote ad configuration, stores it, then routes to the profile
 * screen or, after an optional interstitial, to home.
 */
public class SplashActivity extends AppCompatActivity {

    public String tag = SplashActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ((TextView)findViewById(R.id.txtVersion)).setText("V 1.2");
        // Without a network the user only sees a toast and stays on this screen; no saved
        // configuration is tried on this path.
        if (NetworkUtils.isNetworkAvailable(SplashActivity.this)){
            // remote ad configuration, from the "ads_config_url" setting
            String url = PrefsHelper.getString("ads_config_url", "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID");

            NetworkUtils.DownloadTask adsReq = new NetworkUtils.DownloadTask(new NetworkUtils.DownloadCallback() {
                @Override
                public void onFailure(String error) {
                    // A failed download still goes through continueWithSavedConfig, so an earlier
                    // saved configuration can be used.
                    handleAdsError(SplashActivity.this);
                }

                @Override
                public void onSuccess(String response) {
                    handleAdsResponse(SplashActivity.this,response);
                }
            });
            // The download runs asynchronously; onCreate returns before either callback fires.
            adsReq.execute(url);

        } else {
            Toast.makeText(SplashActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }



    }

    private void onSplashAdClosed() {
        openHome();
    }

    private void openHome() {
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        finish();
    }

    /**
     * Shows the splash interstitial when a saved configuration exists and goes home directly
     * otherwise; the ad close callback is what opens home.
     */
    private void showSplashAd() {
        if (AdManager.loadAdsData(SplashActivity.this) != null){
            // Throws if the saved configuration has no "ads" or "other" section, because getAds()
            // and getOther() are not null-checked.
            AdManager.getInstance(SplashActivity.this).showInterstitialByPlatform(this::onSplashAdClosed,AdManager.loadAdsData(SplashActivity.this).getAds().getOther().getIsShowSplashFa());
        } else {
            openHome();
        }
    }

    /**
     * Static bridge used by the download callback; saves the response and continues startup.
     */
    public static void handleAdsResponse(SplashActivity activity, String response) {
        activity.saveAdsConfig(response);
    }

    public static void handleAdsError(SplashActivity activity) {
        activity.continueWithSavedConfig();
    }

    /**
     * The response is parsed into AdsModel and saved before loading, so continueWithSavedConfig
     * reads back what was just stored. A response that is not JSON, such as an HTML page or an
     * empty body, is not saved, and the previously saved configuration is used.
     */
    private void saveAdsConfig(String response) {
        try {
            AdsModel adsModel = new Gson().fromJson(response,AdsModel.class);
            if (adsModel != null) AdManager.saveAdsData(SplashActivity.this,adsModel);
        } catch (JsonParseException e) {
            // not configuration JSON: nothing is saved
        }
        continueWithSavedConfig();

    }

    // falls back to the previously saved ad configuration when the download failed
    private void continueWithSavedConfig() {

        // Ad SDKs are initialised before ads are loaded; with no saved configuration at all
        // startup stops here with a toast.
        if (AdManager.loadAdsData(SplashActivity.this) != null){
            AdManager.getInstance(SplashActivity.this).initSdks();
            AdManager.getInstance(SplashActivity.this).loadAllAds();

            scheduleProfileCheck();

        } else {
            Toast.makeText(SplashActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void scheduleProfileCheck() {
        // Waits 2000 ms on the main thread before routing, giving the loads started above time to
        // progress.
        new Handler(Looper.getMainLooper()).postDelayed(this::proceedToNextScreen, 2000);
    }

    public void proceedToNextScreen() {
        // A stored "profile" of -1, which is also the default when the key is missing, means no
        // profile yet, so the profile screen opens with "from" set to "splash".
        if (PrefsHelper.getInt("profile", -1) == -1) {
            Intent intent = new Intent(SplashActivity.this, ProfileActivity.class);
            intent.putExtra("from", "splash");
            startActivity(intent);
            finish();
        } else {
            showSplashAd();
        }
    }





}
