package com.LorlaRel.SlowMotionVideo.model;

/** A house ad of the server's list: InterAds, its link being the ad's image. */
public class AdItem extends InterAds {
    public AdItem(Integer id, String adName, String packageName, String link, String modified) {
        super(id, adName, packageName, link, modified);
    }

    public String getImageUrl() {
        return getLink();
    }

    public String getAppPackage() {
        return getPackageName();
    }
}
