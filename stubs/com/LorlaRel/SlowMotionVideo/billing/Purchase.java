/* Billing stand-in for the client of the store's billing service (not reachable here): setup succeeds, the store has no data and every purchase fails, so the user stays unpaid. */
package com.LorlaRel.SlowMotionVideo.billing;

public class Purchase {
    private final String sku;
    private final boolean autoRenewing;
    private final String developerPayload;

    Purchase(String sku, boolean autoRenewing, String developerPayload) {
        this.sku = sku;
        this.autoRenewing = autoRenewing;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
