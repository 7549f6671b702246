/* Stand-in for the in-house "more apps" ads library, which this build does not ship: no ads, an empty view. */
package com.example.adslibrary.more_apps;

import android.content.Context;
import android.view.View;

public class InHousePresenterImpl implements InHousePresenterInterface {
    private final Context context;
    private final InHouseViewListener listener;

    private InHousePresenterImpl(Context context, InHouseViewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context, InHouseViewListener listener) {
        return new Builder(context, listener);
    }

    /** There is no ads server: every load reports an error. */
    @Override
    public void loadMoreAppAds() {
        listener.onInHouseAdsError();
    }

    @Override
    public void loadInterstitialAds() {
        listener.onInHouseAdsError();
    }

    @Override
    public View getView() {
        return new View(context);
    }

    @Override
    public boolean getMoreNewtorkCallStatus() {
        return false;
    }

    public static class Builder {
        private final Context context;
        private final InHouseViewListener listener;

        Builder(Context context, InHouseViewListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public InHousePresenterInterface build() {
            return new InHousePresenterImpl(context, listener);
        }
    }
}
