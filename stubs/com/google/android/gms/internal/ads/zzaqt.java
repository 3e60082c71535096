/* Stand-in for Google Mobile Ads' internals (com.google.android.gms.internal.ads), which the registry does not serve: no ad ever fills. */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The web view that shows an ad; with no fill, none is ever made. */
public interface zzaqt {
    Context getContext();

    static Context b(zzaqt adWebView) {
        return adWebView.getContext();
    }
}
