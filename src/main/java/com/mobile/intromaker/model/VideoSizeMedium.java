/*
 * Gson target for the medium rendition, with the same four string fields and JSON keys as the
 * large one.
 */
package com.mobile.intromaker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 视频尺寸 为 MEDIUM
 */
public class VideoSizeMedium {
    /**
     * Gson writes these fields by reflection, so all four are filled from JSON whichever accessors
     * exist.
     */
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


    public void setSize(String size) {
        this.size = size;
    }


}
