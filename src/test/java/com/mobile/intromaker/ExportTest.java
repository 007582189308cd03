package com.mobile.intromaker;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.callbacks.Messages;
import com.mobile.intromaker.dialogs.ErrorDialog;
import com.mobile.intromaker.dialogs.ShareDialog;
import com.mobile.intromaker.export.IntroVideoRenderer;
import com.mobile.intromaker.waveform.WaveFormView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Export and share through Debian's ffmpeg: the editor opened as the app opens it, the share sheet
 * tapped, the rendered file checked with ffprobe and its frames and sound.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ExportTest.ShadowScanner.class)
public class ExportTest {
    static final String DONE = "Done!|Video Saved in CameraRoll successfully";
    Application app;
    EditAnimationActivity editor;

    /** The media scanner: reports every file as scanned, with its file Uri. */
    @Implements(MediaScannerConnection.class)
    public static class ShadowScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) if (callback != null) callback.onScanCompleted(path, Uri.fromFile(new File(path)));
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.prepareDevice();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(IntroVideoRenderer.class, "instance", null);
        ReflectionHelpers.setStaticField(ShareDialog.class, "instance", null);
        OverlayUtils.isRendered = false;
        OverlayUtils.isCropMode = true;
        OverlayUtils.musicStartSeconds = 0;
        // a fresh app process per test: the filter singletons keep the font folder they were built with
        for (String pkg : new String[]{"drawtext", "drawtext2", "ffmpeg/text", "textfilter"}) {
            for (String name : new File(getClass().getResource("/com/mobile/intromaker/" + pkg).toURI()).list()) {
                Class<?> c = Class.forName("com.mobile.intromaker." + pkg.replace('/', '.') + "." + name.replace(".class", ""));
                for (Field f : c.getDeclaredFields()) if (f.getType() == c) ReflectionHelpers.setStaticField(f, null);
            }
        }
    }

    /** Opens built-in template n as the dashboard's click does, once its clip is copied. */
    void open(int n) throws Exception {
        File sample = new File(app.getCacheDir(), "intro_sample_" + OverlayUtils.cacheFileId + ".mp4");
        Host.describeVideo(sample.getPath(), new File("src/main/assets/intro_video_" + n + ".mp4"));
        start(new Intent().putExtra("user_id", OverlayUtils.cacheFileId).putExtra("url", "/android_asset/intro_video_" + n + ".mp4")
                .putExtra("downloaded", false).putExtra("position_clicked", n));
        assertTrue(Host.idleUntil(() -> sample.length() > 0, 30));
    }

    void start(Intent intent) {
        editor = Robolectric.buildActivity(EditAnimationActivity.class, intent.setClass(app, EditAnimationActivity.class)).setup().get();
    }

    /** The share sheet (opened with iv_save unless still open) → a quality label → a target. */
    void tapSave(int quality, int target) {
        ErrorDialog.getInstance().dialog = null;
        ShadowLooper.idleMainLooper(); // a moment between taps, as ButterKnife's clicks want
        if (sheet() == null || !sheet().isShowing()) editor.findViewById(R.id.iv_save).performClick();
        assertTrue(sheet().isShowing());
        sheet().findViewById(quality).performClick();
        sheet().findViewById(target).performClick();
    }

    static Dialog sheet() {
        return ShareDialog.getInstance().dialog;
    }

    /** Saves, idles until a message shows, taps its OK and returns "title|message". */
    String save(int quality, int target) throws Exception {
        tapSave(quality, target);
        Host.idleUntil(() -> editor.isFinishing() || ErrorDialog.getInstance().dialog != null, 120);
        Dialog d = ErrorDialog.getInstance().dialog;
        assertTrue(log(), d != null && d.isShowing());
        String text = ((TextView) d.findViewById(R.id.tv_error_dialog_title)).getText() + "|"
                + ((TextView) d.findViewById(R.id.tv_message)).getText().toString().trim();
        d.findViewById(R.id.tv_ok).performClick();
        return text;
    }

    static List<File> outputs() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "intromakerPro").listFiles();
        return files == null ? new ArrayList<>() : Arrays.asList(files);
    }

    /** The newest render (named by its time). */
    static File newest() {
        return Collections.max(outputs());
    }

    static byte[] run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        p.waitFor();
        return out.toByteArray();
    }

    /** "codec_type,width,height,duration" per stream, then the file's duration. */
    static String probe(File f) throws Exception {
        return new String(run("/usr/bin/ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height,duration",
                "-show_entries", "format=duration", "-of", "csv=p=0", f.getPath())).trim();
    }

    static String log() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) all.append(item.tag).append(' ').append(item.msg).append('\n');
        return all.toString();
    }

    /** The video's frame at the given second, rgb24. */
    static byte[] frame(File video, double second) throws Exception {
        return run("/usr/bin/ffmpeg", "-v", "error", "-ss", "" + second, "-i", video.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
    }

    /** Pixels of frame f (w x h) inside the box (fractions of w x h), within 40 of rgb. */
    static int count(byte[] f, int w, int h, double x0, double y0, double x1, double y1, int rgb) {
        int n = 0;
        for (int y = (int) (y0 * h); y < (int) (y1 * h); y++) {
            for (int x = (int) (x0 * w); x < (int) (x1 * w); x++) {
                boolean near = true;
                for (int c = 0; c < 3; c++) near &= Math.abs((f[(y * w + x) * 3 + c] & 0xff) - (rgb >> (16 - 8 * c) & 0xff)) < 40;
                if (near) n++;
            }
        }
        return n;
    }

    /** Rows of frame f (w x h) holding pixels of rgb, as runs {top, bottom}. */
    static List<int[]> bands(byte[] f, int w, int h, int rgb) {
        List<int[]> bands = new ArrayList<>();
        int top = -1;
        for (int y = 0; y <= h; y++) {
            boolean has = y < h && count(f, w, h, 0, (y + 0.5) / h, 1, (y + 1.5) / h, rgb) > 0;
            if (has && top < 0) top = y;
            if (!has && top >= 0) {
                bands.add(new int[]{top, y - 1});
                top = -1;
            }
        }
        return bands;
    }

    /** A frame of white drawtext with the given options, gray. */
    static byte[] drawn(String options) throws Exception {
        return run("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=s=640x60", "-vf", "drawtext=fontfile=src/main/assets/Aileron-Regular.otf:"
                + "fontsize=30:fontcolor=white:" + options, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-");
    }

    /** The text='' values of the filter chains the render logged whole. */
    static Set<String> texts() {
        Set<String> texts = new HashSet<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            Matcher text = Pattern.compile("text='((?:[^']|'\\\\'')*)'").matcher(item.msg);
            while (item.type == Log.ERROR && text.find()) texts.add(text.group(1));
        }
        return texts;
    }

    /** Root mean square of the first 0.1 s of the sound, mono 8 kHz 16 bit. */
    static double rms(String path) throws Exception {
        byte[] data = run("/usr/bin/ffmpeg", "-v", "error", "-i", path, "-ac", "1", "-ar", "8000", "-f", "s16le", "-");
        double sum = 0;
        for (int i = 0; i < 800; i++) sum += Math.pow((short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8)), 2);
        return Math.sqrt(sum / 800);
    }

    @Test
    public void saveToGalleryRendersTheIntro() throws Exception {
        open(3);
        // music: the first track, its start moved to the waveform's end
        editor.findViewById(R.id.iv_menubar_audio).performClick();
        Host.idleUntil(() -> true, 1);
        RecyclerView music = editor.findViewById(R.id.rv_music_item);
        music.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_music_type).performClick();
        ((WaveFormView) editor.findViewById(R.id.wave_form_view)).onScroll(-10000, 0);
        assertTrue(OverlayUtils.musicStartSeconds > 1);

        assertEquals(DONE, save(R.id.tv_low, R.id.tv_gallery));
        File out = newest();
        assertEquals("video,960,540,8.000000\naudio,2.656000\n8.000000", probe(out));
        // each line drawn with its text, its font from the cache and its colour
        String log = log();
        for (String text : new String[]{"Welcome", "to", "IntroMaker"}) assertTrue(text, log.contains("text='" + text + "'"));
        Matcher font = Pattern.compile("fontfile=([^:]+):").matcher(log);
        while (font.find()) assertTrue(font.group(1), new File(font.group(1)).isFile());
        Matcher color = Pattern.compile("fontcolor=#(\\w{6})").matcher(log);
        assertTrue(color.find());
        int rgb = Integer.parseInt(color.group(1), 16);
        assertTrue(count(frame(out, 1.5), 960, 540, 0, 0.1, 1, 0.3, rgb) > 100);
        // the watermark, white at the bottom right
        assertTrue(count(frame(out, 1.5), 960, 540, 0.7, 0.85, 1, 1, 0xFFFFFF) > 50);
        // the music from the offset: full level at once, where the track's own start is quiet
        assertTrue(rms(new File(app.getCacheDir(), "intro_audio.mp3").getPath()) < 500);
        assertTrue(rms(out.getPath()) > 1500);

        // again from the sheet still open: the same quality is kept, another renders again
        assertEquals("ALERT|Video Already Saved", save(R.id.tv_low, R.id.tv_gallery));
        assertEquals(1, outputs().size());
        assertEquals(DONE, save(R.id.tv_medium, R.id.tv_gallery));
        assertEquals(2, outputs().size());
        assertTrue(probe(newest()).startsWith("video,1280,720,8.000000\n"));
        // the three lines apart, and the watermark whole above the frame's bottom row
        byte[] f = frame(newest(), 1.5);
        List<int[]> lines = bands(f, 1280, 720, rgb), watermark = bands(f, 1280, 720, 0xFFFFFF);
        assertEquals(3, lines.size());
        assertEquals(1, watermark.size());
        assertTrue(watermark.get(0)[1] < 719);
        // the text keeps its share of the frame's height at either size
        int[] small = bands(frame(out, 1.5), 960, 540, rgb).get(0);
        assertEquals((lines.get(0)[1] - lines.get(0)[0]) / 720.0, (small[1] - small[0]) / 540.0, 0.005);

        // sheet closed; overlay F2 (an orange band along the bottom) and the watermark removed
        sheet().findViewById(R.id.iv_close).performClick();
        editor.findViewById(R.id.iv_menubar_photos).performClick();
        Host.idleUntil(() -> true, 1);
        RecyclerView media = editor.findViewById(R.id.rv_media_item);
        media.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_media_type).performClick();
        PurchasePreferences.getInstance(editor).setPurchased(2, true);
        editor.findViewById(R.id.tv_watermark_remove).performClick();
        assertEquals(DONE, save(R.id.tv_medium, R.id.tv_gallery));
        assertEquals(3, outputs().size());
        assertTrue(count(frame(newest(), 1.5), 1280, 720, 0, 0.9, 0.3, 1, 0xF0803C) > 1000);
        assertEquals(0, count(frame(newest(), 1.5), 1280, 720, 0.7, 0.85, 1, 1, 0xFFFFFF));
        assertTrue(rms(newest().getPath()) > 1500);
    }

    /** Issue [12]: an OUT animation from the bar, at the start it offers before the clip's end. */
    @Test
    public void outAnimationShowsInTheExport() throws Exception {
        open(3);
        editor.findViewById(R.id.iv_menubar_animation).performClick();
        Host.idleUntil(() -> true, 1);
        editor.findViewById(R.id.tv_animation_out).performClick();
        Host.idleUntil(() -> true, 1);
        RecyclerView list = editor.findViewById(R.id.rv_animation_item);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_animation_type).performClick();
        assertEquals(DONE, save(R.id.tv_medium, R.id.tv_gallery));
        Matcher color = Pattern.compile("fontcolor=#(\\w{6})").matcher(log());
        assertTrue(color.find());
        int rgb = Integer.parseInt(color.group(1), 16);
        // the first line: centred while still, then scrolling to the right from the OUT start (5 s)
        assertTrue(count(frame(newest(), 1.5), 1280, 720, 0, 0.15, 0.5, 0.27, rgb) > 100);
        byte[] out = frame(newest(), 5.5);
        assertEquals(0, count(out, 1280, 720, 0, 0.15, 0.5, 0.27, rgb));
        assertTrue(count(out, 1280, 720, 0.5, 0.15, 1, 0.27, rgb) > 100);
    }

    @Test
    public void shareToAnAppOrToOthers() throws Exception {
        open(5);
        assertEquals("ALERT|" + editor.getString(R.string.watsapp) + Messages.notInstalledMessage, save(R.id.tv_low, R.id.tv_watsapp));
        assertTrue(outputs().isEmpty());

        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        instagram.applicationInfo = new ApplicationInfo();
        instagram.applicationInfo.packageName = instagram.packageName;
        pm.installPackage(instagram);
        ComponentName share = new ComponentName(instagram.packageName, instagram.packageName + ".Share");
        pm.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        pm.addIntentFilterForActivity(share, filter);

        tapSave(R.id.tv_low, R.id.tv_instagram);
        assertTrue(Host.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 120));
        Intent sent = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(instagram.packageName, sent.getPackage());
        File out = newest();
        assertEquals(Uri.fromFile(out), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(probe(out).startsWith("video,960,540,8.000000\n"));

        // others, from the sheet still open: the same file, through the chooser
        tapSave(R.id.tv_low, R.id.tv_others);
        assertTrue(Host.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null, 120));
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals(Uri.fromFile(out), inner.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(1, outputs().size());
    }

    /** Starts the editor again as the failed render asks; it shows the same text. */
    void restarted() throws Exception {
        boolean finished = Host.idleUntil(() -> editor.isFinishing(), 120);
        assertTrue(log(), finished);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals("FailureCommand", next.getStringExtra("ActivityStartedFrom"));
        start(next);
        assertEquals("Hello", ((TextView) editor.findViewById(R.id.tv_text_one)).getText().toString());
    }

    @Test
    public void failedRenderRestartsTwiceThenAsksToTryAgain() throws Exception {
        // a portrait clip from the gallery, as the trimmer hands it over, cut to intro_sample_0002
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        run("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=blue:s=180x320:r=5:d=6", clip.getPath());
        File trimmed = new File(app.getCacheDir(), "intro_sample_0002.mp4");
        Host.describeVideo(clip.getPath(), 180, 320, 6000);
        Host.describeVideo(trimmed.getPath(), 180, 320, 6000);
        start(new Intent().putExtra("user_id", 192).putExtra("url", Uri.fromFile(clip).toString()).putExtra("downloaded", false));
        assertTrue(Host.idleUntil(() -> trimmed.length() > 0 && editor.findViewById(R.id.progressBar).getVisibility() == View.GONE, 60));
        ((EditText) editor.findViewById(R.id.et_text)).setText("Hello");
        // "Keep Original Size": the render reads the trimmed clip itself, which the system then clears
        editor.findViewById(R.id.iv_menubar_photos).performClick();
        Host.idleUntil(() -> true, 1);
        editor.findViewById(R.id.toggleButton).performClick();
        assertTrue(trimmed.delete());

        tapSave(R.id.tv_low, R.id.tv_gallery);
        restarted();
        ShadowLog.clear();
        tapSave(R.id.tv_low, R.id.tv_gallery);
        restarted();
        // the retry reads the trimmed clip by its own name
        assertTrue(log(), log().contains("inputVideoPath-cmd1 " + trimmed.getPath() + "\n"));
        assertTrue(log().contains(trimmed.getPath() + ": No such file or directory"));

        assertEquals("ALERT|Please try again", save(R.id.tv_low, R.id.tv_gallery));
        assertTrue(editor.isFinishing());
        assertTrue(outputs().isEmpty());

        // the clip opened again, in crop mode: its render reads the crop, not the raw sample
        OverlayUtils.isCropMode = true;
        start(new Intent().putExtra("user_id", 192).putExtra("url", Uri.fromFile(clip).toString()).putExtra("downloaded", false));
        assertTrue(Host.idleUntil(() -> trimmed.length() > 0 && editor.findViewById(R.id.progressBar).getVisibility() == View.GONE, 60));
        ShadowLog.clear();
        assertEquals(DONE, save(R.id.tv_low, R.id.tv_gallery));
        assertTrue(log(), log().contains("inputVideoPath-cmd2 " + new File(app.getCacheDir(), "croppedVideo.mp4").getPath() + "\n"));
    }

    @Test
    public void everyCommandFormAndAnimationRenders() throws Exception {
        // a downloaded template of 61 s, so -t passes a minute
        File sample = new File(app.getCacheDir(), "intro_sample_7.mp4");
        run("/usr/bin/ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=blue:s=320x180:r=2:d=61", sample.getPath());
        Host.describeVideo(sample.getPath(), 320, 180, 61000);
        start(new Intent().putExtra("user_id", 7).putExtra("url", "").putExtra("downloaded", true));
        editor.setTextCount(2);
        // typed with a comma and a colon, which every animation draws as typed
        File typed = new File(app.getCacheDir(), "typed.txt");
        Files.write(typed.toPath(), "Go, 9:30".getBytes());
        byte[] asTyped = drawn("expansion=none:textfile=" + typed);
        // watermark x audio x overlay; the two lines take entry and exit animations 0..15 across the eight
        for (int k = 0; k < 8; k++) {
            if (k > 0) sheet().findViewById(R.id.iv_close).performClick();
            if (k == 4) {
                PurchasePreferences.getInstance(editor).setPurchased(2, true);
                editor.onclickwatermarkremove();
            }
            if ((k & 2) != 0) {
                editor.onBuiltInTrackPicked(R.raw.beat);
                editor.onFadeChanged(2 + (k & 1)); // the music fades in, or out
            } else editor.setMusicPath("");
            editor.setOverlay(k & 1);
            for (int line = 1; line <= 2; line++) {
                editor.setSelectedIndex(line);
                editor.setSelectedText("Go, 9:30");
                editor.setStrokeWidth(3f, "190"); // as the stroke menu's strip at 190 sets it, unlike the OUT duration of 2
                editor.setAnimation(2 * k + line - 1, 1);
                editor.setAnimation(16 - 2 * k - line, 2);
                editor.setAnimationSide(1);
                editor.setAnimationDuration(2, true);
                editor.setAnimationSide(2);
                editor.setAnimationStart(3, true);
                editor.setAnimationDuration(2, true);
            }
            ShadowLog.clear();
            assertEquals("form " + k, DONE, save(R.id.tv_very_low, R.id.tv_gallery));
            assertTrue(probe(newest()).startsWith("video,854,480,61.000000"));
            for (String text : texts()) assertArrayEquals("form " + k + ": " + text, asTyped, drawn("text='" + text + "'"));
            // every drawtext of the lines, the scaling ones too, with the stroke width set
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                String[] drawtexts = item.msg.split("drawtext=");
                for (int i = 1; item.type == Log.ERROR && i < drawtexts.length; i++) assertTrue("form " + k + ": " + drawtexts[i], drawtexts[i].contains("borderw=3.0:"));
            }
        }
    }
}
