/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which the registry does not serve: no ad ever fills. */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
