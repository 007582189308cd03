// Stand-in for FFmpegAndroid's FFmpeg (com.writingminds:FFmpegAndroid): runs Debian's /usr/bin/ffmpeg
// in a background process instead of the Android binary the library bundles.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One ffmpeg run at a time. Every callback is posted to the main thread in the order
 * onStart, onProgress (one per stderr line), onSuccess or onFailure, onFinish.
 */
public class FFmpeg {

    static final String BINARY = "/usr/bin/ffmpeg";

    private static FFmpeg instance;

    /**
     * True from execute until the process has exited, so a run started from onSuccess of the
     * previous one is allowed.
     */
    private boolean running;

    private FFmpeg() {
    }

    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * Reports onSuccess when the ffmpeg binary is there and executable, onFailure when not.
     */
    public void loadBinary(final FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        File binary = new File(BINARY);
        final boolean present = binary.isFile() && binary.canExecute();
        post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                if (present) {
                    handler.onSuccess();
                } else {
                    handler.onFailure();
                }
                handler.onFinish();
            }
        });
    }

    /**
     * Runs ffmpeg with cmd as its arguments (the binary is put in front). stdin is empty, so
     * ffmpeg never waits for an answer; stdout is dropped, stderr is the output reported.
     */
    public void execute(final String[] cmd, final FFmpegExecuteResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        synchronized (this) {
            if (running) {
                throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
            }
            running = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                boolean success = false;
                try {
                    List<String> args = new ArrayList<String>();
                    args.add(BINARY);
                    args.addAll(Arrays.asList(cmd));
                    Process process = new ProcessBuilder(args)
                            .redirectInput(new File("/dev/null"))
                            .redirectOutput(new File("/dev/null"))
                            .start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    success = process.waitFor() == 0;
                } catch (Exception e) {
                    output.append(e.toString());
                } finally {
                    synchronized (FFmpeg.this) {
                        running = false;
                    }
                }
                final String message = output.toString();
                final boolean succeeded = success;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (succeeded) {
                            handler.onSuccess(message);
                        } else {
                            handler.onFailure(message);
                        }
                        handler.onFinish();
                    }
                });
            }
        }, "ffmpeg");
        worker.setDaemon(true);
        worker.start();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
