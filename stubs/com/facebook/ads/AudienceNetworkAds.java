/* Stand-in for Meta Audience Network (com.facebook.ads), which the registry does not serve: no ad ever fills. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
