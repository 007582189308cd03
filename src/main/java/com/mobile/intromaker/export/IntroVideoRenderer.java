/*
 * Builds and runs ffmpeg commands that render an intro video from a sample clip, a filter chain
 * and optional music, watermark text and overlay image, then saves or shares the result. A caller
 * sets the inputs with prepareSample or prepareGalleryVideo, then calls renderIntro. renderIntro
 * either reuses the last rendered file or calls renderWithFilters, which writes the overlay PNG,
 * picks one of eight command shapes from three flags and hands it to executeCommand.
 * executeCommand runs the command asynchronously through the FFmpeg library and drives the
 * progress dialog from ffmpeg's time= output. On success it records the file in OverlayUtils and
 * saves or shares it according to OverlayUtils.shareTarget. The single instance holds paths and
 * sizes between these calls, and the OverlayUtils static flags carry the render state from one
 * call to the next.
 */
package com.mobile.intromaker.export;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.ItemListHolder;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.RequestCodes;
import com.mobile.intromaker.callbacks.Messages;
import com.mobile.intromaker.dialogs.ErrorDialog;
import com.mobile.intromaker.dialogs.ProgressDialog2;
import com.mobile.intromaker.dialogs.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Used as one shared instance, so paths, sizes and the failure count set by one call are still
 * there for the next. Only what each method overwrites changes between renders.
 */
public class IntroVideoRenderer {
    private static IntroVideoRenderer instance;
    FFmpeg ffmpeg;
    /**
     * inputVideoPath, audioPath and sampleId come from the prepare methods. durationText is the -t
     * value renderIntro builds for a fresh render. outputPath is the file of the current or reused
     * render and is read again in the ffmpeg callbacks.
     */
    String inputVideoPath, durationText, audioPath, sampleId, outputPath;
    /**
     * renderWithFilters replaces overlayPath with the PNG it writes before any command reads it.
     * videoSize is passed to ffmpeg as the -s value.
     */
    String logTag = "FFMPEG", videoSize, audioInput, overlayPath = "/sdcard/helloIntro/filter.png";
    double duration = 0.0, playbackRate = 1.0, startOffset = 0.0;
    int frameRate = 1;
    private Context context;
    /**
     * Size of the last render started. A gallery save of an already rendered video encodes again
     * only when videoSize differs from it.
     */
    String lastVideoSize = "1280*720";
    /**
     * Free space on external storage in MiB, measured again on each renderWithFilters call.
     */
    long freeSpaceMb;
    /**
     * Counts ffmpeg failures toward the retry limit in onFailure, which is the only place that
     * changes it.
     */
    int failureCount = 0;

    /**
     * Creates the instance lazily. The method is synchronized, so two threads calling at once
     * cannot create two instances.
     */
    public static synchronized IntroVideoRenderer getInstance() {
        if (instance == null) {
            instance = new IntroVideoRenderer();
        }
        return instance;
    }


    /**
     * Entry point for export. On a fresh render it records the requested size and encodes. When
     * OverlayUtils.isRendered reports an existing file, it shares that file, or for a gallery save
     * encodes again only if the size changed. A prepare method must run first so that videoSize
     * and the input paths are set. h and w size the overlay image, and indx selects it.
     */
    public void renderIntro(final Context mContext, StringBuilder aIn, StringBuilder aOut, StringBuilder animPause,
                            String video_dur, final boolean aAdded, final boolean wAdded, boolean ovrlayAdded,
                            int indx, final int h, final int w) {
        // Stored for the dialogs, bitmap decoding and share calls made later, including those from
        // asynchronous callbacks.
        context = mContext;
        // parseDouble runs first, so a non-numeric duration throws before any padding. The padding
        // yields a clock-style -t value: "5" gives "00:00:05", "12" gives "00:0:12" and "75"
        // gives "00:1:15".
        duration = Double.parseDouble(video_dur);
        if (video_dur.length() < 2) {
            durationText = "00:00:0" + video_dur;
        } else {
            durationText = "00:" + (int) duration / 60 + ":" + (int) duration % 60;
        }

		/* Reuse the already rendered video if there is one */
        if (OverlayUtils.isRendered) {
            // The reused path is the one onSuccess stored in OverlayUtils.renderedPath after the
            // last successful encode.
            outputPath = OverlayUtils.renderedPath;
            if (OverlayUtils.shareTarget.equalsIgnoreCase("others")) {
                shareVideo("Share Using", outputPath);
            } else if (OverlayUtils.shareTarget.equalsIgnoreCase("gallery")) {
                Log.e("inputVideoQuality=", videoSize + "  ," + "lastScaleType=" + lastVideoSize);
                // A gallery save re-encodes only when the requested size differs from the last one
                // rendered. This branch passes the raw seconds string as
                // -t. ffmpeg accepts both plain seconds and HH:MM:SS.
                if (!videoSize.equalsIgnoreCase(lastVideoSize)) {
                    // Recorded before encoding, so a repeat save at the same size reaches the
                    // already-saved message instead.
                    lastVideoSize = videoSize;
                    renderWithFilters(aIn, aOut, animPause, video_dur, aAdded, wAdded, ovrlayAdded, indx, h, w);
                } else {
                    ErrorDialog.getInstance().show(mContext, Messages.alertTitle, Messages.videoAlreadySavedMessage);
                }

            } else {
                // Any shareTarget other than "others" or "gallery" is treated as a package-name
                // fragment by shareToPackage.
                shareToPackage(context, outputPath, OverlayUtils.shareTarget);
            }
        } else {
            // A fresh render records its size so that later gallery saves can compare against it.
            lastVideoSize = videoSize;
            // Passes the clock-style durationText as -t, unlike the gallery re-encode above, which
            // passes raw seconds.
            renderWithFilters(aIn, aOut, animPause, durationText, aAdded, wAdded, ovrlayAdded, indx, h, w);
        }
    }

    /**
     * Builds and starts one ffmpeg command. It checks free space, writes the scaled overlay PNG,
     * then picks one of eight commands from wAdded, aAdded and ovrlayAdded. The aIn, animPause and
     * aOut fragments are joined with commas after the optional overlay and drawtext parts, and
     * intro_dur is passed as -t.
     */
    private void renderWithFilters(StringBuilder aIn, StringBuilder aOut, StringBuilder animPause,
                                   String intro_dur, boolean aAdded, boolean wAdded, boolean ovrlayAdded,
                                   int index, int height, int width) {
        Log.e("run+video_dur", "" + intro_dur);
        Log.e("cachePath==", "" + OverlayUtils.cacheDir);
        try {
            // A new output path for each encode. onSuccess later publishes it as
            // OverlayUtils.renderedPath.
            outputPath = IntroFileHelper.getInstance().createOutputVideoPath();
            // Draws fixed watermark text from 0 s to the intro duration, using a font read from
            // the cache directory. The x expression places the text near the right edge: with
            // w=1280 and text_w=200, x = 1080 / 1.03, about 1048. y = h * 0.94 puts it near the
            // bottom. The trailing comma lets aIn follow directly in the chain.
            String watermarkText = "drawtext=enable='between(t,0.0," + duration + ")':fontfile="
                    + OverlayUtils.cacheDir + "/Aileron-Regular.otf" + ":fontsize=" + 30.0 + ":fontcolor="
                    + "white" + ":text='Intro Maker" + "':x='((w-text_w)/1.03)':y=(h * 0.94),";
            // Measures free space on the external storage root, which is where the overlay PNG is
            // written.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSize();
            // blockSize is a long, so the product is computed in long before it is divided by
            // 1048576 to give MiB.
            freeSpaceMb = stat.getAvailableBlocks() * blockSize / 1048576L;

            // index selects a resource id from OverlayUtils.getOverlayIds(). An index outside that
            // list throws, and the catch at the end of this method handles it.
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), OverlayUtils.getOverlayIds().get(index));
            // Scaled to width by height without filtering before being written as the overlay
            // input.
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, width, height, false);
            String extr = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(extr);
            String fname = "fx_filter.PNG";
            File file = new File(myDir, fname);
            // Size in MiB of the PNG left by a previous render. When no file exists, length() is
            // 0, so fileSize is 0.
            long fileSize = file.length() / 1024 / 1024;
            // Rendering goes ahead only when free space exceeds that size. For example, 500 MiB
            // free against a 2 MiB file passes. Otherwise the error dialog below is shown and
            // nothing is encoded.
            if (freeSpaceMb > fileSize) {
                try {
                    // Overwrites the PNG from the previous render. A failure here is only logged,
                    // and rendering continues with whatever file exists.
                    FileOutputStream out = new FileOutputStream(file);
                    scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    Log.e("runCommandExcp=", "" + e);
                }
                // ffmpeg reads the PNG from where it was just written.
                overlayPath = file.getPath();
                // After a "CmdFailure" marker, the input path is rebuilt from sampleId, kept as
                // written (e.g. "0002").
                if (OverlayUtils.renderStatus.equalsIgnoreCase("CmdFailure")) {
                    inputVideoPath = IntroFileHelper.getInstance().getSamplePathByName(context, sampleId);
                    Log.e("inputVideoPath-cmd1", "" + inputVideoPath);
                } else {
                    Log.e("inputVideoPath-cmd2", "" + inputVideoPath);
                }
                ffmpeg = FFmpeg.getInstance(context);
                String lowQualityOptn[] = null;
                String highQualityOptn[] = null;

                // Audio trim window. With musicStartSeconds=3 and duration=10 it selects 3 s to 13 s of the
                // track.
                float end = (float) (OverlayUtils.musicStartSeconds + duration); // End of the audio trim
                // The music's fade from the editor: 2 fades in over the first 2 s, 3 fades out over the last 2 s.
                int fadeCode = ItemListHolder.getInstance().getItems().get(0).getMusicFade();
                // Selects an afade suffix that is appended after the trimmed audio. For a fade out
                // the start is duration - 2, so a 10 s intro fades from 8.0 s to 10 s. Any other
                // code gives no fade. The first item in ItemListHolder decides the fade, so that
                // list must not be empty.
                String musicFade = fadeCode == RequestCodes.fadeInCode ? ",afade=t=in:d=2" : fadeCode == RequestCodes.fadeOutCode ? ",afade=t=out:st=" + (duration - 2) + ":d=2" : "";
                // The three flags choose among eight commands. Each uses -y to overwrite the
                // output, scales with -s videoSize and cuts with -t intro_dur.
                if (wAdded) {// Watermark is added
                    Log.e("isWAter-Value", "" + wAdded);
                    Log.e("waterMarkadded:", "Yes");
                    if (aAdded) {// Audio is Added
                        Log.e("audioadded:", "YES");
                        if (ovrlayAdded) {
                            Log.e("OverlayAdded:", "YES");
                            highQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-loop", "1", "-framerate", "1",
                                    "-i", overlayPath.trim(), "-i",
                                    audioPath, "-filter_complex",
                                    "[0:v][1:v]overlay=main_w-overlay_w:main_h-overlay_h:shortest=1," + watermarkText
                                            + aIn + "," + animPause + "," + aOut + ",format=yuv420p" + "[v]",
                                    "-map", "[v]", "-map", "2:a",
                                    "-s", videoSize, "-t", intro_dur,
                                    "-b:v", "1M", "-threads", "5", "-strict", "-2", "-preset", "ultrafast",
                                    "-crf", "28", "-vcodec", "mpeg4",
                                    outputPath};

                            // Input 0 is the video, 1 is the looped overlay image and 2 is the
                            // audio. The image loops without end, so shortest=1 makes the overlay
                            // stop with the main video. The overlay's bottom-right corner sits on
                            // the frame's bottom-right corner. The audio is trimmed from its start
                            // offset as in case 2, and -t cuts the whole output to the intro length.
                            lowQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-loop", "1", "-framerate", "1",
                                    "-i", overlayPath.trim(), "-i",
                                    audioPath, "-filter_complex",
                                    "[0:v][1:v]overlay=main_w-overlay_w:main_h-overlay_h:shortest=1," + watermarkText
                                            + aIn + "," + animPause + "," + aOut + ",format=yuv420p" + "[v];[2:a]atrim=" + OverlayUtils.musicStartSeconds + ":" + end + ",asetpts=PTS-STARTPTS" + musicFade + "[aout]",
                                    "-map", "[v]", "-map", "[aout]", "-s", videoSize, "-t",
                                    intro_dur, "-preset", "ultrafast", "-crf", "24", outputPath};

                            Log.e("Case1:aIn=Audio+Ovr+Wtr", "" + aIn.toString());
                            Log.e("animPause=Audio", "" + animPause.toString());
                            Log.e("animOut=Audio", "" + aOut.toString());
                            // Each fragment is logged in 1000-character pieces, because a single
                            // logcat entry holds only a limited length.
                            logChunked(aIn.toString());
                            logChunked(animPause.toString());
                            logChunked(aOut.toString());

                            ffmpeg = FFmpeg.getInstance(context);
                            // The result arrives through the handler in executeCommand, not
                            // through this method, which returns as soon as the command is queued.
                            executeCommand(lowQualityOptn, aIn, aOut, animPause, intro_dur, aAdded, wAdded, ovrlayAdded, index);
                        } else {
                            Log.e("OverlayAdded:", "NO");
                            highQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-i", audioPath, "-filter_complex",
                                    "[1:a]atrim=end=0,asetpts=PTS-STARTPTS[aud1];[1:a]atrim=" + OverlayUtils.musicStartSeconds
                                            + ":" + end + ",asetpts=PTS-STARTPTS" + musicFade + "[aud2];[aud1][aud2]concat=n=2:v=0:a=1[aout];"
                                            + "[0:v]" + watermarkText + aIn + "," + animPause + "," + aOut
                                            + "[tout]",
                                    "-map", "[tout]", "-map", "[aout]", "-s", videoSize, "-t", intro_dur,
                                    "-b:v", "1M", "-threads", "5", "-strict", "-2", "-preset", "ultrafast",
                                    "-crf", "28", "-vcodec", "mpeg4",
                                    outputPath};

                            // aud1 is cut with atrim end=0 and is concatenated ahead of the
                            // musicStartSeconds..end slice. asetpts rebases timestamps so the slice starts
                            // at 0 and lines up with the video.
                            lowQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-i", audioPath, "-filter_complex",
                                    "[1:a]atrim=end=0,asetpts=PTS-STARTPTS[aud1];[1:a]atrim=" + OverlayUtils.musicStartSeconds
                                            + ":" + end + ",asetpts=PTS-STARTPTS" + musicFade + "[aud2];[aud1][aud2]concat=n=2:v=0:a=1[aout];"
                                            + "[0:v]" + watermarkText + aIn + "," + animPause + "," + aOut
                                            + "[tout]",
                                    "-map", "[tout]", "-map", "[aout]", "-s", videoSize, "-t", intro_dur,
                                    "-preset", "ultrafast", "-crf", "24", outputPath};

                            Log.e("Case2:animIn=watr+aud", "" + aIn.toString());
                            Log.e("animPause=watr+aud", "" + animPause.toString());
                            Log.e("animOut=watr+aud", "" + aOut.toString());
                            logChunked(aIn.toString());
                            logChunked(animPause.toString());
                            logChunked(aOut.toString());

                            ffmpeg = FFmpeg.getInstance(context);
                            executeCommand(lowQualityOptn, aIn, aOut, animPause, intro_dur, aAdded, wAdded, ovrlayAdded, index); // Audio+Water+(AddText)
                        }
                    } else { // Audio Not Added
                        Log.e("audioadded:", "NO");
                        if (ovrlayAdded) {
                            Log.e("OverlayAdded:", "YES");
                            highQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-loop", "1", "-framerate", "1",
                                    "-i", overlayPath.trim(), "-filter_complex",
                                    "[0:v][1:v]overlay=main_w-overlay_w:main_h-overlay_h:shortest=1," + watermarkText
                                            + aIn + "," + animPause + "," + aOut + ",format=yuv420p" + "[v]",
                                    "-map", "[v]", "-s", videoSize, "-t", intro_dur,
                                    "-b:v", "1M", "-threads", "5", "-strict", "-2", "-preset", "ultrafast",
                                    "-crf", "28", "-vcodec", "mpeg4", outputPath};

                            // With no audio input only [v] is mapped, so the output has no audio
                            // track even if the sample clip has one.
                            lowQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-loop", "1", "-framerate", "1",
                                    "-i", overlayPath.trim(), "-filter_complex",
                                    "[0:v][1:v]overlay=main_w-overlay_w:main_h-overlay_h:shortest=1," + watermarkText
                                            + aIn + "," + animPause + "," + aOut + ",format=yuv420p" + "[v]",
                                    "-map", "[v]", "-s", videoSize, "-t", intro_dur,
                                    "-preset", "ultrafast", "-crf", "24", outputPath};

                            Log.e("Case3:animIn_watr+ovrly", "" + aIn.toString());
                            Log.e("animPause", "" + animPause.toString());
                            Log.e("animOut", "" + aOut.toString());
                            logChunked(aIn.toString());
                            logChunked(animPause.toString());
                            logChunked(aOut.toString());

                            ffmpeg = FFmpeg.getInstance(context);
                            executeCommand(lowQualityOptn, aIn, aOut, animPause, intro_dur, aAdded, wAdded, ovrlayAdded, index);// (Watermark+OverLay+AnimationText)
                        } else {
                            Log.e("OverlayAdded:", "NO");
                            highQualityOptn = new String[]{"-y", "-i", inputVideoPath,
                                    "-vf",
                                    "[in]" + watermarkText + aIn + "," + animPause + "," + aOut
                                            + "[out]",
                                    "-s", videoSize, "-t", intro_dur,
                                    "-b:v", "1M", "-threads", "5", "-strict", "-2", "-preset", "ultrafast",
                                    "-crf", "28", "-vcodec", "mpeg4", outputPath};

                            // Without overlay or audio, a plain -vf chain is enough. [in] and
                            // [out] label its single input and output. With no -map, ffmpeg's
                            // default stream selection keeps the sample's audio if it has any.
                            lowQualityOptn = new String[]{"-y", "-i", inputVideoPath,
                                    "-vf", "[in]" + watermarkText + aIn + "," + animPause + "," + aOut
                                    + "[out]", "-s", videoSize, "-t", intro_dur,
                                    "-preset", "ultrafast", "-crf", "24", outputPath};

                            Log.e("Case4:animIn_water", "" + aIn.toString());
                            Log.e("animPause", "" + animPause.toString());
                            Log.e("animOut", "" + aOut.toString());

                            logChunked(aIn.toString());
                            logChunked(animPause.toString());
                            logChunked(aOut.toString());

                            ffmpeg = FFmpeg.getInstance(context);
                            executeCommand(lowQualityOptn, aIn, aOut, animPause, intro_dur, aAdded, wAdded, ovrlayAdded, index);
                        }
                    }
                } else { // Watermark not added
                    Log.e("waterMarkadded:", "NO");
                    if (aAdded) {
                        Log.e("audioadded:", "YES");
                        if (ovrlayAdded) {
                            Log.e("OverlayAdded:", "YES");
                            // With the watermark off, the overlay image is still used. Only the
                            // drawtext prefix (watermarkText) is left out of the chain.
                            highQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-loop", "1", "-framerate", "1",
                                    "-i", overlayPath.trim(), "-i", audioPath, "-filter_complex",
                                    "[0:v][1:v]overlay=main_w-overlay_w:main_h-overlay_h:shortest=1," +
                                            aIn + "," + animPause + "," + aOut + ",format=yuv420p" + "[v]",
                                    "-map", "[v]", "-map", "2:a", "-s", videoSize, "-t", intro_dur,
                                    "-b:v", "1M", "-threads", "5", "-strict", "-2", "-preset", "ultrafast",
                                    "-crf", "28", "-vcodec", "mpeg4", outputPath};

                            // Same graph as the watermarked overlay case, except that the overlay
                            // output feeds aIn directly. The music is trimmed and faded as before.
                            lowQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-loop", "1", "-framerate", "1",
                                    "-i", overlayPath.trim(), "-i", audioPath, "-filter_complex",
                                    "[0:v][1:v]overlay=main_w-overlay_w:main_h-overlay_h:shortest=1," + aIn + ","
                                            + animPause + "," + aOut + ",format=yuv420p" + "[v];[2:a]atrim=" + OverlayUtils.musicStartSeconds + ":" + end + ",asetpts=PTS-STARTPTS" + musicFade + "[aout]",
                                    "-map", "[v]", "-map", "[aout]", "-s", videoSize, "-t", intro_dur,
                                    "-preset", "ultrafast", "-crf", "24", outputPath};

                            Log.e("Case5:animIn=Aud+ovrly", "" + aIn.toString());
                            Log.e("animPause=Audio", "" + animPause.toString());
                            Log.e("animOut=Audio", "" + aOut.toString());
                            logChunked(aIn.toString());
                            logChunked(animPause.toString());
                            logChunked(aOut.toString());

                            ffmpeg = FFmpeg.getInstance(context);
                            executeCommand(lowQualityOptn, aIn, aOut, animPause, intro_dur, aAdded, wAdded, ovrlayAdded, index);
                        } else {
                            Log.e("OverlayAdded:", "NO");
                            highQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-i", audioPath, "-filter_complex",
                                    "[1:a]atrim=end=0,asetpts=PTS-STARTPTS[aud1];[1:a]atrim="
                                            + OverlayUtils.musicStartSeconds + ":" + end
                                            + ",asetpts=PTS-STARTPTS" + musicFade + "[aud2];[aud1][aud2]concat=n=2:v=0:a=1[aout];"
                                            + "[0:v]" + aIn + "," + animPause + "," + aOut + "[tout]",
                                    "-map", "[tout]", "-map", "[aout]", "-s", videoSize, "-t", intro_dur,
                                    "-b:v", "1M", "-threads", "5", "-strict", "-2", "-preset", "ultrafast",
                                    "-crf", "24", "-vcodec", "mpeg4", outputPath};

                            // Trims the music as in the watermarked case but applies only the aIn,
                            // animPause and aOut chain to the video.
                            lowQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-i", audioPath, "-filter_complex",
                                    "[1:a]atrim=end=0,asetpts=PTS-STARTPTS[aud1];[1:a]atrim="
                                            + OverlayUtils.musicStartSeconds + ":" + end
                                            + ",asetpts=PTS-STARTPTS" + musicFade + "[aud2];[aud1][aud2]concat=n=2:v=0:a=1[aout];"
                                            + "[0:v]" + aIn + "," + animPause + "," + aOut + "[tout]",
                                    "-map", "[tout]", "-map", "[aout]", "-s", videoSize, "-t", intro_dur,
                                    "-preset", "ultrafast", "-crf", "24", outputPath};

                            Log.e("Case6:animIn=Audio", "" + aIn.toString());
                            Log.e("animPause=Audio", "" + animPause.toString());
                            Log.e("animOut=Audio", "" + aOut.toString());
                            logChunked(aIn.toString());
                            logChunked(animPause.toString());
                            logChunked(aOut.toString());

                            ffmpeg = FFmpeg.getInstance(context);
                            executeCommand(lowQualityOptn, aIn, aOut, animPause, intro_dur, aAdded, wAdded, ovrlayAdded, index); // Audio Trim (AnimText)
                        }
                    } else { // Audio Not Added
                        Log.e("audioadded:", "NO");
                        if (ovrlayAdded) {
                            Log.e("OverlayAdded:", "YES");
                            highQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-loop", "1", "-framerate", "1",
                                    "-i", overlayPath.trim(), "-filter_complex",
                                    "[0:v][1:v]overlay=main_w-overlay_w:main_h-overlay_h:shortest=1," + aIn + ","
                                            + animPause + "," + aOut + ",format=yuv420p" + "[v]",
                                    "-map", "[v]", "-s", videoSize, "-t", intro_dur,
                                    "-b:v", "1M", "-threads", "5", "-strict", "-2", "-preset", "ultrafast",
                                    "-crf", "28", "-vcodec", "mpeg4", outputPath};

                            // Overlay only: the looped image is composited, the aIn, animPause and
                            // aOut chain runs, and no audio stream is mapped.
                            lowQualityOptn = new String[]{"-y", "-i", inputVideoPath, "-loop", "1", "-framerate", "1",
                                    "-i", overlayPath.trim(), "-filter_complex",
                                    "[0:v][1:v]overlay=main_w-overlay_w:main_h-overlay_h:shortest=1," + aIn + ","
                                            + animPause + "," + aOut + ",format=yuv420p" + "[v]",
                                    "-map", "[v]", "-s", videoSize, "-t", intro_dur,
                                    "-preset", "ultrafast", "-crf", "24", outputPath};

                            Log.e("Case7:animIn=ovrly", "" + aIn.toString());
                            Log.e("animPause", "" + animPause.toString());
                            Log.e("animOut", "" + aOut.toString());
                            logChunked(aIn.toString());
                            logChunked(animPause.toString());
                            logChunked(aOut.toString());

                            ffmpeg = FFmpeg.getInstance(context);
                            executeCommand(lowQualityOptn, aIn, aOut, animPause, intro_dur, aAdded, wAdded, ovrlayAdded, index);
                        } else {
                            Log.e("OverlayAdded:", "NO");
                            highQualityOptn = new String[]{"-y", "-i", inputVideoPath,
                                    "-vf", "[in]" + aIn + "," + animPause + "," + aOut + "[out]", "-s",
                                    videoSize, "-t", intro_dur,
                                    "-b:v", "1M", "-threads", "5", "-strict", "-2", "-preset", "ultrafast",
                                    "-crf", "24", "-vcodec", "mpeg4", outputPath};

                            // Only the aIn, animPause and aOut chain is applied to the sample
                            // clip.
                            lowQualityOptn = new String[]{"-y", "-i", inputVideoPath,
                                    "-vf", "[in]" + aIn + "," + animPause + "," + aOut + "[out]", "-s",
                                    videoSize, "-t", intro_dur,
                                    "-preset", "ultrafast", "-crf", "24", outputPath};

                            Log.e("Case8:animIn_only_text", "" + aIn.toString());
                            Log.e("animPause", "" + animPause.toString());
                            Log.e("animOut", "" + aOut.toString());
                            logChunked(aIn.toString());
                            logChunked(animPause.toString());
                            logChunked(aOut.toString());

                            ffmpeg = FFmpeg.getInstance(context);
                            executeCommand(lowQualityOptn, aIn, aOut, animPause, intro_dur, aAdded, wAdded, ovrlayAdded, index);
                        }
                    }
                }
            } else {
                // Shown when free space does not exceed the size of the old overlay PNG.
                ErrorDialog.getInstance().show(context, Messages.alertTitle, "Please delete some files as not enough space available.");
            }
        } catch (Exception e) {
            // Any exception during setup, such as a bad overlay index or an empty item list, shows
            // this same storage message.
            ErrorDialog.getInstance().show(context, Messages.alertTitle, "Please delete some files as not enough space available.");
        }
    }

    /**
     * Sets the inputs for a render. When input_audio is null, audioPath keeps whatever the
     * previous call stored. "abc" selects intro_audio.mp3 under OverlayUtils.cacheDir. Any other
     * value is used directly as a file path.
     */
    public void prepareSample(String id, String input_audio, String inputVideoQuality, Context mContext) {
        context = mContext;
        sampleId = id;
        // videoSize is later passed as -s and compared with lastVideoSize in renderIntro.
        videoSize = inputVideoQuality;
        Log.e("cmd-video-path", "INTROMAKER " + sampleId);

        audioInput = input_audio;
        if (audioInput != null) {
            if (audioInput.equalsIgnoreCase("abc")) {
                audioPath = OverlayUtils.cacheDir + "/intro_audio.mp3";
            } else {
                audioPath = audioInput;
            }
        }
        // In crop mode the cropped clip replaces the sample regardless of id. Otherwise the file
        // name comes from the id: "0002" gives intro_sample_0002.mp4 in the cache directory.
        if (OverlayUtils.isCropMode) {
            inputVideoPath = OverlayUtils.cacheDir + "/croppedVideo.mp4";
        } else {
            inputVideoPath = OverlayUtils.cacheDir + "/intro_sample_" + sampleId + ".mp4";
        }
        Log.e("input_intromaker=", "" + sampleId);
        Log.e("inputVideoPath_introM", inputVideoPath);
    }

    /**
     * Same setup as prepareSample, except that input_audio must not be null. It is dereferenced
     * without a check, so null throws NullPointerException, and audioPath is replaced on every
     * call.
     */
    public void prepareGalleryVideo(String id, String input_audio, String inputVideoQuality, Context mContext) {
        context = mContext;
        sampleId = id;
        audioInput = input_audio;
        videoSize = inputVideoQuality;

        if (audioInput.equalsIgnoreCase("abc")) {
            audioPath = OverlayUtils.cacheDir + "/intro_audio.mp3";
        } else {
            audioPath = audioInput;
        }
        if (OverlayUtils.isCropMode) {
            inputVideoPath = OverlayUtils.cacheDir + "/croppedVideo.mp4";
        } else {
            inputVideoPath = OverlayUtils.cacheDir + "/intro_sample_" + sampleId + ".mp4";
        }
        Log.e("input_gallery=", "" + sampleId);
        Log.e("inputVideoPath_gallery", inputVideoPath);
    }

    /**
     * Runs cmd asynchronously through the FFmpeg library. The handler's callbacks drive the
     * progress dialog, the retries after failure, and the save or share after success.
     */
    private void executeCommand(String cmd[], StringBuilder aIn, StringBuilder aOut,
                                StringBuilder animPause, String intro_dur, boolean aAdded, boolean wAdded, boolean ovrlayAdded,
                                int index) {
        Log.e("VideoPlay", "" + cmd);
        try {
            // If a command is already running, execute throws
            // FFmpegCommandAlreadyRunningException, which is caught below. This command is then
            // dropped and none of its callbacks run.
            ffmpeg.execute(cmd, new com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String message) {
                    Log.e("abs", "Failure command : ffmpeg " + message);
                    Log.e("Failure_count=", "" + failureCount);
                    // Count 0 or 1 restarts the activity and increments. At 2 it shows "Please try
                    // again" and resets to 0, so the failure after that restarts again.
                    if (failureCount >= 0 && failureCount < 2) {
                        failureCount++;
                        ((EditAnimationActivity) context).onRenderFailed();
                        // context must be an EditAnimationActivity, because the surrounding calls
                        // cast it. Both dialogs are dismissed first, because the restart below
                        // only happens when neither is still showing.
                        ProgressDialog2.getInstance().dismiss();
                        ShareDialog.getInstance().dismiss();

                        // Cleared so that the next renderIntro encodes again rather than reusing
                        // an older file.
                        OverlayUtils.isRendered = false;
                        if (!ProgressDialog2.getInstance().dialog.isShowing())
                            if (!ShareDialog.getInstance().dialog.isShowing()) {
                                // Relaunches the same activity class with a marker extra, then
                                // finishes the current instance with no transition animation, so
                                // the editor reopens in place.
                                Intent i = new Intent(context, context.getClass());
                                i.putExtra("ActivityStartedFrom", "FailureCommand");
                                context.startActivity(i);
                                ((EditAnimationActivity) context).finish();
                                ((EditAnimationActivity) context).overridePendingTransition(0, 0);
                            }
                    } else {
                        failureCount = 0;
                        ErrorDialog.getInstance().show(context, Messages.alertTitle, "Please try again");
                        ShareDialog.getInstance().dismiss();
                    }

                }

                @Override
                public void onSuccess(String message) {
                    Log.e(logTag, "Success command : ffmpeg " + message);
                    // Records the output, clears a failure's marker and sets isRendered so the next
                    // renderIntro call reuses this file instead of encoding again.
                    notifyMediaScanner(outputPath);
                    OverlayUtils.renderedPath = outputPath;
                    OverlayUtils.isRendered = true;
                    OverlayUtils.renderStatus = "";
                    // A gallery save only reports success, because notifyMediaScanner above
                    // already registers the file. The other targets open a share.
                    if (OverlayUtils.shareTarget.equalsIgnoreCase("gallery"))
                        ErrorDialog.getInstance().show(context, Messages.doneTitle, Messages.videoSavedMessage);
                    else if (OverlayUtils.shareTarget.equalsIgnoreCase("others"))
                        shareVideo("Share Using", outputPath);
                    else shareToPackage(context, outputPath, OverlayUtils.shareTarget);
                }

                @Override
                public void onProgress(String message) {
                    Log.e(logTag, "Started command : ffmpeg " + message);
                    // The lookbehind captures the text after "time=". For example,
                    // "time=00:00:05.40" yields "00:00:05.40", which is 5.4 s. The split expects
                    // exactly hours:minutes:seconds; "time=N/A" or a negative time matches nothing.
                    Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]+");
                    // A horizon of 0 searches the whole message. A null result means this line had
                    // no usable time= field, and the line is ignored.
                    String outputString = new Scanner(message).findWithinHorizon(timePattern, 0);

                    if (outputString != null) {

                        String[] splits = outputString.split(":");
                        // duration is the intro length parsed in renderIntro, and the check avoids
                        // dividing by zero. With duration 10 and time 00:00:05.40, the result is
                        // 54.
                        if (duration != 0) {
                            // splits[0] is hours and splits[1] is minutes. For example, 01:02:03.5
                            // gives 3600 + 120 + 3.5 = 3723.5 s.
                            float seconds = (Integer.parseInt(splits[0]) * 60 * 60) + (Integer.parseInt(splits[1]) * 60) + Float.parseFloat(splits[2]);
                            float completed = (float) (seconds / duration) * 100;
                            int per = (int) completed;
                            Log.d(logTag, "=======PROGRESS======== " + per);
                            //update progress bar
                            if (per >= 100) {
                                ProgressDialog2.getInstance().updateProgress("100");
                            } else ProgressDialog2.getInstance().updateProgress("" + per);

                        }
                    }
                }

                @Override
                public void onStart() { // Started
                    Log.d(logTag, "Started command : ffmpeg " + cmd);
                    // The progress dialog opens when the command starts. onProgress updates it and
                    // onFinish closes it.
                    ProgressDialog2.getInstance().show(context, "PROCESSING");
                }

                @Override
                public void onFinish() {
                    if (context != null) { // Finished
                        ProgressDialog2.getInstance().dismiss();
                        Log.e(logTag, "Finished command : ffmpeg " + cmd);
                    }
                }
            });
        } catch (com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException e) {
            // ignored
        }
    }

    /**
     * Logs input verbosely in 1000-character pieces. max counts the full pieces, and the loop runs
     * max + 1 times: 2500 characters give 0-1000, 1000-2000 and 2000-2500. A length that is an
     * exact multiple of 1000, or an empty string, ends with one empty entry.
     */
    public void logChunked(String input) {

        int size = 1000;
        int max = input.length() / size;

        for (int i = 0; i <= max; i++) {
            int start = i * size;
            int end = (i + 1) * size;
            // Clamps the last piece to the string's end so substring stays in range.
            end = end > input.length() ? input.length() : end;
            Log.v(logTag, input.substring(start, end));

        }
    }

    /**
     * Shares the file directly to an app whose package name contains name. The file is scanned
     * first, so the share uses the content Uri handed to the scan-completion callback.
     */
    public void shareToPackage(final Context context, String path, final String name) {

        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {

            public void onScanCompleted(String path, final Uri uri) {
                try {

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/mp4");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                    PackageManager pm = context.getPackageManager();
                    List<ResolveInfo> appsList = pm.queryIntentActivities(shareIntent, 0);

                    // Each matching app sets the package, so the last match in the list wins. name
                    // is compared against the lowercased package name but is not lowercased
                    // itself.
                    for (int i = 0; i < appsList.size(); i++) {

                        ResolveInfo info = appsList.get(i);
                        String packageName = info.activityInfo.packageName;

                        if (packageName.toLowerCase().contains(name))
                            shareIntent.setPackage(info.activityInfo.packageName);

                    }


                    // With no match the intent has no package, and the system resolves it. If that
                    // throws, the catch shows the toast.
                    context.startActivity(shareIntent);

                } catch (Exception e) {
                    Toast.makeText(context, "Application not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Scans the file, then opens the system chooser with the resulting Uri. It uses the stored
     * context field, so a prepare call or renderIntro must have set that field first.
     */
    public void shareVideo(final String title, String path) {

        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {

            public void onScanCompleted(String path, Uri uri) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                shareIntent.putExtra(Intent.EXTRA_TITLE, title);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Marks the receiving activity to be cleared from this task when the task is reset
                // from the launcher.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                context.startActivity(Intent.createChooser(shareIntent, "Share to"));
            }
        });
    }

    /**
     * Adds the new output to the media store so that gallery apps list it. The callback only logs
     * the scanned path and Uri.
     */
    private void notifyMediaScanner(final String file) {
        MediaScannerConnection.scanFile(context, new String[]{file}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
    }

}
