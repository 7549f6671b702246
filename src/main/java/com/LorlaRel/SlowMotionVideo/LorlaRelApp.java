/*
 * The application class holds app-wide state for subscription billing and home-screen ads. On
 * creation it assembles the billing key from five string resources, opens the default shared
 * preferences, sets the default font, starts billing setup with an inventory query and initializes
 * mobile ads. If the app is not locked and ads may be shown, it fetches the home ads and preloads
 * their images. Billing runs through BillingHelper: setup sets setupDone, an inventory query
 * reaches inventoryListener, which stores prices, records the owned auto-renewing plan, writes the
 * "locked" preference and launches any queued purchase; purchaseListener updates the same state
 * when a purchase flow ends.
 */
package com.LorlaRel.SlowMotionVideo;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.LorlaRel.SlowMotionVideo.model.AdCheckResponse;
import com.LorlaRel.SlowMotionVideo.model.AdItem;
import com.LorlaRel.SlowMotionVideo.api.ApiClient;
import com.LorlaRel.SlowMotionVideo.api.AdsApi;
import com.LorlaRel.SlowMotionVideo.billing.BillingHelper;
import com.LorlaRel.SlowMotionVideo.billing.BillingResult;
import com.LorlaRel.SlowMotionVideo.billing.Inventory;
import com.LorlaRel.SlowMotionVideo.billing.Purchase;
import com.LorlaRel.SlowMotionVideo.helpers.AdManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class LorlaRelApp extends Application {

    /**
     * The three plan SKUs are both the list every inventory query asks about and the only SKUs
     * purchaseListener accepts as a successful subscription.
     */
    private static final String SKU_MONTHLY_SUBSCRIPTION = "com.lorlarel.slowmotionvideo.monthly.subscription";
    private static final String SKU_THREE_MONTHLY_SUBSCRIPTON = "com.lorlarel.slowmotionvideo.three.monthly.subscription";
    private static final String SKU_YEARLY_SUBSCRIPTION = "com.lorlarel.slowmotionvideo.year.subscription";

    /**
     * These are filled just before a purchase launch, only when the user is not already
     * auto-renewing, and are reset to "" after each launch attempt.
     */
    public String monthlySku;
    public String threeMonthlySku;
    public String yearlySku;
    /**
     * Chosen from the plan index right before a launch and cleared to "" afterwards, so it never
     * carries over between purchases.
     */
    String selectedSku = "";

    /**
     * Becomes true when the inventory holds a purchase of any of the three plans, or after a
     * successful purchase; unlike the locked flag it does not depend on auto-renewal.
     */
    public boolean hasInfiniteGas = false;
    public boolean autoRenewing = false;
    /**
     * The activity given to startPurchase; a purchase launched later from inventoryListener uses
     * it for the flow and for toasts.
     */
    Activity activity;

    /**
     * Set when startPurchase has to create the helper first; inventoryListener checks it, clears
     * it and launches the purchase itself.
     */
    public boolean launchPending = false;
    /**
     * Holds "" when no auto-renewing plan is found; otherwise it becomes the old SKU that a newly
     * chosen plan replaces.
     */
    public String ownedSku = "";
    /**
     * 0 selects monthly, 1 three-monthly and 2 yearly; any other value leaves selectedSku empty,
     * so the monthly fallback applies.
     */
    int planIndex = 0;

    /**
     * Built in onCreate and passed to every BillingHelper created here.
     */
    String billingKey;

    BillingHelper billingHelper;
    /**
     * Set by startPurchase and told true or false when the purchase flow ends.
     */
    PurchaseCallback pendingCallback;
    /**
     * On failure it reports false; on success with one of the three plan SKUs it records the plan,
     * sets the locked flag and reports true. A success for any other SKU changes nothing and
     * reports nothing.
     */
    BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) return;

            if (result.isFailure()) {

                Log.d("Error purchasing: ", "" + result);
                if (pendingCallback != null)
                    pendingCallback.onResult(false);
            }

            else if (result.isSuccess() && (purchase.getSku().equals(SKU_MONTHLY_SUBSCRIPTION) || purchase.getSku().equals(SKU_THREE_MONTHLY_SUBSCRIPTON) || purchase.getSku().equals(SKU_YEARLY_SUBSCRIPTION))) {
                Log.d("Hello", "Infinite gas subscription purchased.");
                hasInfiniteGas = true;
                autoRenewing = purchase.isAutoRenewing();
                ownedSku = purchase.getSku();
                subscriptionLevel = 1;

                // Persisting the flag means isLocked returns true at the next onCreate, which then
                // skips the ad setup.
                setLocked(true);

                if (pendingCallback != null)
                    pendingCallback.onResult(true);
            }
        }
    };


    BillingHelper.ConsumeFinishedListener consumeListener = new BillingHelper.ConsumeFinishedListener() {

    };

    Inventory inventory;

    /**
     * Set by setupBilling and handed the Inventory after each successful query.
     */
    private PurchaseCallback inventoryCallback;
    /**
     * Needs a helper whose setup has finished; the helper throws if another async operation is
     * running, and that case only shows a toast.
     */
    private void queryInventory() {
        try {

            final String[] SKUS_TO_REMOVE = new String[] {
            };

            String[] SKU_SUBSCRIPTION = new String[] {
                    SKU_MONTHLY_SUBSCRIPTION, SKU_THREE_MONTHLY_SUBSCRIPTON, SKU_YEARLY_SUBSCRIPTION
            };
            billingHelper.queryInventoryAsync(true, Arrays.asList(SKUS_TO_REMOVE), Arrays.asList(SKU_SUBSCRIPTION), inventoryListener);

        } catch (BillingHelper.BillingException e) {
            Toast.makeText(this, "Error querying inventory. Another async operation in progress.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every inventory query ends here, whether it comes from setupBilling, startPurchase or a
     * broadcast, so this listener is where stored prices, ownership and the locked flag get
     * refreshed.
     */
    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {

        @Override
        public void onInventoryReceived(BillingResult result, Inventory inv) {
            Log.d("PAY", "Query inventory finished.");

            // if we were disposed of in the meantime, quit.
            if (billingHelper == null) return;

            // Is it a failure?
            if (result.isFailure() || !result.isSuccess()) {
                // A failed query leaves the earlier inventory, stored prices and locked flag
                // untouched.
                return;
            }

            inventory = inv;
            if(inventory != null && inventoryCallback != null){
                // The callback gets the inventory before prices or ownership are read below.
                inventoryCallback.onResult(inventory);
            }
            // Prices are kept in preferences under "montly", "yearly" and "monthly3" for reading
            // elsewhere.
            String monthlyPrice = inv.getSkuDetails(SKU_MONTHLY_SUBSCRIPTION).getPrice();
            String yearlyPrice = inv.getSkuDetails(SKU_YEARLY_SUBSCRIPTION).getPrice();
            String threeMonthlyPrice = inv.getSkuDetails(SKU_THREE_MONTHLY_SUBSCRIPTON).getPrice();
            Log.d("price", threeMonthlyPrice);
            // All three puts go through the one shared editor, and each is written out by apply.
            prefsEditor.putString("montly", monthlyPrice);
            prefsEditor.apply();
            prefsEditor.putString("yearly", yearlyPrice);
            prefsEditor.apply();
            prefsEditor.putString("monthly3", threeMonthlyPrice);
            prefsEditor.apply();
            // Do we have the infinite gas subscription?
            Purchase monthlySubscription = inv.getPurchase(SKU_MONTHLY_SUBSCRIPTION);
            Purchase threeMonthlySubscription = inv.getPurchase(SKU_THREE_MONTHLY_SUBSCRIPTON);
            Purchase yearlySubscription = inv.getPurchase(SKU_YEARLY_SUBSCRIPTION);


            // Check if subscription is currently auto renewing.
            if (monthlySubscription != null && monthlySubscription.isAutoRenewing()) {
                ownedSku = SKU_MONTHLY_SUBSCRIPTION;
                autoRenewing = true;
                setLocked(true);
            }
            else if (threeMonthlySubscription != null && threeMonthlySubscription.isAutoRenewing()) {
                ownedSku = SKU_THREE_MONTHLY_SUBSCRIPTON;
                autoRenewing = true;
                setLocked(true);
            }
            else if (yearlySubscription != null && yearlySubscription.isAutoRenewing()) {
                ownedSku = SKU_YEARLY_SUBSCRIPTION;
                autoRenewing = true;
                setLocked(true);
            }
            else {
                // With no auto-renewing plan the app is unlocked, even if a non-renewing purchase
                // still makes hasInfiniteGas true below.
                ownedSku = "";
                autoRenewing = false;
                setLocked(false);
            }

            // Since isPurchaseValid returns true, any existing purchase of the three plans is
            // enough here.
            hasInfiniteGas = (monthlySubscription != null && isPurchaseValid(monthlySubscription))
                    || (threeMonthlySubscription != null && isPurchaseValid(threeMonthlySubscription))
                    || (yearlySubscription != null && isPurchaseValid(yearlySubscription));
            Log.d("Hello", "User " + (hasInfiniteGas ? "HAS" : "DOES NOT HAVE")
                    + " infinite gas subscription.");
            if (hasInfiniteGas) subscriptionLevel = 1;

            if (launchPending) {
                // A purchase was requested before the helper existed; launch it now.
                launchPending = false;
                // If subscriptions are unsupported it returns early, so no flow starts and
                // pendingCallback is never called.
                if (!billingHelper.subscriptionsSupported()) {
                    // Notify that the billing service is unavailable.
                    Toast.makeText(activity, "Subscriptions not supported on your device yet. Sorry!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Check if subscription is currently auto renewing.
                if (hasInfiniteGas == true && autoRenewing == true) {
                    // Already subscribed with auto-renewal: the plan SKUs are left as they are.
                } else {
                    // Setup the options to choose a subscription plan.
                    CharSequence[] options = {
                            getString(R.string.subscription_period_monthly),
                            getString(R.string.subscription_period_three_monthly),
                            getString(R.string.subscription_period_yearly),
                    };
                    monthlySku = SKU_MONTHLY_SUBSCRIPTION;
                    threeMonthlySku = SKU_THREE_MONTHLY_SUBSCRIPTON;
                    yearlySku = SKU_YEARLY_SUBSCRIPTION;
                }
                if (planIndex == 0) selectedSku = monthlySku;
                else if (planIndex == 1) selectedSku = threeMonthlySku;
                else if (planIndex == 2) selectedSku = yearlySku;

                if (TextUtils.isEmpty(selectedSku)) selectedSku = monthlySku;
                List<String> oldSkus = null;
                // Example: owning the monthly plan and choosing yearly gives oldSkus holding the
                // monthly SKU, so the new purchase replaces it; choosing the same plan leaves
                // oldSkus null.
                if (!TextUtils.isEmpty(ownedSku)
                        && !ownedSku.equals(selectedSku)) {
                    // The user currently has a valid subscription, any purchase action is going to
                    // replace that subscription
                    oldSkus = new ArrayList<String>();
                    oldSkus.add(ownedSku);
                }

                // Launch the purchase flow.
                Log.d("Hello", "Launching purchase flow for gas subscription.");

                try {
                    // Request code 20121, type "subs" and an empty payload; the result arrives in
                    // purchaseListener.
                    billingHelper.launchPurchaseFlow(activity, selectedSku, "subs", oldSkus,
                            20121, purchaseListener, "");
                } catch (BillingHelper.BillingException e) {
                    Toast.makeText(activity, "Error launching purchase flow. Another async operation in progress.", Toast.LENGTH_SHORT).show();
                }
                // Cleared whether the launch succeeded or threw.
                selectedSku  = "";
                monthlySku = "";
                threeMonthlySku = "";
                yearlySku = "";
            }
        }

    };

    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    /**
     * This is the inclusive upper bound used by randomizeValue.
     */
    public void setRandomBound(int bound) {
        randomBound = bound;
    }

    /**
     * requestCode is the plan index (0, 1 or 2), not the activity request code, which is always
     * 20121. There are three paths: finish setup and retry, create the helper and queue the
     * purchase, or launch directly.
     */
    public void startPurchase(final Activity activity, final int requestCode, final PurchaseCallback callback){
        pendingCallback = callback;
        this.activity = activity;
        this.planIndex = requestCode;
        // Runs setup and then calls itself again with the same arguments; if setup fails, that
        // callback is never called and no purchase starts.
        if(!setupDone){
            startBillingSetup(new PurchaseCallback() {
                @Override
                public void onResult(Object result) {
                    startPurchase(activity, requestCode, callback);
                }
            });
            return;
        }

        // The helper does not exist yet, so the purchase is queued through launchPending; after
        // setup, the inventory query leads inventoryListener to launch it.
        if (billingHelper == null) {
            launchPending = true;
            billingHelper = new BillingHelper(this, billingKey);
            billingHelper.enableDebugLogging(false);
            billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
                @Override
                public void onSetupFinished(BillingResult result) {

                    if (!result.isSuccess()) {
                        // Oh noes, there was a problem.
                        Log.d("billing", "" + result);
                        return;
                    } else {

                        if (result.isSuccess()) {
                            // Have we been disposed of in the meantime? If so, quit.
                            if (billingHelper == null) return;

                            // Async query inventory.
                            try {
                                String[] mSkusToRemove = new String[]
                                        {
                                        };

                                String[] SKU_SUBSCRIPTION = new String[]{
                                        SKU_MONTHLY_SUBSCRIPTION,  SKU_THREE_MONTHLY_SUBSCRIPTON,  SKU_YEARLY_SUBSCRIPTION
                                };
                                billingHelper.queryInventoryAsync(true, Arrays.asList(mSkusToRemove),Arrays.asList(SKU_SUBSCRIPTION), inventoryListener);

                            } catch (BillingHelper.BillingException e) {
                                Toast.makeText(LorlaRelApp.this, "Error querying inventory. Another async operation in progress.", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
            });
        }
        else if (!billingHelper.subscriptionsSupported()) {
            // Notify that the billing service is unavailable.
            Toast.makeText(activity, "Subscriptions not supported on your device yet. Sorry!", Toast.LENGTH_SHORT).show();
        } else {

            // An already auto-renewing user keeps the empty plan SKUs, so selectedSku below stays
            // "".
            if (hasInfiniteGas == true && autoRenewing == true) {
                // Already subscribed with auto-renewal: the plan SKUs are left as they are.

            } else {
                // Setup the options to choose a subscription plan.
                CharSequence[] options = {
                        getString(R.string.subscription_period_monthly),
                        getString(R.string.subscription_period_three_monthly),
                        getString(R.string.subscription_period_yearly),
                };
                monthlySku = SKU_MONTHLY_SUBSCRIPTION;
                threeMonthlySku = SKU_THREE_MONTHLY_SUBSCRIPTON;
                yearlySku = SKU_YEARLY_SUBSCRIPTION;
            }
            // This is the same plan mapping as in inventoryListener; for example, 2 selects the
            // yearly SKU.
            if (requestCode == 0) {
                selectedSku = monthlySku;
            }else if(requestCode == 1){
                selectedSku = threeMonthlySku;
            }else if(requestCode== 2) {
                selectedSku = yearlySku;
            }

            if (TextUtils.isEmpty(selectedSku)) selectedSku = monthlySku;
            List<String> oldSkus = null;
            if (!TextUtils.isEmpty(ownedSku)
                    && !ownedSku.equals(selectedSku)) {
                // The user currently has a valid subscription, any purchase action is going to
                // replace that subscription
                oldSkus = new ArrayList<String>();
                oldSkus.add(ownedSku);
            }
            try {
                billingHelper.launchPurchaseFlow(activity, selectedSku, "subs", oldSkus,
                        20121, purchaseListener, "");
            } catch (BillingHelper.BillingException e) {
                Toast.makeText(this, "Error launching purchase flow. Another async operation in progress.", Toast.LENGTH_SHORT).show();
            }
            selectedSku  = "";
            monthlySku = "";
            threeMonthlySku = "";
            yearlySku = "";

        }


    }

    /**
     * On a response with a body it replaces the static adCheck and reports true; a missing body or
     * a network failure reports false and keeps the previous adCheck.
     */
    public void checkAdStatus(final PurchaseCallback callback){
        Call<AdCheckResponse> call = getAdCheckCall();
        call.enqueue(new Callback<AdCheckResponse> () {
            @Override
            public void onResponse(Call<AdCheckResponse> call, Response<AdCheckResponse> response) {
                if(getApplicationContext() == null){
                    return;
                }

                // A failed request has no body; the last known state stays.
                if (response.body() == null) {
                    callback.onResult(false);
                    return;
                }
                adCheck = response.body();
                callback.onResult(true);
            }

            @Override
            public void onFailure(Call<AdCheckResponse> call, Throwable t) {
                callback.onResult(false);
            }
        });
    }

    /**
     * The list from the last home-ads response; it is null before any response arrives.
     */
    public static List<AdItem> homeAds;




    /**
     * Stored under "locked"; isLocked reads it back with false as the default.
     */
    public void setLocked(boolean locked){

        prefsEditor.putBoolean("locked", locked);
        prefsEditor.apply();
    }

    /**
     * Downloads every image in homeAds on a background thread into Glide's disk cache, so later
     * loads can come from the cache.
     */
    private class PreloadImagesTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            for (AdItem adItem : homeAds) {

                String url = adItem.getImageUrl();
                FutureTarget<Drawable> futureTarget = Glide.with(LorlaRelApp.this)
                        .load(Uri.parse(url))
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .submit();
                try {
                    // Blocks until this image finishes, so images load one at a time; a failure is
                    // printed and the loop moves on to the next ad.
                    futureTarget.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Starts as AdCheckResponse(false) in onCreate and is replaced by checkAdStatus.
     */
    public static AdCheckResponse adCheck;
    /**
     * Set only when startBillingSetup succeeds.
     */
    private boolean setupDone;
    /**
     * Replaces homeAds with the response body and sets the random bound to the last index. For
     * example, 5 ads give a bound of 4, so randomizeValue picks from 0 to 4.
     */
    public void loadHomeAds(final PurchaseCallback callback){

        Call<List<AdItem>> call = getHomeAdsCall();
        call.enqueue(new Callback<List<AdItem>>() {
            @Override
            public void onResponse(Call<List<AdItem>> call, Response<List<AdItem>> response) {
                if(getApplicationContext() == null){
                    return;
                }

                // The previous list is emptied in place before the reference is replaced.
                if(homeAds != null){
                    if(homeAds.size() > 0){
                        homeAds.removeAll(homeAds);
                        homeAds.clear();
                    }
                }

                homeAds = response.body();
                // A failed request has no body, and an empty list has no ad to show.
                if (homeAds == null || homeAds.isEmpty()) {
                    callback.onResult(false);
                    return;
                }
                // This is only reached with at least one ad, so the bound is never negative.
                setRandomBound(homeAds.size() - 1);
                callback.onResult(true);
            }

            @Override
            public void onFailure(Call<List<AdItem>> call, Throwable t) {
                callback.onResult(false);
            }
        });
    }

    public boolean isLocked(){
        return prefs.getBoolean("locked", false);
    }

    public Call<AdCheckResponse> getAdCheckCall(){
        Call<AdCheckResponse> call = adsApi.getAdCheck();
        return call;
    }

    /**
     * Stores the callback, creates the helper if it is absent, then queries the inventory now or
     * after setup. onCreate passes null, so no one is told about that first inventory.
     */
    public void setupBilling(final PurchaseCallback callback){
        inventoryCallback = callback;

        if(billingHelper == null){
            billingHelper = new BillingHelper(this, billingKey);
            billingHelper.enableDebugLogging(false);
        }

        if(setupDone){
            queryInventory();
        }else{
            startBillingSetup(new PurchaseCallback() {
                @Override
                public void onResult(Object result) {
                    queryInventory();
                }
            });
        }
    }

    public Call<List<AdItem>> getHomeAdsCall(){
        return adsApi.getHomeAds();
    }

    /**
     * Set to 1 on a purchase or when the inventory shows a plan; the shown code never lowers it.
     */
    int subscriptionLevel;

    /**
     * On success it sets setupDone and calls the callback with null; on failure it only logs, so
     * the callback never runs. It needs billingHelper to be non-null.
     */
    public void startBillingSetup(final PurchaseCallback callback){

        billingHelper.startSetup(new BillingHelper.SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d("billing", "" + result);
                    return;
                } else {
                    if (result.isSuccess()) {
                        setupDone = true;
                        if(callback != null){
                            callback.onResult(null);
                        }
                    }
                }
            }
        });

    }

    boolean isPurchaseValid(Purchase purchase) {
        // The payload is read but not verified; every purchase counts as valid.
        purchase.getDeveloperPayload();
        return true;
    }

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdsApi adsApi;
    /**
     * Starts at 0, so until ads load randomizeValue always yields 0.
     */
    int randomBound = 0;
    int randomValue = 0;
    /**
     * nextInt(randomBound + 1) returns 0 through randomBound inclusive; for example, a bound of 4
     * gives one of five indices.
     */
    public void randomizeValue(){
        Random random = new Random();
        randomValue = random.nextInt(randomBound + 1);
    }

    /**
     * Returns the index from the last randomizeValue call, meant to pick an entry of homeAds.
     */
    public int getRandomValue(){
        return randomValue;
    }

    /**
     * Re-queries ownership when a helper exists; the result goes through inventoryListener, which
     * also launches a queued purchase.
     */
    public void onBroadcastReceived() {
        if (billingHelper != null) {
            Log.d("Hello", "Received broadcast notification. Querying inventory.");
            try {
                final String[] SKUS_TO_REMOVE = new String[] {

                };

                String[] SKU_SUBSCRIPTION = new String[] {
                        SKU_MONTHLY_SUBSCRIPTION, SKU_THREE_MONTHLY_SUBSCRIPTON, SKU_YEARLY_SUBSCRIPTION
                };
                billingHelper.queryInventoryAsync(true, Arrays.asList(SKUS_TO_REMOVE), Arrays.asList(SKU_SUBSCRIPTION), inventoryListener);

            } catch (BillingHelper.BillingException e) {
                Toast.makeText(this, "Error querying inventory. Another async operation in progress.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Nulling the helper makes the listeners' null checks ignore results that arrive later.
     */
    public void disposeBillingHelper() {
        Log.d("Hello", "Destroying helper.");
        if (billingHelper != null) {
            billingHelper.dispose();
            billingHelper = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each part is trimmed before joining; the whole string becomes the key handed to
        // BillingHelper.
        billingKey = getResources().getString(R.string.key1).trim() +
                getResources().getString(R.string.key2).trim() +
                getResources().getString(R.string.key3).trim() +
                getResources().getString(R.string.key4).trim() +
                getResources().getString(R.string.key5).trim();
        // One preferences object and one editor serve all reads and writes in this class.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/HelveticaNeueLTStd-Lt.otf") // Refers to assets/fonts
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // Setup runs asynchronously, so isLocked below reads the value stored by earlier runs, not
        // this query's result.
        setupBilling(null);

        MobileAds.initialize(this, getString(R.string.admobAdId));
        adCheck = new AdCheckResponse(false);

        // adsApi is created only on this path, so the ad calls depend on the app being unlocked at
        // startup.
        if(!isLocked()){
            adsApi = ApiClient.getClient().create(AdsApi.class);
            if(AdManager.getInstance().canShowAds(this)){
                loadHomeAds(new PurchaseCallback() {
                    @Override
                    public void onResult(Object result) {
                        // loadHomeAds always passes a Boolean here.
                        boolean ads = (boolean)result;
                        if(ads){
                            // The index is drawn before preloading starts, using the bound set
                            // from the loaded list.
                            randomizeValue();
                            PreloadImagesTask load = new PreloadImagesTask();
                            load.execute();
                        }
                    }
                });
            }
        }
    }
}
