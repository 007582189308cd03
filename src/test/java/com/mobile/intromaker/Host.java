package com.mobile.intromaker;

import android.os.Looper;

import com.mobile.intromaker.network.Endpoints;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

import templateserver.TemplateServer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part that Robolectric lacks: the template server, and waiting on background work. */
public final class Host {
    private Host() {
    }

    /** Starts the template server stand-in on 127.0.0.1 and points the app's server settings at it. */
    public static TemplateServer startTemplateServer() throws Exception {
        TemplateServer server = new TemplateServer();
        server.start();
        Endpoints.serverUrl = server.getServerUrl();
        Endpoints.searchUrl = server.getSearchUrl();
        Endpoints.vimeoUrl = server.getThumbnailUrl();
        return server;
    }

    /** Idles the main looper until the condition holds or the seconds run out; returns the condition. */
    public static boolean idleUntil(Callable<Boolean> condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.call();
    }
}
