/* Billing stand-in for the client of the store's billing service (not reachable here): setup succeeds, the store has no data and every purchase fails, so the user stays unpaid. */
package com.LorlaRel.SlowMotionVideo.billing;

public class BillingResult {
    private final int response;
    private final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response " + response + ")";
    }
}
