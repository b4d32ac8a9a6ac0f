// Stand-in for the ironSource mediation SDK: a placeholder ad fills every load; see README.
package com.ironsource.mediationsdk.logger;

/** An error passed to the ironSource listeners. */
public class IronSourceError {
    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
