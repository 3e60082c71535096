/* Stand-in for Google Mobile Ads (com.google.android.gms.ads), which the registry does not serve: no ad ever fills. */
package com.google.android.gms.ads;

import unnamed.VideoControllerHandle;

/** The controller of a filled video ad; with no fill, none is ever made. */
public abstract class VideoController {
    public abstract VideoControllerHandle zzdz();
}
