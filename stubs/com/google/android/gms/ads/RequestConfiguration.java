/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which the registry does not serve: no ad ever fills. */
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }
    }
}
