/*
 * Describes one photo, music, video or app file. Every public constructor chains down to the
 * eleven-argument one, which sets the common fields and fetches the shared Utils instance that the
 * formatting getters use. The other constructors set type-specific extras, such as track tags or
 * an app icon, afterwards. Parcelling carries only id, name, createdDate, path, folderName, size,
 * fileType, width and height. A copy read back from a Parcel therefore has duration, the transfer
 * byte counts, isSelected and the music and app fields at their defaults.
 */
package com.LorlaRel.SlowMotionVideo.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.LorlaRel.SlowMotionVideo.utility.Utils;

public class FileImage implements Parcelable {
    public static final String TYPE_PHOTO = "TYPE_PHOTO";
    public static final String TYPE_MUSIC = "TYPE_MUSIC";
    public static final String TYPE_VIDEO = "TYPE_VIDEO";
    public static final String TYPE_APP = "TYPE_APP";

    public String name;
    public String fileNameToSave;
    public String path;
    public String titleTrack;
    private Utils utils;
    public String albumArt;
    public String artist;
    public String folderName;
    public String fileType;
    public Drawable appIcon;
    public long transferedFileBytes;
    public long totalFileBytes;
    public long createdDate;
    public long id, duration, size;
    public boolean isSelected;
    public int width;
    public int height;


    public FileImage(String fileType, long id, String name, long createdDate, String path, String folderName, long duration,
                     long size, int width, int height, int noUse) {
        // Set here and in the Parcel constructor, so utils is non-null on every construction path
        // the getters rely on.
        utils = Utils.getInstance();
        this.id = id;
        this.name = name;
        this.createdDate = createdDate;
        this.path = path;
        this.folderName = folderName;
        this.duration = duration;
        this.size = size;
        this.fileType = fileType;
        this.width = width;
        this.height = height;
    }

    public FileImage(String fileType, long id, String name, long createdDate, String path, String folderName,
                     long duration, long size, int noUse) {

        this(fileType, id, name, createdDate, path, folderName, duration, size, 0, 0, noUse);
    }

    public FileImage(String fileType, long id, String name, long createdDate, String path, String titleTrack,
                     String albumArt, String artist, long size) {
        // Passes null folderName, zero duration and zero width and height through the chain; only
        // the track tags are set afterwards.
        this(fileType, id, name, createdDate, path, null, 0, size, 0);
        this.titleTrack = titleTrack;
        this.albumArt = albumArt;
        this.artist = artist;
    }

    public FileImage(String fileType, String appName, Drawable appIcon, String path, long size) {
        this(fileType, 0, appName, 0, path, null, 0, size, 0);
        this.appIcon = appIcon;
    }

    public FileImage(String fileType, String name, String path, long size) {
        this(fileType, 0, name, 0, path, null, 0, size, 0);
    }

    public FileImage(String fileType, String folderName, long totalFileBytes, String fileNameToSave,
                     String imageHeading, String time) {
        // Routes through the music constructor, so folderName lands in name, imageHeading in
        // titleTrack and time in artist, while path stays null and size is 0.
        this(fileType, 0, folderName, 0, null, imageHeading, null, time, 0);
        this.totalFileBytes = totalFileBytes;
        this.fileNameToSave = fileNameToSave;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // The write order must match the reads in FileImage(Parcel) field for field; a new field
        // has to be added at the same position in both.
        parcel.writeLong(this.id);
        parcel.writeString(this.name);
        parcel.writeLong(this.createdDate);
        parcel.writeString(this.path);
        parcel.writeString(this.folderName);
        parcel.writeLong(this.size);
        parcel.writeString(this.fileType);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }

    public static final Parcelable.Creator<FileImage> CREATOR = new Parcelable.Creator<FileImage>() {
        @Override
        public FileImage createFromParcel(Parcel in) {
            return new FileImage(in);
        }

        @Override
        public FileImage[] newArray(int size) {
            return new FileImage[size];
        }
    };

    private FileImage(Parcel parcel) {
        utils = Utils.getInstance();
        this.id = parcel.readLong();
        this.name = parcel.readString();
        this.createdDate = parcel.readLong();
        this.path = parcel.readString();
        this.folderName = parcel.readString();
        this.size = parcel.readLong();
        this.fileType = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
    }


    public String getDuration() {
        return utils.convertMillisecondsToHours(duration);
    }

    public String getSize() {
        return convertData(size);
    }

    public String getTotalFileBytes() {
        return convertData(totalFileBytes);
    }

    public String getTransferedFileBytes() {
        return convertData(transferedFileBytes);
    }

    public int getPercentage() {
        // Long arithmetic rounds down and returns 0 while the total is 0; for example, 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        return (totalFileBytes == 0) ? 0 : (int) ((transferedFileBytes * 100) / totalFileBytes);
    }

    private String convertData(long size) {
        return utils.getHumanReadableSize(size);
    }
}
