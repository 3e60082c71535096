/* Stand-in for the IronSource mediation SDK (com.ironsource), which the registry does not serve: no ad ever fills. */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    /**
     * Logs nothing here, unlike the SDK, which logs its integration checks.
     */
    public static void validateIntegration(Activity activity) {
    }
}
