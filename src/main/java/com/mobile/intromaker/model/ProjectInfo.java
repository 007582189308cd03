package com.mobile.intromaker.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectInfo implements Parcelable {

    /**
     * Rebuilds through the no-arg constructor and then fills fields. ready and progress are not in
     * the parcel, so a copy comes back with false and 0.
     */
    public static final Creator<ProjectInfo> CREATOR = new Parcelable.Creator<ProjectInfo>() {
        @Override
        public ProjectInfo createFromParcel(final Parcel in) {
            return fromParcel(in);
        }

        @Override
        public ProjectInfo[] newArray(final int size) {
            return newProjectArray(size);
        }

        public ProjectInfo[] newProjectArray(final int size) {
            return new ProjectInfo[size];
        }

        // Read order must match writeToParcel exactly: title, path, createdTime, fileSize,
        // thumbnailUrl, coverUrl. Reordering either side shifts every later field.
        public ProjectInfo fromParcel(final Parcel in) {
            final ProjectInfo project = new ProjectInfo();

            project.title = in.readString();
            project.path = in.readString();
            project.createdTime = in.readLong();
            project.fileSize = in.readLong();
            project.thumbnailUrl = in.readString();
            project.coverUrl = in.readString();
            return project;
        }
    };
    private long fileSize;
    private String title;
    private String path;
    private long createdTime;
    private String thumbnailUrl;
    private String coverUrl;

    private boolean ready = false;
    private int progress;

    public ProjectInfo() {

    }

    /**
     * fileSize comes first here, unlike in the parcel order.
     */
    public ProjectInfo(long fileSize, String title,
                       String path, long createdTime,
                       String thumbnail, String coverImage) {
        this.fileSize = fileSize;
        this.title = title;
        this.path = path;
        this.createdTime = createdTime;
        this.thumbnailUrl = thumbnail;
        this.coverUrl = coverImage;
    }


    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isReady() {
        return ready;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) { //marshall
        // Keep in step with fromParcel.
        dest.writeString(title);
        dest.writeString(path);
        dest.writeLong(createdTime);
        dest.writeLong(fileSize);
        dest.writeString(thumbnailUrl);
        dest.writeString(coverUrl);
    }

}
