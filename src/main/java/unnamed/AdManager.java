/*
 * Loads, caches and shows ads from the Google Mobile Ads SDK, Facebook Audience Network and
 * IronSource through one shared singleton. getInstance records the current Activity and builds the
 * manager once from ad unit ids that saveAdsData stored as JSON. initSdks and loadAllAds then
 * start the SDKs and preload each format. Each format keeps a loaded flag: a show call renders the
 * preloaded ad when its flag is set and otherwise loads one on demand, and then in most paths
 * clears the flag and requests the next ad. Full-screen formats report completion through an
 * AdCallback, often via the one-shot invokeCallback, while banners and native ads are inflated
 * into containers the caller passes in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.Ads.AdsModel;
import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * All state lives on the single instance or in statics, so every screen that calls getInstance
 * shares the same preloaded ads, flags and pending callback.
 */
public class AdManager {
    /**
     * Every SDK constructor, layout inflation and loading dialog uses this Activity. getInstance
     * replaces it on every call, so ads follow the Activity passed most recently.
     */
    public static Activity currentActivity;
    /**
     * getInstance builds this only while it is null, so the ids read at the first construction
     * stay in use for later calls.
     */
    public static AdManager instance;
    /**
     * Static because initSdks reads it for IronSource.init. The constructor fills it, so
     * getInstance must run before initSdks.
     */
    public static String ironSourceAppId;
    /**
     * Each preloadAdmobMultipleNative batch adds up to five ads, and preloadAds asks for another
     * batch only while the list holds fewer than 15.
     */
    public static ArrayList<UnifiedNativeAd> preloadedNativeAds = new ArrayList<>();
    private final String admobBannerId;
    private final String admobInterstitialId;
    private final String admobNativeId;
    private final String admobRewardedId;
    private final String facebookNativeId;
    private final String facebookNativeBannerId;
    /**
     * The completion waiting on the current interstitial. invokeCallback runs it once and then
     * clears it.
     */
    public AdCallback callback;
    public String tag = AdManager.class.getSimpleName();
    private AdView admobBannerView;
    /**
     * The preloaded AdView that showAdmobBanner last moved into a container.
     */
    private AdView cachedBannerView;
    /**
     * The container that currently shows a banner. It is emptied before a banner is placed in
     * another container, so only the newest container shows one.
     */
    private ViewGroup bannerContainer;
    private IronSourceBannerLayout ironSourceBanner;
    private boolean interstitialFlag;
    private NativeAd facebookNativeAd;
    private NativeBannerAd facebookNativeBannerAd;
    public InterstitialAd interstitialAd;
    private UnifiedNativeAd admobNativeAd;
    /**
     * Set when AdMob grants a reward, and reset to false whenever a rewarded ad finishes loading
     * or fails to load.
     */
    private boolean rewardEarned;
    private RewardedAd rewardedAd;
    /**
     * True once the preloaded AdMob banner has loaded. showAdmobBanner consumes it and
     * loadAdmobBanner returns early while it is set.
     */
    private boolean admobBannerLoaded;
    /**
     * Shared by preloadAdmobNative, setPreloadedNativeAd, showAdmobNative and
     * showAdmobNativeBanner, so one preloaded ad serves whichever show call comes first.
     */
    private boolean admobNativeLoaded;
    private boolean facebookNativeLoaded;
    private boolean facebookNativeBannerLoaded;
    /**
     * Set by the IronSource base listener. Once true, registerIronSourceRewardListener returns
     * without installing that listener again.
     */
    private boolean rewardedVideoLoaded;
    /**
     * The last placement that an IronSource reward event reported in showRewardedVideo.
     */
    private Placement placement;

    /**
     * Reads every ad unit id from the model, so the model and its admob, facebook and ironSource
     * sections must be present. currentActivity must already be set; getInstance does this before
     * it calls here.
     */
    public AdManager(AdsModel adsModels) {

        new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("5FE92BE9E005841921A97D9B87760C05"));


        // Registers the given device hash as an Audience Network test device, so requests from
        // that device receive test ads.
        AdSettings.addTestDevice("6961b64c-6788-4b4a-9f74-5641258b6891");

        this.admobBannerId = adsModels.getAds().getAdmob().getBanner();
        this.admobInterstitialId = adsModels.getAds().getAdmob().getInterstitial();
        this.admobNativeId = adsModels.getAds().getAdmob().getNative();
        this.admobRewardedId = adsModels.getAds().getAdmob().getRewardedVideo();
        this.facebookNativeId = adsModels.getAds().getFacebook().getNative();
        this.facebookNativeBannerId = adsModels.getAds().getFacebook().getNativeBanner();
        // Unlike the other ids, this one goes into a static field, so initSdks can pass it to
        // IronSource.init.
        ironSourceAppId = adsModels.getAds().getIronSource().getIronsourceAppId();

        // Uses the same preferences file as saveAdsData and loadAdsData, which is named after the
        // package.
        SharedPreferences.Editor pref = currentActivity.getSharedPreferences(currentActivity.getPackageName(), Context.MODE_PRIVATE).edit();

        // Stores the app-open unit id for other readers of this preferences file. apply writes to
        // disk asynchronously.
        pref.putString("app_openAd", adsModels.getAds().getAdmob().getAppOpen());
        pref.apply();


    }

    /**
     * Adapter that showAdmobNative uses as its on-demand loader callback. It renders the ad into
     * the full native layout.
     */
    private void showGoogleNativeInLayout(LinearLayout adsContainer, UnifiedNativeAd preloadedNativeAd) {

        renderGoogleNative(preloadedNativeAd, adsContainer);
    }

    /**
     * Adapter that showAdmobNativeBanner uses as its on-demand loader callback. It renders the ad
     * into the compact native banner layout.
     */
    private void showGoogleNativeBannerInGroup(ViewGroup viewGroup, UnifiedNativeAd unifiedNativeAd) {

        renderAdmobNativeBanner(unifiedNativeAd, viewGroup);


    }

    /**
     * Starts the AdMob preloads in this order: the interstitial, a single native, a batch of
     * natives when the shared list is short, and a rewarded ad that is loaded but not shown.
     */
    private void preloadAds() {
            loadInterstitial();
            preloadAdmobNative();

        // Example: with 12 ads stored, a batch of 5 is requested and the list can reach 17. With
        // 15 or more stored, nothing is requested.
        if (preloadedNativeAds.size() < 15) {
            preloadAdmobMultipleNative();
        }

        // Shuffles only the ads already present. The batch just requested arrives later through
        // the loader callback and is appended in arrival order.
        Collections.shuffle(preloadedNativeAds);


        // With showAd false, this only starts loading a rewarded ad; no loading dialog appears and
        // nothing is shown.
        showAdmobRewarded(false, null);
    }

    /**
     * Creates the InterstitialAd once and reuses it afterward. While the ad is not loaded, each
     * call sends a new request and replaces the listener with a new one.
     */
    private void loadInterstitial() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(currentActivity);
            interstitialAd.setAdUnitId(admobInterstitialId);
        }

        // Skipped while an ad is ready, so calling preloadAds again does not start another
        // request.
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e(tag, "onAdClicked: ");
                }

                @Override
                public void onAdClosed() {
                    // Reloads at once on close, so the next showAdmobInterstitial usually finds a
                    // loaded ad, and then completes the pending callback.
                    super.onAdClosed();
                    Log.e(tag, "onAdClosed: ");
                    interstitialAd.loadAd(new AdRequest.Builder().build());

                    invokeCallback();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // invokeCallback does nothing when no callback is pending, as during a
                    // background preload; during a show it lets the caller continue without an ad.
                    super.onAdFailedToLoad(i);
                    Log.e(tag, "showFullScreenAd google ==> onAdFailedToLoad :: " + i);

                    invokeCallback();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.e(tag, "onAdImpression: ");
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Log.e(tag, "onAdLeftApplication: ");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e(tag, "onAdLoaded: ");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(tag, "onAdOpened: ");
                }
            });
        }
    }

    /**
     * Preloads both Audience Network formats, the full native and the native banner.
     */
    private void loadNativeAds() {
        loadFacebookNative();
        preloadFacebookNativeBanner();
    }

    /**
     * Returns early while a preloaded ad has not been used yet. Otherwise it replaces
     * facebookNativeAd with a new request.
     */
    private void loadFacebookNative() {
        if (facebookNativeLoaded) return;

        facebookNativeAd = new NativeAd(currentActivity, facebookNativeId);
        facebookNativeAd.loadAd(facebookNativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.e(tag, "onAdClicked: ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(tag, "onAdLoaded: ");
                // The identity check ignores callbacks from an older NativeAd that the field no
                // longer holds, so the flag reflects only the current ad.
                if (facebookNativeAd != null && facebookNativeAd == ad) {
                    facebookNativeLoaded = true;
                }
            }

            // An error leaves the flag false, so the next showFacebookNative takes its on-demand
            // path.
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "onError: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(tag, "onLoggingImpression: ");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(tag, "onMediaDownloaded: ");
            }
        }).build());
    }

    /**
     * Builds a new smart-banner AdView whenever the flag is false. The listener is attached after
     * loadAd is called.
     */
    private void loadAdmobBanner() {
        if (admobBannerLoaded) return;

        admobBannerView = new AdView(currentActivity);
        admobBannerView.setAdSize(AdSize.SMART_BANNER);
        admobBannerView.setAdUnitId(admobBannerId);
        AdRequest request = new AdRequest.Builder()
                .build();
        admobBannerView.loadAd(request);
        admobBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                admobBannerLoaded = true;
            }

            // A failure leaves the flag false, so showAdmobBanner falls back to loading a banner
            // on demand.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
    }

    /**
     * Installs a base listener whose only effect is to mark rewarded video availability.
     * showRewardedVideo replaces it during a video and calls this again when the video closes or
     * fails to show.
     */
    private void registerIronSourceRewardListener() {
        if (rewardedVideoLoaded) return;


        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {
                // Sets the flag on any availability change, whether b is true or false.
                rewardedVideoLoaded = true;
            }

            @Override
            public void onRewardedVideoAdStarted() {

            }

            @Override
            public void onRewardedVideoAdEnded() {

            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {

            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }
        });
    }

    /**
     * Stores the whole ads configuration as JSON under "AdsData". loadAdsData reads it back.
     */
    public static void saveAdsData(Activity currentActivity, AdsModel adsModels) {
        // Uses the same preferences file as the constructor and loadAdsData, keyed by the package
        // name.
        SharedPreferences.Editor pref = currentActivity.getSharedPreferences(currentActivity.getPackageName(), Context.MODE_PRIVATE).edit();

        Gson gson = new Gson();

        String data = gson.toJson(adsModels);

        pref.putString("AdsData", data);
        pref.apply();
    }

    /**
     * getInstance passes this result straight to the constructor, so saveAdsData must have stored
     * the configuration before the first getInstance call.
     */
    public static AdsModel loadAdsData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return new Gson().fromJson(sharedPreferences.getString("AdsData", ""), AdsModel.class);
    }

    /**
     * Updates currentActivity on every call, even when the instance already exists, so later loads
     * and dialogs use the newest Activity. The constructor runs only on the first call.
     */
    public static AdManager getInstance(Activity mActivity) {
        currentActivity = mActivity;
        if (instance == null) {
            instance = new AdManager(loadAdsData(mActivity));
        }
        return instance;
    }

    /**
     * Has two paths. With a preloaded banner, it moves that AdView into bannerContainer at once.
     * Otherwise it loads a fresh AdView and attaches it when the view loads. Both paths end by
     * preloading the next banner.
     */
    private void showAdmobBanner(ViewGroup bannerContainer, TextView bannerText) {
        if (admobBannerLoaded) {
            cachedBannerView = admobBannerView;
            // The header text is hidden only once a banner is actually placed.
            if (bannerText != null) {
                bannerText.setVisibility(View.GONE);
            }

            if (bannerContainer != null) {
                if (cachedBannerView != null) {
                    // Empties the container used on an earlier screen, so the banner is not left
                    // showing there.
                    if (this.bannerContainer != null) {
                        this.bannerContainer.removeAllViews();
                    }
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(cachedBannerView);
                    this.bannerContainer = bannerContainer;
                }
            }

            // The shown view is now consumed. Clearing the flag lets loadAdmobBanner build a new
            // AdView instead of returning early.
            admobBannerLoaded = false;


            loadAdmobBanner();
        } else {
            AdView adView = new AdView(AdManager.currentActivity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(admobBannerId);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (bannerText != null) {
                        bannerText.setVisibility(View.GONE);
                    }

                    // Makes the same handoff as the preloaded path, but only after this on-demand
                    // view has loaded.
                    if (AdManager.this.bannerContainer != null) {
                        AdManager.this.bannerContainer.removeAllViews();
                    }

                    if (bannerContainer != null) {
                        if (adView != null) {
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(adView);
                            AdManager.this.bannerContainer = bannerContainer;
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // On failure, empties the caller's container and removes whatever it held
                    // before.
                    bannerContainer.removeAllViews();
                }
            });


            // The flag is already false in this path. The call starts a preload alongside the
            // on-demand load, so two banner requests run at once.
            admobBannerLoaded = false;
            loadAdmobBanner();
        }
    }

    /**
     * Uses the preloaded AdMob native when it is ready. Otherwise it requests one and renders it
     * on arrival. In both paths a new preload starts afterward.
     */
    private void showAdmobNative(LinearLayout nativeContainer) {
        if (admobNativeLoaded) {
            renderGoogleNative(admobNativeAd, nativeContainer);

            // Cleared so that preloadAdmobNative passes its guard and fetches a replacement.
            admobNativeLoaded = false;
            preloadAdmobNative();
        } else {
            AdLoader.Builder builder = new AdLoader.Builder(currentActivity, admobNativeId);
            builder.forUnifiedNativeAd(unifiedNativeAd -> {

                showGoogleNativeInLayout(nativeContainer, unifiedNativeAd);
            });

            // Video assets in on-demand natives start muted, matching the preload settings.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            })
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());

            admobNativeLoaded = false;
            // Starts the shared preload alongside the on-demand request, so a later call can use a
            // cached ad.
            preloadAdmobNative();
        }
    }

    /**
     * Mirrors showAdmobNative for Audience Network: it renders the preloaded ad, or loads one and
     * renders it when it loads, and then requests the next preload.
     */
    private void showFacebookNative(final LinearLayout container) {
        if (facebookNativeLoaded) {
            renderFacebookNative(facebookNativeAd, container);
            facebookNativeLoaded = false;

            // The flag is false now, so loadFacebookNative replaces the ad that was just rendered
            // with a new request.
            loadFacebookNative();
        } else {
            NativeAd nativeAd = new NativeAd(AdManager.currentActivity, facebookNativeId);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ties the callback to this local request, so only this ad is rendered into
                    // container.
                    if (nativeAd != null && nativeAd == ad) {
                        renderFacebookNative(nativeAd, container);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            }).build());


            facebookNativeLoaded = false;

            loadFacebookNative();
        }
    }

    /**
     * Unlike the other native show calls, this one clears the flag and preloads after the if/else,
     * so both paths do it.
     */
    private void showFacebookNativeBanner(final LinearLayout container) {
        if (facebookNativeBannerLoaded) {
            renderFacebookNativeBanner(facebookNativeBannerAd, container);
        } else {
            NativeBannerAd nativeBannerAd = new NativeBannerAd(AdManager.currentActivity, facebookNativeBannerId);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeBannerAd != null && nativeBannerAd == ad) {
                        renderFacebookNativeBanner(nativeBannerAd, container);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            }).build());


        }
        // Cleared in both paths, so preloadFacebookNativeBanner replaces the ad it holds with a
        // new request.
        facebookNativeBannerLoaded = false;

        preloadFacebookNativeBanner();
    }

    /**
     * Does nothing when callback is null. Otherwise it stores the callback, shows a loading dialog
     * that cannot be cancelled, and loads an IronSource interstitial on demand. The listener shows
     * the ad when ready and completes the callback on close or on any failure.
     */
    private void showIronSourceInterstitial(AdCallback callback) {
        if (callback != null) {
            this.callback = callback;
            final LoadingDialog loadingDialog;
            try {
                loadingDialog = new LoadingDialog();
            } catch (Exception ex) {
                // If the dialog cannot be built, the flow ends here and the caller is not left
                // waiting.
                invokeCallback();
                return;
            }
            try {
                loadingDialog.setCancelable(false);
                loadingDialog.show(currentActivity.getFragmentManager(), "");
                // The interstitial listener is set after the load starts. Each call installs a new
                // listener that replaces the previous one.
                IronSource.loadInterstitial();
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        try {
                            Log.e(tag, "onInterstitialAdReady: ");
                            if (loadingDialog != null) {
                                // Dismissed before the ad is shown, so the dialog does not sit
                                // above the ad.
                                loadingDialog.dismiss();
                            }
                            IronSource.showInterstitial();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        try {
                            Log.e(tag, "onInterstitialAdLoadFailed: " + ironSourceError.getErrorMessage());
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // Load failure ends the flow with the callback, so the caller proceeds
                            // without an ad.
                            invokeCallback();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onInterstitialAdOpened() {
                        Log.e(tag, "onInterstitialAdOpened: ");
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        try {
                            Log.e(tag, "onInterstitialAdClosed: ");
                            invokeCallback();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {
                        Log.e(tag, "onInterstitialAdShowSucceeded: ");
                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        try {
                            Log.e(tag, "onInterstitialAdShowFailed: " + ironSourceError.getErrorMessage());
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            invokeCallback();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                        Log.e(tag, "onInterstitialAdClicked: ");
                    }
                });
            } catch (Exception ex) {
                // Any exception while showing the dialog or starting the load also ends the flow
                // with the callback.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                invokeCallback();
            }
        }
    }

    /**
     * Shows a loading dialog, then plays an IronSource rewarded video when isShowAd is set. The
     * callback goes straight to the listener, not through the shared callback field, so
     * invokeCallback never runs it.
     */
    private void showRewardedVideo(boolean isShowAd, AdCallback callback) {
        final LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.show(AdManager.currentActivity.getFragmentManager(), "");
        // When a video is already available, it is shown before the listener is installed.
        // Otherwise the listener is installed first and show is called afterward.
        if (IronSource.isRewardedVideoAvailable()) {
            if (isShowAd)
                IronSource.showRewardedVideo();

            IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAvailabilityChanged(boolean b) {
                    Log.e(tag, "onRewardedVideoAvailabilityChanged: " + b);
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.e(tag, "onRewardedVideoAdOpened: ");

                    // Opening the video removes the dialog.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.e(tag, "onRewardedVideoAdClosed: ");

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // The callback runs on close whether or not onRewardedVideoAdRewarded fired;
                    // the reward only records placement.
                    if (callback != null) {
                        callback.onComplete();
                    }

                    // Hands control back to the base listener. If rewardedVideoLoaded is already
                    // true, that call returns early and this listener stays installed.
                    registerIronSourceRewardListener();
                }

                @Override
                public void onRewardedVideoAdStarted() {
                    Log.e(tag, "onRewardedVideoAdStarted: ");
                }

                @Override
                public void onRewardedVideoAdEnded() {
                    Log.e(tag, "onRewardedVideoAdEnded: ");
                }

                @Override
                public void onRewardedVideoAdRewarded(Placement placement) {
                    Log.e(tag, "onRewardedVideoAdRewarded: " + placement);
                    // Kept on the instance so the placement from the latest reward is available
                    // after the listener is replaced.
                    AdManager.this.placement = placement;
                }

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                    Log.e(tag, "onRewardedVideoAdShowFailed: " + ironSourceError.getErrorMessage());
                    // Clearing the flag makes the registerIronSourceRewardListener call below
                    // install the base listener again.
                    rewardedVideoLoaded = false;

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    if (callback != null) {
                        // A show failure still completes the callback, so the caller continues
                        // without a reward.
                        callback.onComplete();
                    }

                    registerIronSourceRewardListener();
                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement) {
                    Log.e(tag, "onRewardedVideoAdClicked: " + placement);
                }
            });
        } else {
            // Same handlers as the branch above, with different log text to tell the two paths
            // apart.
            IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAvailabilityChanged(boolean b) {
                    Log.e(tag, "onRewardedVideoAvailabilityChanged: 11 :: " + b);
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.e(tag, "onRewardedVideoAdOpened: ");

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.e(tag, "onRewardedVideoAdClosed: ");

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    if (callback != null) {
                        callback.onComplete();
                    }

                    registerIronSourceRewardListener();

                }

                @Override
                public void onRewardedVideoAdStarted() {
                    Log.e(tag, "onRewardedVideoAdStarted: ");
                }

                @Override
                public void onRewardedVideoAdEnded() {
                    Log.e(tag, "onRewardedVideoAdEnded: ");
                }

                @Override
                public void onRewardedVideoAdRewarded(Placement placement) {
                    Log.e(tag, "onRewardedVideoAdRewarded: 11 :: " + placement);
                    AdManager.this.placement = placement;
                }

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                    Log.e(tag, "onRewardedVideoAdShowFailed: 11 :: " + ironSourceError.getErrorMessage());
                    rewardedVideoLoaded = false;

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    if (callback != null) {
                        callback.onComplete();
                    }

                    registerIronSourceRewardListener();
                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement) {
                    Log.e(tag, "onRewardedVideoAdClicked: 11 :: " + placement);
                }
            });
            // Called after the listener is in place, so the open, close and failure events of this
            // show reach it.
            if (isShowAd)
                IronSource.showRewardedVideo();
        }

    }

    /**
     * Native banner counterpart of showAdmobNative. It uses the same preloaded ad and flag, so one
     * preload serves whichever of the two is called first.
     */
    private void showAdmobNativeBanner(final ViewGroup nativeBannerContainer) {
        if (admobNativeLoaded) {
            // Renders the cached native ad in the compact layout instead of the full one.
            renderAdmobNativeBanner(admobNativeAd, nativeBannerContainer);

            admobNativeLoaded = false;
            preloadAdmobNative();
        } else {
            AdLoader.Builder builder = new AdLoader.Builder(currentActivity, admobNativeId);
            builder.forUnifiedNativeAd(unifiedNativeAd -> showGoogleNativeBannerInGroup(nativeBannerContainer, unifiedNativeAd));
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            })
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());

            admobNativeLoaded = false;
            preloadAdmobNative();
        }
    }

    /**
     * Renders into card. unregisterView detaches the ad from any earlier layout before it is
     * registered with the newly inflated one.
     */
    private void renderFacebookNativeBanner(NativeBannerAd nativeBannerAd, LinearLayout card) {
        card.setVisibility(View.VISIBLE);
        nativeBannerAd.unregisterView();
        View layout = (LayoutInflater.from(currentActivity)).inflate(R.layout.ad_layout_facebook_native_banner_new, null);
        card.removeAllViews();
        card.addView(layout);
        NativeAdLayout nativeAdLayout = layout.findViewById(R.id.native_banner_ad_container);
        RelativeLayout adChoicesContainer = layout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(currentActivity, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The ad options view goes at index 0 of its container, ahead of any other children.
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = layout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = layout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = layout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = layout.findViewById(R.id.native_icon_view);
        TextView nativeAdCallToAction = layout.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, not GONE, so the title row keeps its width when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and call-to-action react to clicks. The MediaView is passed as the ad
        // icon.
        nativeBannerAd.registerViewForInteraction(layout, nativeAdIconView, clickableViews);
    }

    /**
     * Receives ads from preloadAdmobNative's loader. It stores the ad and marks it ready for the
     * next native or native banner show.
     */
    private void setPreloadedNativeAd(UnifiedNativeAd unifiedNativeAd) {
        admobNativeAd = unifiedNativeAd;
        admobNativeLoaded = true;
    }

    /**
     * Requests five natives in one loader call and appends each one to the shared static list as
     * it arrives. The method has no guard of its own, so callers decide when to add more. Failures
     * are only logged.
     */
    public void preloadAdmobMultipleNative() {


        AdLoader.Builder builder = new AdLoader.Builder(currentActivity, admobNativeId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                preloadedNativeAds.add(unifiedNativeAd);

            }
        });
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.e(tag, "preloadAdmobMultipleNative ==>  " + errorCode);
            }
        };
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .build();


        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(adListener)
                .build();
        // The count asks the loader for up to five ads in one request. Each ad triggers the
        // listener separately.
        adLoader.loadAds(new AdRequest.Builder().build(), 5);

    }

    /**
     * Returns while an unused preload exists. Otherwise it requests one AdMob native with muted
     * video, and setPreloadedNativeAd stores it.
     */
    public void preloadAdmobNative() {
        if (admobNativeLoaded) return;

        AdLoader.Builder builder = new AdLoader.Builder(currentActivity, admobNativeId);
        builder.forUnifiedNativeAd(unifiedNativeAd -> setPreloadedNativeAd(unifiedNativeAd));
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e(tag, "onAdClicked: admobNative");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e(tag, "onAdClosed: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {

                // A failure leaves no preload, so the next native show loads on demand.
                admobNativeLoaded = false;

                Log.e(tag, "preloadAdmobNativeAd ==> onAdFailedToLoad :: " + i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.e(tag, "onAdImpression: ");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

                // Also cleared when the user leaves the app from this ad, so the next show
                // requests a new one.
                admobNativeLoaded = false;
                Log.e(tag, "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(tag, "onAdLoaded: ");
                // Set here as well as in setPreloadedNativeAd; both mark the cached ad as ready.
                admobNativeLoaded = true;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e(tag, "onAdOpened: ");
            }
        })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts every preload: Audience Network natives first, then the AdMob preloads, then the
     * IronSource base listener. getInstance must have run, because every load uses currentActivity
     * and the ids it set.
     */
    public void loadAllAds() {
        loadNativeAds();
        preloadAds();
        registerIronSourceRewardListener();
    }

    /**
     * Same pattern as loadFacebookNative, for native banners: it skips while an unused ad exists
     * and otherwise replaces the field with a new request.
     */
    public void preloadFacebookNativeBanner() {
        if (facebookNativeBannerLoaded) return;

        facebookNativeBannerAd = new NativeBannerAd(currentActivity, facebookNativeBannerId);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.e(tag, "onAdClicked: ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(tag, "onAdLoaded: FacebookNativeBanner");
                // The identity check ignores late callbacks from a native banner that has since
                // been replaced.
                if (facebookNativeBannerAd != null && facebookNativeBannerAd == ad) {
                    facebookNativeBannerLoaded = true;
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "preloadFacebookNativeBannerAd ==>  onError :: " + adError.getErrorMessage() + " ===> code :: " + adError.getErrorCode());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(tag, "onLoggingImpression: ");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(tag, "onMediaDownloaded: ");
            }
        };

        facebookNativeBannerAd.loadAd(facebookNativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Does nothing when callback is null, and needs loadInterstitial, via loadAllAds, to have
     * created interstitialAd. With a loaded ad it shows after a short dialog delay, and the
     * listener's onAdClosed completes the callback. Without one it completes at once and starts a
     * reload.
     */
    public void showAdmobInterstitial(AdCallback callback) {
        if (callback != null) {
            this.callback = callback;

            if (interstitialAd.isLoaded()) {
                if (currentActivity != null) {
                    showInterstitialWithDelay(currentActivity, true);
                } else {
                    interstitialAd.show();
                }
            } else {

                invokeCallback();
                // This reload carries a test device id. The listener set earlier by
                // loadInterstitial handles its outcome.
                interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("F80251E2DA6936E47A550CECEEFAFD70").build());
            }

        }
    }

    /**
     * With showAd false, it only makes sure a rewarded ad is loading or loaded. With showAd true,
     * it shows a loaded ad, or loads one behind a loading dialog and shows it on arrival. The
     * callback completes on close or on load failure.
     */
    public void showAdmobRewarded(boolean showAd, AdCallback callback) {
        if (rewardedAd == null) {
            rewardedAd = new RewardedAd(AdManager.currentActivity, admobRewardedId);
        }
        LoadingDialog loadingDialog = new LoadingDialog();
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
            }

            @Override
            public void onRewardedAdClosed() {
                if (callback != null)
                    callback.onComplete();

                // After closing, requests the next rewarded ad without showing it, so a later call
                // can show it without waiting.
                showAdmobRewarded(false, null);
            }

            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                rewardEarned = true;
            }
        };

        if (!rewardedAd.isLoaded()) {
            // An unloaded ad is replaced by a fresh instance before the request.
            rewardedAd = new RewardedAd(AdManager.currentActivity, admobRewardedId);
            if (showAd) {
                loadingDialog.setCancelable(false);
                // The dialog appears only when the ad will be shown, so silent preloads show none.
                loadingDialog.show(AdManager.currentActivity.getFragmentManager(), "");
            }
            rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    super.onRewardedAdLoaded();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    rewardEarned = false;
                    if (showAd) {
                        // Shows the ad only if the caller asked for it; otherwise it stays loaded
                        // for the next call.
                        rewardedAd.show(currentActivity, adCallback);
                    }
                }

                @Override
                public void onRewardedAdFailedToLoad(int i) {
                    super.onRewardedAdFailedToLoad(i);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    rewardEarned = false;
                    // A failed load still completes, so callers proceed without an ad.
                    if (callback != null)
                        callback.onComplete();
                }
            });
        } else {
            if (showAd) {
                rewardedAd.show(currentActivity, adCallback);
            }
        }
    }

    /**
     * isAdmob true picks the AdMob smart banner and false picks the IronSource banner. Both use
     * the same bannerContainer handoff.
     */
    public void showBanner(LinearLayout adsContainer, TextView adsTextHeader, boolean isAdmob) {
        if (isAdmob)
            showAdmobBanner(adsContainer, adsTextHeader);
        else
            showIronSourceBanner(adsContainer, adsTextHeader);
    }

    // ai = AdMob interstitial, fi = IronSource interstitial, ar = AdMob rewarded, fr = IronSource rewarded video
    public void showInterstitialByPlatform(AdCallback callback, String adPlatform) {
        // "ai" is matched case-sensitively while the other codes ignore case. Any unrecognised
        // code completes the callback at once, so callback must be non-null in that branch.
        if (adPlatform.equals("ai")) {
            showAdmobInterstitial(callback);
        } else if (adPlatform.equalsIgnoreCase("fi")) {
            showIronSourceInterstitial(callback);
        } else if (adPlatform.equalsIgnoreCase("ar")) {
            showAdmobRewarded(true, callback);
        } else if (adPlatform.equalsIgnoreCase("fr")) {
            showRewardedVideo(true, callback);
        } else {
            callback.onComplete();
        }
    }

    /**
     * Destroys the previous IronSource banner before creating a new one, so only one exists at a
     * time. The listener is set after loadBanner is called.
     */
    public void showIronSourceBanner(ViewGroup bannerContainer, TextView bannerText) {
        if (ironSourceBanner != null) {
            IronSource.destroyBanner(ironSourceBanner);
        }
        ironSourceBanner = IronSource.createBanner(AdManager.currentActivity, ISBannerSize.BANNER);
        IronSource.loadBanner(ironSourceBanner);
        ironSourceBanner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                try {
                    Log.e(tag, "onBannerAdLoaded: ");

                    // The header text is hidden only when a banner actually loads.
                    if (bannerText != null) {
                        bannerText.setVisibility(View.GONE);
                    }

                    // Empties the previously used container before placing the banner here, the
                    // same handoff as showAdmobBanner.
                    if (AdManager.this.bannerContainer != null) {
                        AdManager.this.bannerContainer.removeAllViews();
                    }

                    if (bannerContainer != null) {
                        if (ironSourceBanner != null) {
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(ironSourceBanner);
                            AdManager.this.bannerContainer = bannerContainer;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                try {
                    Log.e(tag, "onBannerAdLoadFailed: " + ironSourceError.getErrorMessage());

                    // On failure, empties the caller's container.
                    bannerContainer.removeAllViews();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onBannerAdClicked() {
                Log.e(tag, "onBannerAdClicked: ");
            }

            @Override
            public void onBannerAdScreenPresented() {
                Log.e(tag, "onBannerAdScreenPresented: ");
            }

            @Override
            public void onBannerAdScreenDismissed() {
                Log.e(tag, "onBannerAdScreenDismissed: ");
            }

            @Override
            public void onBannerAdLeftApplication() {
                Log.e(tag, "onBannerAdLeftApplication: ");
            }
        });
    }

    /**
     * Inflates the AdMob native layout into card, binds each asset view to the ad view and fills
     * it. Optional assets that are null are hidden: INVISIBLE keeps their space, while GONE
     * collapses the icon.
     */
    public void renderGoogleNative(UnifiedNativeAd nativeAd, ViewGroup card) {
        card.setVisibility(View.VISIBLE);

        View layout = (LayoutInflater.from(currentActivity)).inflate(R.layout.ad_layout_google_native, null);
        card.removeAllViews();
        card.addView(layout);
        UnifiedNativeAdView unifiedNativeAdView = layout.findViewById(R.id.uadview);
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        // The price and store views are registered with the ad view but are not filled here.
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        // The headline and mediaContent are guaranteed to be in every UnifiedNativeAd.
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        unifiedNativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Compares codes ignoring case: "an" selects AdMob and "fn" selects Audience Network. Any
     * other code hides the container.
     */
    public void showNativeAd(LinearLayout nativeAdContainer, String adPlacement) {

        if (adPlacement.equalsIgnoreCase("an")) {
            showAdmobNative(nativeAdContainer);
        } else if (adPlacement.equalsIgnoreCase("fn")) {
            showFacebookNative(nativeAdContainer);
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Compares codes ignoring case: "anb" selects the AdMob native banner and "fnb" selects the
     * Audience Network native banner. Any other code hides the container.
     */
    public void showNativeBannerAd(LinearLayout nativeAdContainer, String adPlacement) {

        if (adPlacement.equalsIgnoreCase("anb")) {
            showAdmobNativeBanner(nativeAdContainer);
        } else if (adPlacement.equalsIgnoreCase("fnb")) {
            showFacebookNativeBanner(nativeAdContainer);
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a loading dialog that cannot be cancelled, then after 800 ms dismisses it and shows
     * interstitialAd on the UI thread. Completion comes from that ad's listener. The Handler binds
     * to the calling thread's looper, so the caller must run on a looper thread such as the main
     * thread.
     */
    public void showInterstitialWithDelay(Activity activity, boolean isAdmob) {
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.show(activity.getFragmentManager(), "");

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadingDialog.dismiss();

                            interstitialAd.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // If dismissing or showing throws, the pending callback still runs, so
                            // the caller is not left waiting.
                            invokeCallback();
                        }
                    }
                });
            }
        }, 800);
    }

    /**
     * Native banner variant of renderGoogleNative, using a smaller layout. It only toggles the
     * call-to-action's visibility and does not set its text.
     */
    public void renderAdmobNativeBanner(UnifiedNativeAd nativeAd, ViewGroup card) {
        card.setVisibility(View.VISIBLE);

        View layout = (LayoutInflater.from(currentActivity)).inflate(R.layout.ads_nativ_banner_admob, null);
        card.removeAllViews();
        card.addView(layout);
        UnifiedNativeAdView unifiedNativeAdView = layout.findViewById(R.id.uadview);
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        // The headline and mediaContent are guaranteed to be in every UnifiedNativeAd.
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        unifiedNativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        unifiedNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Renders a full Audience Network native. It unregisters any earlier binding, inflates the
     * layout, adds the ad options view and fills the text. It then registers five clickable views
     * along with the media and icon views.
     */
    public void renderFacebookNative(NativeAd nativeAd, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        nativeAd.unregisterView();
        View layout = (LayoutInflater.from(currentActivity)).inflate(R.layout.ad_layout_facebook_native_new, null);
        container.removeAllViews();
        container.addView(layout);
        NativeAdLayout nativeAdLayout = layout.findViewById(R.id.nativeView);
        LinearLayout adChoicesContainer = layout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(currentActivity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = layout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = layout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = layout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = layout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = layout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = layout.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = layout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdSocialContext);
        // The media view shows the main creative and the icon view shows the advertiser icon. Only
        // the listed views respond to clicks.
        nativeAd.registerViewForInteraction(layout, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Initializes the three SDKs with currentActivity. It must run after getInstance, because it
     * reads ironSourceAppId. IronSource is started for interstitial and rewarded video units only.
     */
    public void initSdks() {
        Activity context = currentActivity;
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AudienceNetworkAds.initialize(context);

        IntegrationHelper.validateIntegration(context);
        // Enables client-side reward callbacks for the IronSource adapter.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        // The user id is set before init, so IronSource has it for every ad unit it starts.
        IronSource.setUserId(IronSource.getAdvertiserId(context));
        IronSource.init(context, ironSourceAppId, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);

        IronSource.getAdvertiserId(context);

        IronSource.shouldTrackNetworkState(context, true);
    }

    /**
     * Clears callback after running it, so each stored callback runs at most once, even when a
     * failure and a close event both arrive.
     */
    public void invokeCallback() {
        if (callback != null) {
            callback.onComplete();
            callback = null;
        }
    }

    /**
     * The completion signal sent after a full-screen ad closes or fails, or when no ad is shown at
     * all.
     */
    public interface AdCallback {
        void onComplete();
    }

    public interface ResultListener {
        void onResult(boolean isGranted, boolean isPermanentlyDenied);
    }
}
