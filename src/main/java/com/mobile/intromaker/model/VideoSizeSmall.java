/*
 * Gson target for the small rendition: url, width, height and size from same-named JSON keys, each
 * held as a string and null when its key is missing.
 */
package com.mobile.intromaker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 视频尺寸为 SMALL
 */
public class VideoSizeSmall {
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }


    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Returns size as the raw JSON string; callers that need a number must parse it.
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }


}
