/* Stand-in for Meta Audience Network (com.facebook.ads), which the registry does not serve: no ad ever fills. */
package com.facebook.ads;

/** What buildLoadAdConfig() starts: the listener that a load reports to. */
public class LoadAdConfig {
    NativeAdListener listener;

    public LoadAdConfig withAdListener(NativeAdListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig build() {
        return this;
    }
}
