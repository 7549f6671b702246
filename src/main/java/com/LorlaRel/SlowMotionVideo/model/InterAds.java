/*
 * Describes one ad entry read from JSON through Gson's field-name mapping, plus two local
 * download-state fields.
 */
package com.LorlaRel.SlowMotionVideo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InterAds implements Serializable {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String adName;
    @SerializedName("packageName")
    @Expose
    public String packageName;
    @SerializedName("link")
    @Expose
    public String link;
    @SerializedName("modified")
    @Expose
    public String modified;
    public boolean isDownloading;
    public int progress;

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public InterAds(Integer id, String adName, String packageName, String link, String modified) {
        this.id = id;
        this.adName = adName;
        this.packageName = packageName;
        this.link = link;
        this.modified = modified;
    }

    /**
     * Copies only link, download flag and progress from another entry; id, name, package and
     * modified stay as they were. A null argument throws NullPointerException.
     */
    public void updateValues(InterAds inter){
        this.link = inter.link;
        this.isDownloading = inter.isDownloading;
        this.progress = inter.progress;
    }
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

}
