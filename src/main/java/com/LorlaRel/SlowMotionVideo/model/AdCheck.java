/*
 * Holds one ad flag read from JSON under the key "ad", along with a download flag and a progress
 * value that carry no Gson annotations.
 */
package com.LorlaRel.SlowMotionVideo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdCheck implements Serializable {
    @Expose
    @SerializedName("ad")
    public boolean ad;

    public boolean isDownloading;

    public int progress;

    public boolean getAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public AdCheck(boolean ad) {
        this.ad = ad;
    }

    /**
     * Copies all three fields from the given instance; a null argument throws
     * NullPointerException.
     */
    public void updateValues(AdCheck adCheck){
        this.ad = adCheck.ad;
        this.isDownloading = adCheck.isDownloading;
        this.progress = adCheck.progress;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }
}
