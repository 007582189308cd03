/*
 * Rescales a landscape video to 1280x720 with a 16:9 display aspect through FFmpeg, writing a
 * fixed file under the cache directory, and reports the path to the calling
 * EditAnimationActivity's onScaleFinished. scale builds the arguments and deletes any old output
 * before execute starts FFmpeg asynchronously. The handler shows ProgressDialog2, updates it with
 * a value capped at 100 parsed from FFmpeg's time= output, and dismisses it at the end. Portrait
 * or square input returns at once, so it gets no FFmpeg run and no callback.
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
import com.mobile.intromaker.dialogs.ProgressDialog2;

import java.io.File;
import java.util.Scanner;
import java.util.regex.Pattern;

public class VideoScaler {

    private static VideoScaler instance = null;

    public static synchronized VideoScaler getInstance() {
        if (instance == null) {
            instance = new VideoScaler();
        }
        return instance;
    }

    /**
     * Set by scale and read by the success callback, so it holds the path of the latest scale
     * call.
     */
    String outputPath;


    public void scale(final Context context, String inputPath, int width, int height, float videoDuration) {

        // The file name is fixed, so every scale replaces the previous result in cacheDir.
        outputPath = OverlayUtils.cacheDir + "/intro_sample_0003.mp4";
        String scaleCmd = null;
        String[] command;
        // Only a strictly wider-than-tall input is processed, e.g. 1920x1080 but not 1080x1920.
        if (width > height) {
            // The scale filter forces 1280:720 whatever the input's aspect, and setdar then marks
            // it 16:9; no audio codec is given, so FFmpeg re-encodes audio with its default.
            command = new String[]{"-y", "-i", inputPath, "-vf", "scale=1280:720,setdar=16:9", "-preset", "ultrafast", "-crf", "24", outputPath};
            scaleCmd = TextUtils.join(" ", command);
            Log.e("scaleCmd=", "" + scaleCmd);
        } else {
            // Height equal to or greater than width ends here silently, e.g. 720x1280 or 500x500.
            return;
        }
        // An existing output is deleted first; if it survives the delete, nothing runs and no
        // callback follows.
        File f = new File(outputPath);
        if (f.isFile()) {
            Log.e("uploadFile", "file exist");
            f.delete();
            if (!f.isFile()) {
                if (command.length != 0) {
                    execute(command, context, videoDuration);
                } else {
                    Log.e("emptyCommend==", "yes ");
                }
            } else {
                Log.e("uploadFile_1", "file exist");
            }

        } else {

            if (command.length != 0) {
                execute(command, context, videoDuration);
            } else {
                Log.e("emptyCommend==", "yes ");
            }
        }

    }

    /**
     * Starts the command on the library's shared FFmpeg instance; if one is already running, the
     * exception is swallowed and the activity is never notified.
     */
    public void execute(final String[] cmd, final Context context, final float videoDuration) {
        try {

            FFmpeg ffmpeg = FFmpeg.getInstance(context);
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                // started
                @Override
                public void onStart() {
                    Log.d("scalingVideo", "Started command : ffmpeg " + cmd);
                    ProgressDialog2.getInstance().show(context, "PREPARING");

                }

                // finished
                @Override
                public void onFinish() {
                    Log.d("scalingVideo", "Finished command : ffmpeg " + cmd);
                    ProgressDialog2.getInstance().dismiss();
                }

                // success
                @Override
                public void onSuccess(String message) {
                    // The context must be an EditAnimationActivity, or this cast throws
                    // ClassCastException.
                    Log.e("scalingVideo", "Sucess command : ffmpeg " + message);
                    ((EditAnimationActivity) context).onScaleFinished(outputPath);
                }


                // failure
                @Override
                public void onFailure(String message) {
                    // Failure logs and shows a toast only; onScaleFinished is not called.
                    Log.e("FFMPEG", "Failure command : ffmpeg " + message);
                    Toast.makeText(context, "File is not supported.Please Select other File", Toast.LENGTH_LONG).show();
                }


                // progress
                @Override
                public void onProgress(String message) {
                    Log.e("scalingVideo", "Progress command : ffmpeg " + message);

                    try {
                        // The lookbehind takes the text after "time=", e.g. "time=00:00:10.00"
                        // yields "00:00:10.00".
                        Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
                        Scanner sc = new Scanner(message);
                        String matchedString = sc.findWithinHorizon(timePattern, 0);

                        if (matchedString != null) {
                            String[] matchedSplit = matchedString.split(":");
                            Log.e("scalingVideo", "VideoDuration ===" + videoDuration);
                            // Each branch uses its own divisor, so a zero duration never divides
                            // by zero.
                            if (videoDuration != 0) {
                                // Hours and minutes parse as integers and seconds as a float:
                                // 00:00:10.00 gives 0*3600 + 0*60 + 10.0 = 10 seconds.
                                float progress = Integer.parseInt(matchedSplit[0]) * 3600 + Integer.parseInt(matchedSplit[1]) * 60 + Float.parseFloat(matchedSplit[2]);
                                // Scaled by 100000: 10 seconds with videoDuration 20000 gives
                                // (10/20000)*100000 = 50.
                                int progressByVideoDuration = (int) ((progress / videoDuration) * 100000);
                                int progressPercentage;
                                // Values of 100 or more display as 100, e.g. 150 becomes 100.
                                if (progressByVideoDuration < 100) {
                                    progressPercentage = progressByVideoDuration;
                                } else {
                                    progressPercentage = 100;
                                }
                                Log.d("scalingVideo", "=======PROGRESS======== " + progressPercentage);
                                ProgressDialog2.getInstance().updateProgress("" + progressPercentage);

                            } else {

                                // With no duration the divisor is fixed at 50000: 00:00:25.00
                                // gives (25/50000)*100000 = 50, capped the same way.
                                float progress = Integer.parseInt(matchedSplit[0]) * 3600 + Integer.parseInt(matchedSplit[1]) * 60 + Float.parseFloat(matchedSplit[2]);
                                int progressByVideoDuration = (int) ((progress / 50000) * 100000);
                                int progressPercentage;
                                if (progressByVideoDuration < 100) {
                                    progressPercentage = progressByVideoDuration;
                                } else {
                                    progressPercentage = 100;
                                }
                                Log.d("scalingVideo", "=======PROGRESS======== " + progressPercentage);
                                ProgressDialog2.getInstance().updateProgress("" + progressPercentage);

                            }


                        }
                    } catch (Exception e) {
                        // A malformed time, such as one with fewer than three colon parts, is
                        // logged and that update skipped.
                        Log.e("onProgress", "" + e);
                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // command not started; ignored
        }
    }

}
