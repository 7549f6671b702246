/* Stand-in for the in-house billing library, which this build does not ship: nothing is ever purchased. */
package com.fennotro.iaplibrary.activity;

import android.app.Activity;
import android.os.Bundle;

/** The purchase screen: no store is reachable, so it closes at once without a purchase. */
public class PurchasePremiumActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
