/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which the registry does not serve: no ad ever fills. */
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;

public final class zzo {
    private zzo() {
    }

    /** Opens an ad's full-screen overlay; with no ad, no overlay opens. */
    public static void zza(Context context, AdOverlayInfoParcel overlayInfo, boolean showOnLockScreen) {
    }
}
