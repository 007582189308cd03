/*
 * Holds one track's ids, title, artist, file path and album key, plus a ready flag and a progress
 * value that callers update. It travels between Android components as a Parcelable: writeToParcel
 * flattens six fields, and CREATOR rebuilds an instance through the no-arg constructor and
 * fromParcel.
 */
package com.mobile.intromaker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song from the device's music library, as the audio bar lists it.
 */
public class ProjectInfo implements Parcelable {

    /**
     * Android looks up this static field by the name CREATOR when unparceling; both overridden
     * methods delegate to the helpers below.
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

        // Read order must match writeToParcel exactly: title, artist, albumId, id,
        // filePath, albumKey. Reordering either side shifts every later field.
        public ProjectInfo fromParcel(final Parcel in) {
            final ProjectInfo project = new ProjectInfo();

            project.title = in.readString();
            project.artist = in.readString();
            project.albumId = in.readLong();
            project.id = in.readLong();
            project.filePath = in.readString();
            project.albumKey = in.readString();
            return project;
        }
    };
    private long id;
    private String title;
    private String artist;
    private long albumId;
    private String filePath;
    private String albumKey;

    /**
     * ready and progress are not written to the parcel, so a copy rebuilt from a parcel starts
     * with ready false and progress 0.
     */
    private boolean ready = false;
    private int progress;

    /**
     * Used by fromParcel, which fills the private fields directly after construction.
     */
    public ProjectInfo() {

    }

    /**
     * id comes first here, unlike in the parcel order.
     */
    public ProjectInfo(long id, String title,
                       String artist, long albumId,
                       String filePath, String albumKey) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.albumId = albumId;
        this.filePath = filePath;
        this.albumKey = albumKey;
    }


    public String getTitle() {
        return title;
    }

    public String getFilePath() {
        return filePath;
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
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * flags is ignored, so every field is written the same way whatever the caller passes; null
     * strings go through writeString as nulls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { //marshall
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeLong(albumId);
        dest.writeLong(id);
        dest.writeString(filePath);
        dest.writeString(albumKey);
    }

}
