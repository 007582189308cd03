/*
 * Gson target for a response whose "Data" array becomes a list of PictureItem; the list stays null
 * if the key is absent.
 */
package com.mobile.intromaker.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseData {
    @Expose
    @SerializedName("Data")
    private List<PictureItem> data = null;

    public List<PictureItem> getData() {
        return data;
    }

}
