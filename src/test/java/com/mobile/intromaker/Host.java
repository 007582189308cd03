package com.mobile.intromaker;

import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;

import com.mobile.intromaker.network.Endpoints;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Scanner;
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

    /**
     * Gives the device what Robolectric leaves empty: free space for StatFs, and a length for every
     * clip the framework's MediaPlayer opens.
     */
    public static void prepareDevice() {
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 1 << 20, 1 << 20, 1 << 20);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    /** What MediaMetadataRetriever reads from the video at this path. */
    public static void describeVideo(String path, int width, int height, long millis) {
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
    }

    /** What MediaMetadataRetriever reads at path: the size and length ffprobe finds in the clip file. */
    public static void describeVideo(String path, File clip) throws Exception {
        Process p = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", clip.getPath()).start();
        String[] v = new Scanner(p.getInputStream()).useDelimiter("\\A").next().trim().split("[,\\s]+");
        describeVideo(path, Integer.parseInt(v[0]), Integer.parseInt(v[1]), Math.round(Double.parseDouble(v[2]) * 1000));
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
