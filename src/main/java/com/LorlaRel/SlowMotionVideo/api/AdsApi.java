/*
 * Declares two GET calls on the house-ads server, relative to whatever base URL the client is
 * built with: one returns a flag and one an ad list.
 */
package com.LorlaRel.SlowMotionVideo.api;

import com.LorlaRel.SlowMotionVideo.model.AdCheckResponse;
import com.LorlaRel.SlowMotionVideo.model.AdItem;
import java.util.List;
import retrofit2.Call;
import retrofit2.http.GET;

/** The house-ads server. */
public interface AdsApi {
    @GET("adcheck")
    Call<AdCheckResponse> getAdCheck();

    @GET("homeads")
    Call<List<AdItem>> getHomeAds();
}
