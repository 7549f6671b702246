package com.LorlaRel.SlowMotionVideo.model;

/** The house-ads server's answer to "is the custom ad on": AdCheck's "ad" flag. */
public class AdCheckResponse extends AdCheck {
    public AdCheckResponse(boolean customAdEnabled) {
        super(customAdEnabled);
    }

    public boolean isCustomAdEnabled() {
        return getAd();
    }

    public void setCustomAdEnabled(boolean customAdEnabled) {
        setAd(customAdEnabled);
    }
}
