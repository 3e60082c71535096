/*
 * Stores the application as a static context, initializes the Mobile Ads SDK, and creates an
 * AppOpenManager only when the ads config is present and enables app-open ads. It then configures
 * the push SDK with its app ID and an event handler.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Ads.AppOpenManager;

import java.util.ArrayList;

import unnamed.PushSdk;
import unnamed.AdManager;
import unnamed.FolderItem;
import unnamed.PushEventHandler;

public final class MyApplication extends Application {
    /**
     * Not assigned in this class, so it starts as null.
     */
    public static ArrayList<FolderItem> cachedItems;
    private static final String appKey = "YOUR_PUSH_APP_ID";
    private static Context appContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The null check short-circuits, so the config's fields are read only when loadAdsData
        // returned something.
        if (AdManager.loadAdsData(getApplicationContext()) != null && AdManager.loadAdsData(getApplicationContext()).getAds().getOther().isAppOpenAd()) {
            new AppOpenManager(this);
        }
    }
    private void initSdks(Context context) {
        PushSdk.setLogLevel(PushSdk.LogLevel.VERBOSE, PushSdk.LogLevel.NONE);
        PushSdk.init(this);
        PushSdk.setAppId(appKey);
        PushSdk.setEventHandler(new PushEventHandler(context.getApplicationContext()));
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getAppContext already works while ads and the push SDK are being set up.
        appContext = this;
        initAds();
        initSdks(this);
    }
}
