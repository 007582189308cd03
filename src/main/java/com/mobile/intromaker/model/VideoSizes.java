package com.mobile.intromaker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the three renditions. Each is null when its key is absent, so check it before reading a
 * url.
 */
public class VideoSizes {

    @Expose
    @SerializedName("large")
    private VideoSizeLarge large;

    @Expose
    @SerializedName("small")
    private VideoSizeSmall small;

    @Expose
    @SerializedName("medium")
    private VideoSizeMedium medium;


    public VideoSizeLarge getLarge() {
        return large;
    }

    public void setLarge(VideoSizeLarge large) {
        this.large = large;
    }

    public VideoSizeSmall getSmall() {
        return small;
    }

    public void setSmall(VideoSizeSmall small) {
        this.small = small;
    }

    public VideoSizeMedium getMedium() {
        return medium;
    }

    public void setMedium(VideoSizeMedium medium) {
        this.medium = medium;
    }

    /**
     * The rendition that is streamed and downloaded: the medium one.
     */
    public VideoSizeMedium getStream() {
        return medium;
    }

    /**
     * The rendition whose width and height are passed on: the large one.
     */
    public VideoSizeLarge getDimensions() {
        return large;
    }
}
