/*
 * Crops a video with FFmpeg into a fixed file under the cache directory and hands the result to
 * the calling EditAnimationActivity. crop builds the argument array from the crop rectangle and
 * target size, deletes any earlier output, then execute starts FFmpeg asynchronously. The response
 * handler shows a ProgressDialog2 while it runs, feeds it progress parsed from FFmpeg's time=
 * output, and on success calls onCropFinished with the output path. The single shared instance
 * keeps outputPath in a field, so the success callback reports whatever path the latest crop call
 * set.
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

public class VideoCropper {

    private static VideoCropper instance = null;

    /**
     * Set by each crop call and read back by the success callback once FFmpeg finishes.
     */
    String outputPath;

    public static synchronized VideoCropper getInstance() {
        if (instance == null) {
            instance = new VideoCropper();
        }
        return instance;
    }

    /**
     * outWidth, outHeight, topLeftX and topLeftY become the crop filter's w:h:x:y, and selectedW
     * and selectedH choose the output handling; videoDuration is only used to compute progress.
     */
    public void crop(final Context context, String inputPath, int selectedW, int selectedH, float videoDuration, float outWidth, float outHeight, float topLeftX, float topLeftY) {
        // The file name is fixed, so every crop replaces the previous result in cacheDir.
        outputPath = OverlayUtils.cacheDir + "/croppedVideo.mp4";
        String cropCmd = null;
        // Floats are turned into text with String.valueOf, so 640 appears as 640.0 in the filter
        // string.
        String outW = String.valueOf(outWidth);
        String outH = String.valueOf(outHeight);
        String x = String.valueOf(topLeftX);
        String y = String.valueOf(topLeftY);

        Log.e("out_w=", "" + outW);
        Log.e("out_h=", "" + outH);
        Log.e("topLeft_x=", "" + x);
        Log.e("topLeft_y=", "" + y);

        String[] command;
        // A 720x1296 target keeps the cropped size with no -s option, while any other target also
        // passes -s; both paths copy audio unchanged and encode video with the ultrafast preset at
        // CRF 24.
        if (selectedW == 720 && selectedH == 1296) {
            command = new String[]{"-y", "-i", inputPath, "-filter:v", "crop=" + outW + ":" + outH + ":" + x + ":" + y, "-c:a", "copy", "-preset", "ultrafast", "-crf", "24", "-qscale", "1", outputPath};
            cropCmd = TextUtils.join(" ", command);
            Log.e("crop_Cmd_Potrait=", "" + cropCmd);
        } else {
            // The size string joins the two values with an asterisk, e.g. selectedW 1280 and
            // selectedH 720 give "1280*720".
            command = new String[]{"-y", "-i", inputPath, "-filter:v", "crop=" + outW + ":" + outH + ":" + x + ":" + y, "-s", selectedW + "*" + selectedH, "-c:a", "copy", "-preset", "ultrafast", "-crf", "24", outputPath};
            cropCmd = TextUtils.join(" ", command);
            Log.e("crop_Cmd=", "" + cropCmd);
        }

        // An existing output is deleted first; if it still exists after delete, nothing runs and
        // the activity never gets a callback.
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
     * Runs the command on the library's shared FFmpeg instance; if another command is still
     * running, the exception is swallowed, so no dialog, toast or onCropFinished follows.
     */
    private void execute(final String[] cmd, final Context context, final float videoDuration) {
        try {

            FFmpeg ffmpeg = FFmpeg.getInstance(context);
            ffmpeg.execute(cmd, new ExecuteBinaryResponseHandler() {
                // started
                @Override
                public void onStart() {
                    Log.d("croppingVideo", "Started command : ffmpeg " + cmd);
                    ProgressDialog2.getInstance().show(context, "PREPARING");
                }

                // finished
                @Override
                public void onFinish() {
                    Log.d("croppingVideo", "Finished command : ffmpeg " + cmd);
                    // Closes the dialog that onStart showed.
                    ProgressDialog2.getInstance().dismiss();
                }

                // success
                @Override
                public void onSuccess(String message) {
                    // The context passed to crop must be an EditAnimationActivity, or this cast
                    // throws ClassCastException.
                    Log.e("croppingVideo", "Sucess command : ffmpeg " + message);
                    Log.e("outputPath=", "" + outputPath);
                    ((EditAnimationActivity) context).onCropFinished(outputPath);
                }

                // failure
                @Override
                public void onFailure(String message) {
                    // Failure only shows a toast and does not call back into the activity.
                    Toast.makeText(context, "Please adjust your video again", Toast.LENGTH_LONG).show();
                }


                // progress
                @Override
                public void onProgress(String message) {
                    Log.e("croppingVideo", "Progress command : ffmpeg " + message);
                    try {
                        // The lookbehind takes the text after "time=" in an FFmpeg status line,
                        // e.g. "time=00:01:02.50" yields "00:01:02.50".
                        Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]*");
                        Scanner sc = new Scanner(message);
                        String matchedString = sc.findWithinHorizon(timePattern, 0);
                        if (matchedString != null) {
                            String[] matchedSplit = matchedString.split(":");
                            // A zero duration would make the ratio infinite, so progress is only
                            // reported when a duration is given.
                            if (videoDuration != 0) {
                                // Hours and minutes parse as integers and seconds as a float:
                                // 00:01:02.50 gives 0*3600 + 1*60 + 2.5 = 62.5 seconds.
                                float progress = Integer.parseInt(matchedSplit[0]) * 3600 + Integer.parseInt(matchedSplit[1]) * 60 + Float.parseFloat(matchedSplit[2]);
                                // The ratio is scaled by 100000, so 62.5 seconds with
                                // videoDuration 125000 gives (62.5/125000)*100000 = 50; no clamp
                                // is applied here.
                                int progressPercentage = (int) ((progress / videoDuration) * 100000);
                                Log.d("croppingVideo", "=======PROGRESS======== " + progressPercentage);
                                ProgressDialog2.getInstance().updateProgress("" + progressPercentage);

                            }
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a time field with fewer than three parts, is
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
