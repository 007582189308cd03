/*
 * Sets up process-wide services when the app starts. The static block turns on compat vector
 * loading from resources before any activity exists. onCreate then starts Crashlytics reporting,
 * installs a VM StrictMode policy and asks the FFmpeg library to load its binary. FFmpeg failures
 * are only logged, so the app keeps running without it.
 */
package com.mobile.intromaker.config;

import android.app.Application;
import android.os.StrictMode;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import io.fabric.sdk.android.Fabric;

public class App extends Application {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // A builder with no detect or penalty calls yields a VM policy that enables no checks, and
        // setting it replaces whatever VM policy was active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        loadFFmpeg();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Loading FFmpeg binary file
     */
    private void loadFFmpeg() {
        try {
            // loadBinary reports through the handler; only onFailure is overridden, so a
            // successful load goes unnoticed here.
            FFmpeg.getInstance(this).loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.e("UnsupportedExcDialog", "YES");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.e("UnsupportedExcDialog", "YES");
        }

    }


}
