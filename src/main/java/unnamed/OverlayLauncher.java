/*
 * Captures an ad web view and an overlay parcel so the work can run later on whichever thread
 * executes this Runnable. run makes two static calls in order, passing the stored parcel and the
 * flag true to the second.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.zzr;
import com.google.android.gms.internal.ads.zzaqt;

public final class OverlayLauncher implements Runnable {
    private final zzaqt adWebView;
    private final AdOverlayInfoParcel overlayInfo;

    public OverlayLauncher(zzaqt adWebView, AdOverlayInfoParcel overlayInfo) {
        this.adWebView = adWebView;
        this.overlayInfo = overlayInfo;
    }

    @Override
    public final void run() {
        zzr.zzku();
        zzo.zza(zzaqt.b(adWebView), overlayInfo, true);
    }
}
