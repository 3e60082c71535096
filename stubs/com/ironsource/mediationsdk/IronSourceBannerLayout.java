/* Stand-in for the IronSource mediation SDK (com.ironsource), which the registry does not serve: no ad ever fills. */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener bannerListener;

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    void reportNoFill() {
        if (bannerListener != null) {
            bannerListener.onBannerAdLoadFailed(IronSource.noFill());
        }
    }
}
