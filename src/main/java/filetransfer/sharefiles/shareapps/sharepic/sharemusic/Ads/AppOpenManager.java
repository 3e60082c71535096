/*
 * Keeps a cached Google Mobile Ads app-open ad for the application and shows it when the process
 * comes back to the foreground. The constructor registers the object for per-activity callbacks,
 * which track the activity to show on, and with ProcessLifecycleOwner, whose ON_START event calls
 * showAdIfAvailable. loadAd requests an ad, and its callback fills appOpenAd and loadTime when the
 * ad arrives. A dismissed or expired ad leads to a new loadAd.
 */
package filetransfer.sharefiles.shareapps.sharepic.sharemusic.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.MyApplication;

import java.util.Date;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String TAG ="AppOpenManager";

    private static String adUnitId;


    /**
     * Static, so every instance shares this flag, and setShowingAd can set it from outside. It
     * keeps a second show from starting while one is on screen.
     */
    private static boolean isShowingAd = false;

    private AppOpenAd appOpenAd =null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final MyApplication application;
    private Activity currentActivity;

    /**
     * Epoch milliseconds at which appOpenAd arrived; it is 0 until the first load succeeds.
     */
    private long loadTime =0;

    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void loadAd(){

        // Returns early while a fresh ad is cached, so repeated foreground events do not replace
        // it with a new request.
        if (isAdAvailable()){
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
                loadTime = new Date().getTime();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        };

        AdRequest request = createAdRequest();
        SharedPreferences preferences =  application.getSharedPreferences(application.getPackageName(),Context.MODE_PRIVATE);
        // The ad unit id is read again on every load from the package-named preferences under
        // "app_openAd", so a value saved there later is used by the next load.
        adUnitId = preferences.getString("app_openAd","");
        AppOpenAd.load(application,adUnitId,request,AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,loadCallback);

    }

    public boolean isAdAvailable(){
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    private boolean wasLoadedWithinHours(long numHours){
        // For 4 hours the limit is 4 * 3,600,000 = 14,400,000 ms. An ad loaded at loadTime
        // 1,000,000 therefore counts as fresh until the clock reaches 15,400,000 ms; after that
        // isAdAvailable returns false.
        return (new Date()).getTime()  - loadTime  < (numHours * 3600000);
    }

    public void showAdIfAvailable(){

        // When an ad is already showing or none is fresh, the else branch requests one instead of
        // waiting, so the new ad can only be shown on a later ON_START.
        if (!isShowingAd && isAdAvailable()){

            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // appOpenAd must be cleared before loadAd: loadAd returns early while
                    // isAdAvailable is true, so keeping the shown ad would block the reload.
                    appOpenAd = null;
                    setShowingAd(false);
                    loadAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    setShowingAd(true);
                }
            };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            loadAd();
        }

    }

    public static boolean setShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
        return showingAd;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        showAdIfAvailable();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the current activity's destruction clears the reference.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    public static AppOpenAd setAppOpenAd(AppOpenManager appOpenManager, AppOpenAd appOpenAd) {
        appOpenManager.appOpenAd = appOpenAd;
        return appOpenAd;
    }

    public static long setLoadTime(AppOpenManager appOpenManager, long time) {
        appOpenManager.loadTime = time;
        return time;
    }
}
