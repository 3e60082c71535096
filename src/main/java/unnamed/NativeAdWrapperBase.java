/*
 * Declares how a native ad is read: its texts, images, icon, rating, store, price, video
 * controllers and extras. It also declares the calls that record impressions, handle clicks and
 * track views, with every view passed as an ObjectHandle.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

/** A native app-install ad as the ad service reads it, with views passed as ObjectHandles. */
public abstract class NativeAdWrapperBase {
    public abstract String getHeadline();

    /**
     * A raw List whose element type is not given here, so callers must cast each element.
     */
    public abstract List getImages();

    public abstract String getBody();

    public abstract AdImage getIcon();

    public abstract String getCallToAction();

    public abstract double getStarRating();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract VideoControllerHandle getVideoController();

    public abstract VideoControllerInfo getVideoController2();

    public abstract void recordImpression();

    public abstract ObjectHandle getMediaView();

    public abstract boolean getOverrideImpressionRecording();

    public abstract boolean getOverrideClickHandling();

    public abstract Bundle getExtras();

    public abstract void handleClick(ObjectHandle view);

    public abstract void trackView(ObjectHandle view);

    /**
     * Takes the ad view along with its clickable and non-clickable sets, each passed as an
     * ObjectHandle.
     */
    public abstract void trackViews(ObjectHandle view, ObjectHandle clickableViews, ObjectHandle nonClickableViews);

    public abstract void untrackView(ObjectHandle view);

    public abstract ObjectHandle getAdChoicesView();

    public abstract ObjectHandle getAdChoicesContent();
}
