/* Billing stand-in for the client of the store's billing service (not reachable here): setup succeeds, the store has no data and every purchase fails, so the user stays unpaid. */
package com.LorlaRel.SlowMotionVideo.billing;

public class SkuDetails {
    private final String title, price;

    SkuDetails(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
