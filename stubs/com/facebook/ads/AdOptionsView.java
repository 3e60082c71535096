/* Stand-in for Meta Audience Network (com.facebook.ads), which the registry does not serve: no ad ever fills. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
