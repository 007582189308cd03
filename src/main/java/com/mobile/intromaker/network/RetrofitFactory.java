package com.mobile.intromaker.network;

import c.ac;
import c.u;
import c.x;

import e.m;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RetrofitFactory {

    /**
     * A new client and builder are created on every call, and nothing is cached. Each client gets
     * the fixed content-type header, two 30-second limits and BODY-level logging.
     */
    public static m createRetrofit(String baseUrl) {
        c.b.a_2 httpLoggingInterceptor = new c.b.a_2();
        httpLoggingInterceptor.a(c.b.a_2.a_3.BODY);


        x okHttpClient = new x.a_2().a(new u() {
            @Override
            public ac a(u.a_2 chain) throws IOException {
                // Request customization: add request header
                return chain.a(chain.a().e().b("content-type", "menubar_text_edit/html").a());
            }
        }).b(30L, TimeUnit.SECONDS)
                .a(30L, TimeUnit.SECONDS)
                .a(httpLoggingInterceptor)
                .a();

        m.a_2 builder = new m.a_2();
        builder.a(baseUrl)
                .a(okHttpClient)
                .a(e.a.a.a_2.a());

        return builder.a();
    }
}
