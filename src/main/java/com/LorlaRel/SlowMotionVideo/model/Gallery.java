/*
 * Carries one image's id, path, last-modified time and selection flag, and lets Android Parcel
 * pass it between components.
 */
package com.LorlaRel.SlowMotionVideo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {
    private int imgId;
    private String imgPath;
    private long lastModified;
    public boolean isSelected;

    /**
     * The parameters come in the order id, time, path, unlike the field order; isSelected starts
     * false.
     */
    public Gallery(int _id, long last_modified, String _path) {
        this.imgId = _id;
        this.imgPath = _path;
        this.lastModified = last_modified;
    }

    /**
     * Reads int, String, long, then byte, which must match the write order in writeToParcel
     * exactly or fields get mixed up.
     */
    protected Gallery(Parcel in) {
        imgId = in.readInt();
        imgPath = in.readString();
        lastModified = in.readLong();
        isSelected = in.readByte() != 0;
    }

    public int getImgId() {
        return imgId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public long getLastModified() {
        return lastModified;
    }

    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(imgId);
        parcel.writeString(imgPath);
        parcel.writeLong(lastModified);
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0 and read back as "not
        // zero".
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }
}
