/*
 * Builds a Retrofit instance for a given base URL. The instance is backed by an OkHttp client with
 * 30-second read and connect timeouts, an interceptor that adds a content-type header and full
 * body logging. Gson converts response bodies into the declared types.
 */
package com.mobile.intromaker.network;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RetrofitFactory {

    public static Retrofit createRetrofit(String baseUrl) {
        okhttp3.logging.HttpLoggingInterceptor httpLoggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);


        // The header interceptor is added before the logging one, so the logged request already
        // carries the added content-type header.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Request customization: add request header
                return chain.proceed(chain.request().newBuilder().addHeader("content-type", "text/html").build());
            }
        }).readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit's baseUrl throws IllegalArgumentException when the URL has a path that does not
        // end in a slash; relative endpoint paths such as search.php resolve against it.
        builder.baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());

        return builder.build();
    }
}
