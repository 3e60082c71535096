/* Stand-in for the IronSource mediation SDK (com.ironsource), which the registry does not serve: no ad ever fills. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/** Global listeners, as the SDK has them; every load and show fails later with no fill. */
public class IronSource {
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    static IronSourceError noFill() {
        return new IronSourceError(IronSourceError.NO_FILL, "No fill");
    }

    static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setUserId(String userId) {
    }

    /**
     * Always null here; the real SDK returns the device's advertising id.
     */
    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /** Reports no fill to the interstitial listener that is set when the report runs. */
    public static void loadInterstitial() {
        later(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdLoadFailed(noFill());
            }
        });
    }

    public static void showInterstitial() {
        later(() -> {
            if (interstitialListener != null) {
                interstitialListener.onInterstitialAdShowFailed(noFill());
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    /** Reports a failed show to the rewarded listener that is set when the report runs. */
    public static void showRewardedVideo() {
        later(() -> {
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAdShowFailed(noFill());
            }
        });
    }

    /**
     * Ignores size, which the real SDK uses to set the banner's dimensions.
     */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        later(banner::reportNoFill);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
    }
}
