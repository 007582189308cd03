/*
 * Gson target for one picture entry: the JSON "picture_id" string and a "videos" object that Gson
 * turns into VideoSizes. Either field stays null when its key is missing from the JSON.
 */
package com.mobile.intromaker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PictureItem {
    @Expose
    @SerializedName("picture_id")
    private String pictureId;

    @Expose
    @SerializedName("videos")
    private VideoSizes videos;

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public VideoSizes getVideos() {
        return videos;
    }

    public void setVideos(VideoSizes videos) {
        this.videos = videos;
    }
}
