/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which the registry does not serve: no ad ever fills. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a load reports when no ad fills it. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
