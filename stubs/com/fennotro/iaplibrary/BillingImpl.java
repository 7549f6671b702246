/* Stand-in for the in-house billing library, which this build does not ship: nothing is ever purchased. */
package com.fennotro.iaplibrary;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class BillingImpl {
    private final List<String> products = new ArrayList<>();

    private BillingImpl() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** No store answers here, so no product is ever owned. */
    public boolean isItemPurchased(String sku) {
        return false;
    }

    public static class Builder {
        private final BillingImpl billing = new BillingImpl();

        public Builder withInApp(List<String> skus) {
            billing.products.addAll(skus);
            return this;
        }

        public Builder withSubs(List<String> skus) {
            billing.products.addAll(skus);
            return this;
        }

        public BillingImpl build() {
            return billing;
        }
    }
}
