/* Stand-in for the in-house "more apps" ads library, which this build does not ship: no ads, an empty view. */
package com.example.adslibrary.more_apps;

import android.view.View;

public interface InHousePresenterInterface {
    void loadMoreAppAds();

    void loadInterstitialAds();

    View getView();

    boolean getMoreNewtorkCallStatus();

    interface InHouseViewListener {
        void onInHouseAdsError();
    }
}
