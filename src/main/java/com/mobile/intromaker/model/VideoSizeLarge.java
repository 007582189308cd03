/*
 * Gson target for the large rendition: url, width, height and size, each read from the JSON key of
 * the same name and kept as a string.
 */
package com.mobile.intromaker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 视频尺寸为 LARGE
 */
public class VideoSizeLarge {
    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("width")
    private String width;

    @Expose
    @SerializedName("height")
    private String height;

    @Expose
    @SerializedName("size")
    private String size;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }


    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }


    public void setSize(String size) {
        this.size = size;
    }

}
