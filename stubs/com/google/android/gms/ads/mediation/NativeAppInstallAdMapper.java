/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which the registry does not serve: no ad ever fills. */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;
import java.util.Map;

/** An app-install ad filled by a mediation network; with no fill, none is ever made. */
public abstract class NativeAppInstallAdMapper {
    /**
     * Abstract here; the real mapper has concrete getters backed by setters.
     */
    public abstract String getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract String getBody();

    public abstract NativeAd.Image getIcon();

    public abstract String getCallToAction();

    public abstract double getStarRating();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract VideoController getVideoController();

    public abstract void recordImpression();

    public abstract boolean getOverrideImpressionRecording();

    public abstract boolean getOverrideClickHandling();

    public abstract Bundle getExtras();

    public abstract void handleClick(View view);

    public abstract void trackView(View view);

    public abstract void trackViews(View containerView, Map<String, View> clickableViews,
                                    Map<String, View> nonClickableViews);

    public abstract void untrackView(View view);

    public abstract View getAdChoicesContent();

    public abstract View zzafo();
}
