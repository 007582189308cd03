/*
 * Cuts a video to its first 15 seconds with FFmpeg stream copy into a fixed file under the cache
 * directory and passes the path to the calling EditAnimationActivity. trim builds the command,
 * stores it in commandLine, deletes any old output and hands off to execute. The asynchronous
 * handler there sets the activity's loading state on start and clears it on finish, calls
 * onTrimFinished on success and shows a toast on failure. The start, finish and success callbacks
 * cast the context, so it must be an EditAnimationActivity.
 */
package com.mobile.intromaker.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.Utils.OverlayUtils;

import java.io.File;
import java.util.Scanner;
import java.util.regex.Pattern;

public class VideoTrimmer {
    private static VideoTrimmer instance = null;
    /**
     * Set by trim and read by the success callback when FFmpeg reports success.
     */
    String outputPath;
    /**
     * Holds the last command joined with spaces.
     */
    String commandLine = "";

    public static synchronized VideoTrimmer getInstance() {
        if (instance == null) {
            instance = new VideoTrimmer();
        }
        return instance;
    }


    /**
     * videoDuration only feeds the progress calculation, whose result is logged but not shown.
     */
    public void trim(final Context context, String inputPath, float videoDuration) {

        // The file name is fixed, so every trim replaces the previous result in cacheDir.
        outputPath = OverlayUtils.cacheDir + "/intro_sample_0002.mp4";

        // -codec copy copies every stream without re-encoding and -t 15 stops output after 15
        // seconds; a shorter input is copied whole.
        String[] command = {"-y", "-i", inputPath, "-codec", "copy", "-t", "15", outputPath};

        // Updated on every call, whether or not FFmpeg later runs.
        commandLine = TextUtils.join(" ", command);

        // An existing output is deleted first; if it survives the delete, nothing runs and the
        // loading state never changes.
        File f = new File(outputPath);
        if (f.isFile()) {
            Log.e("uploadFile", "file exist");
            f.delete();
            if (!f.isFile()) {
                if (command.length != 0) {
                    execute(command, context, videoDuration);
                } else {
                    Toast.makeText(context, "Empty Command", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.e("uploadFile_1", "file exist");
            }

        } else {

            if (command.length != 0) {
                execute(command, context, videoDuration);
            } else {
                Toast.makeText(context, "Empty Command", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts the command on the library's shared FFmpeg instance; if one is already running, the
     * exception is swallowed and onTrimFinished never fires.
     */
    private void execute(final String[] cmd, final Context context, final float videoDuration) {
        try {

            FFmpeg ffmpeg = FFmpeg.getInstance(context);
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                // started
                @Override
                public void onStart() {
                    // Loading is switched on here and off again in onFinish.
                    Log.d("trimmingVideo", "Started command : ffmpeg " + cmd);

                    ((EditAnimationActivity) context).setLoading(true);
                }

                // finished
                @Override
                public void onFinish() {
                    Log.d("trimmingVideo", "Finished command : ffmpeg " + cmd);
                    ((EditAnimationActivity) context).setLoading(false);

                }

                // success
                @Override
                public void onSuccess(String message) {
                    // The cast requires an EditAnimationActivity context, or it throws
                    // ClassCastException.
                    Log.e("trimmingVideo", "Sucess command : ffmpeg " + message);
                    Log.e("outputPath=", "" + outputPath);
                    ((EditAnimationActivity) context).onTrimFinished(outputPath);
                }

                // failure
                @Override
                public void onFailure(String message) {
                    // Failure only shows a toast; the activity is not told the trim failed.
                    Toast.makeText(context, "File is not supported.Please Select other File", Toast.LENGTH_LONG).show();
                }


                // progress
                @Override
                public void onProgress(String message) {
                    Log.e("trimmingVideo", "Progress command : ffmpeg " + message);
                    try {
                        // The lookbehind takes the text after "time=", e.g. "time=00:00:05.00"
                        // yields "00:00:05.00".
                        Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
                        Scanner sc = new Scanner(message);
                        String matchedString = sc.findWithinHorizon(timePattern, 0);
                        if (matchedString != null) {
                            String[] matchedSplit = matchedString.split(":");
                            if (videoDuration != 0) {
                                // 00:00:05.00 gives 0*3600 + 0*60 + 5.0 = 5 seconds.
                                float progress = Integer.parseInt(matchedSplit[0]) * 3600 + Integer.parseInt(matchedSplit[1]) * 60 + Float.parseFloat(matchedSplit[2]);
                                // With videoDuration 10000 this is (5/10000)*100000 = 50, which is
                                // only logged; the handler just sets loading on again.
                                int progressPercentage = (int) ((progress / videoDuration) * 100000);
                                Log.d("trimmingVideo", "=======PROGRESS======== " + progressPercentage);
                                ((EditAnimationActivity) context).setLoading(true);
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors or a bad cast here are logged and that update skipped.
                        Log.e("onProgress", "" + e);
                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // command not started; ignored
        }
    }
}
