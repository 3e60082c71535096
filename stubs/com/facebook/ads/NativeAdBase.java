/* Stand-in for Meta Audience Network (com.facebook.ads), which the registry does not serve: no ad ever fills. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What NativeAd and NativeBannerAd share: a load that never fills. */
public abstract class NativeAdBase implements Ad {
    /** The error code and message a load reports when no ad fills it. */
    public static final int NO_FILL = 1001;

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    /** Reports no fill, later, to the config's listener. */
    public void loadAd(LoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.listener != null) {
                config.listener.onError(this, new AdError(NO_FILL, "No fill"));
            }
        });
    }

    public void unregisterView() {
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
