/* Stand-in for Meta Audience Network (com.facebook.ads), which the registry does not serve: no ad ever fills. */
package com.facebook.ads;

public interface Ad {
}
