/* Stand-in for the IronSource mediation SDK (com.ironsource), which the registry does not serve: no ad ever fills. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int NO_FILL = 509;
    private final String errorMessage;

    /**
     * The error code is dropped here, unlike the SDK's class, which keeps it.
     */
    public IronSourceError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
