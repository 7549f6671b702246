/* Billing stand-in for the client of the store's billing service (not reachable here): setup succeeds, the store has no data and every purchase fails, so the user stays unpaid. */
package com.LorlaRel.SlowMotionVideo.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, SkuDetails> skuDetails = new HashMap<>();
    final Map<String, Purchase> purchases = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
