// Stand-in for the ironSource mediation SDK: a placeholder ad fills every load; see README.
package com.ironsource.adapters.supersonicads;

/** Offerwall settings. Kept as plain state: the stand-in always credits on the device. */
public class SupersonicConfig {
    private static final SupersonicConfig CONFIG = new SupersonicConfig();

    private boolean clientSideCallbacks = false;

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return CONFIG;
    }

    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        this.clientSideCallbacks = clientSideCallbacks;
    }
}
