/*
 * Declares a Retrofit POST to search.php with fixed per_page and type values, adding name and page
 * as query parameters and parsing the reply as ResponseData.
 */
package com.mobile.intromaker.network;

import com.mobile.intromaker.model.ResponseData;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MusicSearchApi {

    @POST("search.php?per_page=80&type=1")
    retrofit2.Call<ResponseData> search(
            @Query("name") String name,
            @Query("page") String page
    );
}
