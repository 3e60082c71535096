/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which the registry does not serve: no ad ever fills. */
package com.google.android.gms.ads.internal.overlay;

/** What an ad's full-screen overlay shows; with no fill, none is ever made. */
public final class AdOverlayInfoParcel {
}
