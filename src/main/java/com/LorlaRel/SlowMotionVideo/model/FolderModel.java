/*
 * Groups one folder's id, name, path and thumbnail path with a list of FileImage entries. The list
 * starts empty and grows through setDataInList. A caller can also swap the whole list through the
 * setter.
 */
package com.LorlaRel.SlowMotionVideo.model;

import java.util.ArrayList;

public class FolderModel {

    private String bucketId;
    private String bucketName;
    private String bucketPath;
    private String thumbImagePath;
    ArrayList<FileImage> mBucketsContentArrayList = new ArrayList<>();

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketPath() {
        return bucketPath;
    }

    public void setBucketPath(String bucketPath) {
        this.bucketPath = bucketPath;
    }

    public String getThumbImagePath() {
        return thumbImagePath;
    }

    public void setThumbImagePath(String thumbImagePath) {
        this.thumbImagePath = thumbImagePath;
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes show up in this model.
     */
    public ArrayList<FileImage> getmBucketsContentArrayList() {
        return mBucketsContentArrayList;
    }

    /**
     * Replaces the list reference; passing null turns every later setDataInList call into a no-op.
     */
    public void setmBucketsContentArrayList(ArrayList<FileImage> mBucketsContentArrayList) {
        this.mBucketsContentArrayList = mBucketsContentArrayList;
    }

    /**
     * Appends only when both the list and the record are non-null; a null record is dropped
     * silently.
     */
    public void setDataInList(FileImage eachRecord){
        if(mBucketsContentArrayList != null && eachRecord != null){
            mBucketsContentArrayList.add(eachRecord);
        }
    }
}
