/* Billing stand-in for the client of the store's billing service (not reachable here): setup succeeds, the store has no data and every purchase fails, so the user stays unpaid. */
package com.LorlaRel.SlowMotionVideo.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.List;

public class BillingHelper {
    private static final int BILLING_UNAVAILABLE = 3;

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onInventoryReceived(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
    }

    public static class BillingException extends Exception {
    }

    public BillingHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(0, "Setup successful"));
    }

    public boolean subscriptionsSupported() {
        return true;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> items, List<String> subs,
                                    InventoryListener listener) throws BillingException {
        listener.onInventoryReceived(new BillingResult(BILLING_UNAVAILABLE, "Store not reachable"), null);
    }

    /**
     * Fails at once, on the caller's thread, with response 3 and a null purchase, and opens no
     * store screen. A store client would start its purchase screen and report the result through
     * handleActivityResult, which here always returns false.
     */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, List<String> oldSkus,
                                   int requestCode, PurchaseFinishedListener listener, String payload)
            throws BillingException {
        listener.onPurchaseFinished(new BillingResult(BILLING_UNAVAILABLE, "Store not reachable"), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
