/* Stand-in for the IronSource mediation SDK (com.ironsource), which the registry does not serve: no ad ever fills. */
package com.ironsource.mediationsdk.model;

/**
 * No reward name or amount here, unlike the SDK's placement.
 */
public class Placement {
}
