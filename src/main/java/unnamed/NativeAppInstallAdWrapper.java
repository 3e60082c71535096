/*
 * Adapts a mediation NativeAppInstallAdMapper to the NativeAdWrapperBase contract. Text fields,
 * rating, extras, impression and click calls pass straight through to the mapper. Images and the
 * icon are rebuilt as NativeAdImage objects. Views cross the boundary as ObjectHandles: incoming
 * handles are unwrapped to Views or HashMaps before they reach the mapper, and outgoing views are
 * wrapped. The mapper is fixed at construction, and the wrapper keeps no other state.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.mediation.NativeAppInstallAdMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class NativeAppInstallAdWrapper extends NativeAdWrapperBase {

    private final NativeAppInstallAdMapper mapper;

    public NativeAppInstallAdWrapper(NativeAppInstallAdMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final String getHeadline() {
        return this.mapper.getHeadline();
    }

    @Override
    public final List getImages() {
        List images = this.mapper.getImages();
        // A null list from the mapper gives null, not an empty list; an empty list gives an empty
        // copy.
        if (images != null) {
            List copies = new ArrayList();
            Iterator it = images.iterator();
            while (it.hasNext()) {
                // Each element is cast to NativeAd.Image, so any other element type in the
                // mapper's list throws a ClassCastException.
                NativeAd.Image image = (NativeAd.Image) it.next();
                // Drawable, URI, scale, width and height are copied into one new NativeAdImage per
                // image, in source order.
                copies.add(new NativeAdImage(image.getDrawable(), image.getUri(), image.getScale(), image.getWidth(), image.getHeight()));
            }
            return copies;
        }
        return null;
    }

    @Override
    public final String getBody() {
        return this.mapper.getBody();
    }

    @Override
    public final AdImage getIcon() {
        NativeAd.Image icon = this.mapper.getIcon();
        if (icon != null) {
            // The icon is converted the same way as each image.
            return new NativeAdImage(icon.getDrawable(), icon.getUri(), icon.getScale(), icon.getWidth(), icon.getHeight());
        }
        return null;
    }

    @Override
    public final String getCallToAction() {
        return this.mapper.getCallToAction();
    }

    @Override
    public final double getStarRating() {
        return this.mapper.getStarRating();
    }

    @Override
    public final String getStore() {
        return this.mapper.getStore();
    }

    @Override
    public final String getPrice() {
        return this.mapper.getPrice();
    }

    @Override
    public final VideoControllerHandle getVideoController() {
        // getVideoController is called twice, once for the null check and once to call zzdz on its
        // result.
        return this.mapper.getVideoController() != null ? this.mapper.getVideoController().zzdz() : null;
    }

    @Override
    public final VideoControllerInfo getVideoController2() {
        // This always returns null, as getMediaView does.
        return null;
    }

    @Override
    public final void recordImpression() {
        this.mapper.recordImpression();
    }

    @Override
    public final ObjectHandle getMediaView() {
        return null;
    }

    @Override
    public final boolean getOverrideImpressionRecording() {
        return this.mapper.getOverrideImpressionRecording();
    }

    @Override
    public final boolean getOverrideClickHandling() {
        return this.mapper.getOverrideClickHandling();
    }

    @Override
    public final Bundle getExtras() {
        return this.mapper.getExtras();
    }

    @Override
    public final void handleClick(ObjectHandle view) {
        // The handle must wrap a View, or this cast fails.
        this.mapper.handleClick((View) ObjectHandles.unwrap(view));
    }

    @Override
    public final void trackView(ObjectHandle view) {
        this.mapper.trackView((View) ObjectHandles.unwrap(view));
    }

    @Override
    public final void trackViews(ObjectHandle view, ObjectHandle clickableViews, ObjectHandle nonClickableViews) {
        // Both view maps must unwrap to HashMap instances; any other Map type fails this cast.
        HashMap clickableViewMap = (HashMap) ObjectHandles.unwrap(clickableViews);
        HashMap nonClickableViewMap = (HashMap) ObjectHandles.unwrap(nonClickableViews);
        this.mapper.trackViews((View) ObjectHandles.unwrap(view), clickableViewMap, nonClickableViewMap);
    }

    @Override
    public final void untrackView(ObjectHandle view) {
        this.mapper.untrackView((View) ObjectHandles.unwrap(view));
    }

    @Override
    public final ObjectHandle getAdChoicesView() {
        View adChoicesContent = this.mapper.getAdChoicesContent();
        // A null view is returned as null instead of being wrapped.
        if (adChoicesContent == null) {
            return null;
        }
        return ObjectHandles.wrap(adChoicesContent);
    }

    @Override
    public final ObjectHandle getAdChoicesContent() {
        // Follows the same null-or-wrap pattern for the view from zzafo.
        View view = this.mapper.zzafo();
        if (view == null) {
            return null;
        }
        return ObjectHandles.wrap(view);
    }
}
