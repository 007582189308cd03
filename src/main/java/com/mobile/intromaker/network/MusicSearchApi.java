package com.mobile.intromaker.network;

import com.mobile.intromaker.model.ResponseData;

import e.b.o;
import e.b.t;

public interface MusicSearchApi {

    /**
     * per_page=80 and type=1 are fixed in the path. Only name and page vary per call.
     */
    @o(a = "search.php?per_page=80&type=1")
    e.b_2<ResponseData> search(
            @t(a = "name") String name,
            @t(a = "page") String page
    );
}
