/*
 * Trims a video with FFmpeg and, when the trimmed clip is not exactly 1280x720, 1920x1080 or
 * 854x480, runs a second FFmpeg pass that resizes it into a fixed output file. startTrim builds a
 * stream-copy command from the start and end positions. readVideoSize records frame dimensions in
 * the static videoWidth and videoHeight. runFfmpegAndResize's success handler rereads the trimmed
 * file's size to choose between returning it, scaleVideo for wider-than-tall clips and padVideo
 * for tall or square ones. Those passes go through runFfmpeg, which hands the final path to the
 * listener or reports an error, and each run's finish handler deletes the intermediate file it was
 * given.
 */
package life.knowledge4.videotrimmer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Formatter;
import java.util.Scanner;
import java.util.regex.Pattern;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class TrimVideoUtils {
    /**
     * Dimensions of the last frame read by readVideoSize. They are shared across calls, so
     * scaleVideo relies on the values set by the success handler just before it, and a failed read
     * leaves the previous file's values in place.
     */
    static int videoWidth, videoHeight;

    /**
     * EXECUTE FFMPEG TRIM COMMAND CALL
     *
     * @param startMs start position in milliseconds
     * @param endMs   end position in milliseconds
     */
    public static void startTrim(Context context, String inPath, String outPath, long startMs, long endMs,
                                 final OnTrimVideoListener trimCallback) {

        // Format to be HH:MM:SS
        final String start = formatSeconds(startMs / 1000);
        // Both values are whole seconds because the millisecond division truncates: startMs 1500
        // and endMs 9900 give start 00:00:01 and duration 00:00:08.
        final String duration = formatSeconds((endMs - startMs) / 1000);
        String command;
        // Relative path used for the space-free copy; it is passed on as the file to delete when
        // the trim finishes, whether or not a copy was made.
        File inputCopy = new File("sdcard/copyInputFile.mp4");
        final String outputPath = outPath + "/intro_sample_999.mp4";
        // the command is split on spaces, so a path containing spaces is replaced by a copy
        if (inPath.contains(" ")) {
            File inputFile = new File(inPath);
            try {
                copyFile(inputFile, inputCopy);
                inPath = "sdcard/copyInputFile.mp4";
            } catch (IOException e) {
                // On a failed copy inPath keeps its spaces and the command is still built from it.
                Log.e("TrimFinalVideo_Excp=", "" + e);
            }
        }
        // Here the dimensions only decide which set of codec flags the trim command uses.
        readVideoSize(inPath);

        // Square input gets -preset and -crf and no -acodec copy; other shapes also copy the audio
        // stream.
        if (videoWidth == videoHeight) {
            command = "-ss " + start + " -t " + duration + " -i " + inPath + " -vcodec copy -preset ultrafast -crf 24 " + outputPath;
        } else {
            command = "-ss " + start + " -t " + duration + " -i " + inPath + " -vcodec copy -q:v 1 -acodec copy " + outputPath;
        }
        // Splitting on single spaces yields the argument array FFmpeg.execute expects, one element
        // per flag or value.
        String[] splitCommand = command.split(" ");
        // Delete first if file exists
        File outputFile = new File(outputPath);
        // If the old output cannot be deleted, the trim is dropped with only a log entry and the
        // listener is never called.
        if (outputFile.isFile()) {

            Log.e("uploadFile", "file exist");
            outputFile.delete();
            if (outputFile.isFile()) {
                Log.e("uploadFile_1", "file exist");
            } else {

                if (splitCommand.length != 0)
                    runFfmpegAndResize(context, splitCommand, inputCopy, outputPath, endMs, trimCallback, outPath);
                else Log.e("emptyCommend==", "yes ");
            }
        } else {
            if (splitCommand.length != 0)
                runFfmpegAndResize(context, splitCommand, inputCopy, outputPath, endMs, trimCallback, outPath);
            else Log.e("emptyCommend==", "yes ");
        }


    }

    /**
     * First-pass runner: execute runs the command asynchronously and reports through the handler
     * below; deleteFile is the copy path from startTrim and outDir is where any second pass
     * writes.
     */
    public static void runFfmpegAndResize(Context context, final String[] command, final File deleteFile, final String outputPath, final long endMs,
                                          final OnTrimVideoListener trimCallback, final String outDir) {
        try {
            FFmpeg.getInstance(context).execute(command, new ExecuteBinaryResponseHandler() {

                @Override
                public void onFailure(String s) {
                    Log.e("FFMPEG", "Failure command : ffmpeg " + s);
                    if (trimCallback != null) {
                        // The chained passes in runFfmpeg report their failure the same way.
                        trimCallback.onError("Failed to trim Video");
                    }
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("TrimFinalVideo", "Sucess command : ffmpeg " + s);
                    // Overwrites the shared dimensions with the trimmed file's, which scaleVideo
                    // reads next.
                    readVideoSize(outputPath);
                    // The three listed sizes are returned unchanged; anything else is resized,
                    // e.g. 1000x600 goes to scaleVideo and 600x1000 or 700x700 to padVideo.
                    if ((videoWidth == 1280 && videoHeight == 720) || (videoWidth == 1920 && videoHeight == 1080) || (videoWidth == 854 && videoHeight == 480)) {
                        if (trimCallback != null) {
                            trimCallback.getResult(Uri.parse(outputPath));
                        }
                    } else if (videoWidth > videoHeight) {
                        scaleVideo(context, outputPath, endMs, trimCallback, outDir);
                    } else if (videoWidth < videoHeight || videoWidth == videoHeight) {
                        padVideo(context, outputPath, endMs, trimCallback, outDir);
                    }
                }

                @Override
                public void onProgress(String s) {
                    Log.e("TrimFinalVideo", "Progress command : ffmpeg " + s);
                    try {
                        // try to get progress
                        Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
                        // The lookbehind takes the value after time= in an FFmpeg status line,
                        // e.g. 00:00:05.00.
                        String time = new Scanner(s).findWithinHorizon(pattern, 0);
                        if (time != null) {
                            String[] timeParts = time.split(":");
                            if (endMs != 0) {
                                float progressTime = (Integer.parseInt(timeParts[0]) * 3600) + (Integer.parseInt(timeParts[1]) * 60);
                                // Elapsed seconds over endMs milliseconds, times 100000, gives a
                                // percentage of endMs: 5.0 s with endMs 10000 gives 50. The value
                                // is only logged, and a time with fewer than three fields throws
                                // and is caught below.
                                int progress = (int) ((Float.parseFloat(timeParts[2]) + progressTime) / endMs * 100000.0F);
                                Log.d("TrimFinalVideo", "=======PROGRESS======== " + progress);
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("onProgress", "" + ex);
                    }
                }

                @Override
                public void onStart() {
                    Log.d("TrimFinalVideo", "Started command : ffmpeg " + command);
                }

                @Override
                public void onFinish() {
                    Log.d("TrimFinalVideo", "Finished command : ffmpeg " + command);
                    // Removes the space-free copy made by startTrim; when none was made the delete
                    // finds nothing.
                    deleteRecursive(deleteFile);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            if (trimCallback != null) {
                // Reached when the FFmpeg instance is already executing a command.
                trimCallback.onError("Failed to trim Video");
            }
        }
    }

    /**
     * Resizes a landscape trimmed clip to a 16:9 frame chosen from its width and writes
     * intro_sample_888.mp4 in outDir.
     */
    public static void scaleVideo(Context context, final String inPath, final long endMs, final OnTrimVideoListener trimCallback, final String outDir) {
        int height, width;
        final String outputPath = outDir + "/intro_sample_888.mp4";

        File inputFile = new File(inPath);

        // Width and height are both chosen from videoWidth: under 854 gives 854x480, over 1920
        // gives 1920x1080, and every width from 854 to 1920 gives 1280x720. For example 1000
        // reaches the final else for width and the 768 to 1280 branch for height.
        if (videoWidth < 854)
            width = 854;
        else if (videoWidth <= 1280 && videoWidth >= 1024)
            width = 1280;
        else if (videoWidth < 1280 && videoWidth > 1024)
            width = 1280;
        else if (videoWidth > 1280 && videoWidth < 1920)
            width = 1280;
        else if (videoWidth > 1920)
            width = 1920;
        else
            width = 1280;

        if (videoWidth < 854)
            height = 480;
        else if (videoWidth <= 1280 && videoWidth >= 768)
            height = 720;
        else if (videoWidth < 1280 && videoWidth > 768)
            height = 720;
        else if (videoWidth > 1280 && videoWidth < 1920)
            height = 720;
        else if (videoWidth > 1920)
            height = 1080;
        else
            height = 720;
        // -y lets FFmpeg overwrite the output, and setdar=16:9 fixes the display aspect regardless
        // of the scaled pixel size.
        String command = "-y -i " + inPath + " -vf scale=" + width + ":" + height + ",setdar=16:9"
                + " -q:v 1 -preset ultrafast -crf 24 " + outputPath;
        Log.e("scaleCmd=", "" + command);


        String[] splitCommand = command.split(" ");
        // Delete first if file exists
        File outputFile = new File(outputPath);
        if (outputFile.isFile()) {
            Log.e("uploadFile", "file exist");
            outputFile.delete();
            if (outputFile.isFile()) {
                Log.e("uploadFile_1", "file exist");
            } else {

                // inputFile, the trimmed first-pass output, becomes the file runFfmpeg deletes
                // when it finishes.
                if (splitCommand.length != 0)
                    runFfmpeg(context, splitCommand, inputFile, outputPath, endMs, trimCallback);
                else Log.e("emptyCommend==", "yes ");
            }
        } else {
            if (splitCommand.length != 0)
                runFfmpeg(context, splitCommand, inputFile, outputPath, endMs, trimCallback);
            else Log.e("emptyCommend==", "yes ");
        }
    }

    /**
     * Handles tall and square clips by scaling them to 720x1296 with square pixels, whatever their
     * source size, into intro_sample_888.mp4 in outDir.
     */
    public static void padVideo(Context context, final String inPath, final long endMs, final OnTrimVideoListener trimCallback, final String outDir) {
        // The doubled slash names the same file as scaleVideo's output, since java.io.File
        // collapses repeated separators.
        final String outputPath = outDir + "//intro_sample_888.mp4";

        File inputFile = new File(inPath);


        // No display aspect is set here, so a 700x700 input is stretched to 720x1296.
        String command = "-y -i " + inPath + " -vf scale=720:1296,setsar=1:1"
                + " -preset ultrafast -crf 24 " + outputPath;

        String[] splitCommand = command.split(" ");
        // Delete first if file exists
        File outputFile = new File(outputPath);
        if (outputFile.isFile()) {
            Log.e("uploadFile", "file exist");
            outputFile.delete();
            if (outputFile.isFile()) {
                Log.e("uploadFile_1", "file exist");
            } else {

                if (splitCommand.length != 0)
                    runFfmpeg(context, splitCommand, inputFile, outputPath, endMs, trimCallback);
                else Log.e("emptyCommend==", "yes ");
            }
        } else {
            if (splitCommand.length != 0)
                runFfmpeg(context, splitCommand, inputFile, outputPath, endMs, trimCallback);
            else Log.e("emptyCommend==", "yes ");
        }
    }

    /**
     * Runner for the second pass. Success and failure are both reported to the callback.
     */
    public static void runFfmpeg(Context context, final String[] command, final File deleteFile, final String outputPath, final long endMs,
                                 final OnTrimVideoListener trimCallback) {
        // Progress and cleanup work as in runFfmpegAndResize, but success ends the chain by
        // returning outputPath to the listener.
        try {
            FFmpeg.getInstance(context).execute(command, new ExecuteBinaryResponseHandler() {

                @Override
                public void onFailure(String s) {
                    Log.e("FFMPEG", "Failure command : ffmpeg " + s);
                    if (trimCallback != null) {
                        trimCallback.onError("Failed to trim Video");
                    }
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("TrimFinalVideo", "Sucess command : ffmpeg " + s);
                    if (trimCallback != null) {
                        trimCallback.getResult(Uri.parse(outputPath));
                    }
                }

                @Override
                public void onProgress(String s) {
                    Log.e("TrimFinalVideo", "Progress command : ffmpeg " + s);
                    try {
                        // try to get progress
                        Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
                        String time = new Scanner(s).findWithinHorizon(pattern, 0);
                        if (time != null) {
                            String[] timeParts = time.split(":");
                            if (endMs != 0) {
                                float progressTime = (Integer.parseInt(timeParts[0]) * 3600) + (Integer.parseInt(timeParts[1]) * 60);
                                int progress = (int) ((Float.parseFloat(timeParts[2]) + progressTime) / endMs * 100000.0F);
                                Log.d("TrimFinalVideo", "=======PROGRESS======== " + progress);
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("onProgress", "" + ex);
                    }
                }

                @Override
                public void onStart() {
                    Log.d("TrimFinalVideo", "Started command : ffmpeg " + command);
                }

                @Override
                public void onFinish() {
                    Log.d("TrimFinalVideo", "Finished command : ffmpeg " + command);

                    // deleteFile here is the first-pass trimmed file, so after a successful resize
                    // only the resized output remains.
                    deleteRecursive(deleteFile);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            if (trimCallback != null) {
                trimCallback.onError("Failed to trim Video");
            }
        }
    }

    /**
     * Copies one file, or a directory tree by recursing per entry and creating missing destination
     * directories; an existing destination file is overwritten.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (sourceFile.isDirectory()) {
            if (!destFile.exists()) {
                destFile.mkdir();
            }
            // create if it does not exists
            String files[] = sourceFile.list();
            for (int file = 0; file < sourceFile.listFiles().length; file++) {
                File srcFile1 = new File(sourceFile, files[file]);
                File destFile1 = new File(destFile, files[file]);
                copyFile(srcFile1, destFile1);
            }

        } else {
            // copy a single file
            InputStream in = new FileInputStream(sourceFile);
            OutputStream out = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, ending the loop, and each pass writes only the len
            // bytes actually read.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        }

    }

    /**
     * Takes whole seconds and returns HH:MM:SS, or 00:00 for zero or negative input; large values
     * are capped at 99:59:59.
     */
    private static String formatSeconds(long time) {
        String timecode = "00:00";
        final long minute = 60;
        final long hour = minute * 60;
        if (time <= 0) {
            return timecode;
        }
        // dtime % minute equals time % 60, the seconds field.
        long dtime = time % hour;
        long min = time / minute;
        long secs = dtime % minute;
        long hrs = min / minute;
        // Example: 90 s gives min 1 and 00:01:30; 3725 s gives min 62 and hrs 1, so the else
        // branch yields 01:02:05.
        if (min < 60) {
            timecode = "00:";
            timecode += pad(min) + ":";
            timecode += pad(secs);
        } else if (hrs > 99) {
            return "99:59:59";
        } else {
            timecode = pad(min / minute) + ":";
            timecode += pad(min % minute) + ":";
            timecode += pad(secs);
        }
        return timecode;
    }

    /**
     * Left-pads a single digit with a zero, e.g. 7 becomes 07; 10 and above are returned as they
     * are.
     */
    private static String pad(long c) {
        if (c >= 10)
            return String.valueOf(c);
        else {
            String value = "";
            value += c;
            if (value.length() == 1) value = "0" + value;
            return value;
        }
    }


    /**
     * Children are deleted first because File.delete only removes empty directories; a plain file
     * or missing path goes straight to delete.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        }
        fileOrDirectory.delete();
    }

    /**
     * Format a given number of milliseconds to a string, giving hours (range
     * 0+) only if required, and always giving minutes and seconds
     *
     * @param timeMs - time in milliseconds to convert
     * @return String containing hours if applicable, minutes, and seconds
     */
    public static String stringForTime(int timeMs) {
        // Example: 3725000 ms gives 1:02:05 with an unpadded hour, while 65000 ms gives 01:05.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // A new Formatter per call, since each format call appends to the formatter's buffer.
        Formatter f = new Formatter();
        return hours > 0 ? f.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : f.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Stores the size of the frame returned by getFrameAtTime in the shared fields; on any
     * failure, such as an unreadable path or a null frame, both fields keep their previous values.
     */
    public static void readVideoSize(String path) {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(path);
            Bitmap mBitmap = metaRetriever.getFrameAtTime();
            videoHeight = mBitmap.getHeight();
            videoWidth = mBitmap.getWidth();
        } catch (Exception ex) {
            Log.e("getVideoHW_Exception", "" + ex);
        }
        try {
            // Release runs after both outcomes so the retriever's native resources are freed.
            metaRetriever.release();
        } catch (IOException ex) {
            Log.e("getVideoHW_Exception", "" + ex);
        }

    }
}
