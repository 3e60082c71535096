/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which the registry does not serve: no ad ever fills. */
package com.google.android.gms.ads.internal;

public final class zzr {
    private zzr() {
    }

    /** Readies the ad service before an overlay opens; with no ad, there is nothing to ready. */
    public static void zzku() {
    }
}
