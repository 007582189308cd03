/*
 * Drives the editor through Robolectric as a user would and checks both what the screen shows and
 * what the export receives. Each test opens the editor with open(), which starts the activity with
 * the dashboard's extras and waits until the sample clip exists in the cache. It then acts through
 * helpers that idle the main looper after every step, and reads the result with exported(), which
 * saves to the gallery and waits for ItemListHolder to receive the VideoConfig list. Static state
 * shared across tests (the renderer and share dialog singletons, OverlayUtils fields, the Media
 * provider) is reset in setUp, and real ffmpeg and ffprobe processes make and measure clips.
 */
package com.mobile.intromaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.Activities.TrimmerActivity;
import com.mobile.intromaker.Utils.ItemListHolder;
import com.mobile.intromaker.Utils.OverlayIconMapper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.dialogs.ShareDialog;
import com.mobile.intromaker.dialogs.SubscriptionDialog2;
import com.mobile.intromaker.export.IntroVideoRenderer;
import com.mobile.intromaker.model.VideoConfig;
import com.mobile.intromaker.waveform.WaveData;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.TrimVideoUtils;
import com.skyfishjy.library.RippleBackground;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's animation, music, overlay, crop, video and watermark jobs on the editor opened as
 * the dashboard opens a built-in template; each checked in the editor and in what the export gets
 * (the VideoConfig list, the statics and files the renderer reads). ffmpeg is Debian's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaJobsTest {

    /**
     * The activity built by the latest start(); view(), tap() and the other helpers look views up
     * in it, so calling start() again moves every helper onto the new activity.
     */
    EditAnimationActivity editor;
    /**
     * The app's cache directory, set in setUp; generated clips and the editor's sample outputs are
     * written and looked for here.
     */
    String cache;

    /** The device's MediaStore: mp3 rows of the MIME type asked for, and the picked video. */
    public static class Media extends ContentProvider {
        /**
         * Each row is {id, title, file path, album key, MIME type}; query matches index 4 against
         * the first selection argument. While empty, audio queries return no rows.
         */
        static String[][] songs = {};
        /**
         * Path returned in the _data column for any URI whose path contains "video".
         */
        static String video;
        /**
         * The most recent cursor handed out, kept so a test can check that the code closed it.
         */
        static Cursor last;

        /**
         * Columns depend on the URI: a single _data column for video, song columns otherwise.
         * Audio queries need at least one selection argument, since args[0] is read. Example: with
         * the rows set in deviceMusicAfterThePermission and args[0] "audio/mpeg", only row "1" is
         * added, as {"1", "Song", "Artist", 1, song, "k1"}.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(uri.getPath().contains("video") ? new String[]{"_data"}
                    : new String[]{"_id", "title", "artist", "album_id", "_data", "album_key"});
            // Row order follows the columns: id, title, a fixed artist, album_id 1, file path,
            // album key.
            if (uri.getPath().contains("video")) c.addRow(new Object[]{video});
            else for (String[] s : songs) if (s[4].equals(args[0])) c.addRow(new Object[]{s[0], s[1], "Artist", 1, s[2], s[3]});
            return last = c;
        }

        /**
         * Returning true makes the provider usable; the write methods below do nothing and report
         * null or 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Registers free space and an 8000 ms length for every MediaPlayer source; tests that need
        // another length call setMediaInfoProvider afterwards, which replaces this one.
        Host.prepareDevice();
        // Clearing both singletons lets each test's editor build a fresh renderer and share dialog
        // instead of reusing ones bound to an earlier activity.
        ReflectionHelpers.setStaticField(IntroVideoRenderer.class, "instance", null);
        ReflectionHelpers.setStaticField(ShareDialog.class, "instance", null);
        // Chained assignment: musicStartSeconds becomes 0, then promptCount takes the same 0.
        OverlayUtils.promptCount = OverlayUtils.musicStartSeconds = 0;
        // Crop is on at the start of every test; keepSizeOrCropWithTheArrows turns it off and
        // asserts that.
        OverlayUtils.isCropMode = true;
        Robolectric.buildContentProvider(Media.class).create("media");
        cache = RuntimeEnvironment.getApplication().getCacheDir().getPath();
    }

    /** Template 3 as the dashboard's built-in click opens it. */
    void open() throws Exception {
        // The file the editor writes for this user id. Its metadata is registered from the real
        // asset before the file exists, because the retriever shadow looks metadata up by path.
        String sample = cache + "/intro_sample_" + OverlayUtils.cacheFileId + ".mp4";
        Host.describeVideo(sample, new File("src/main/assets/intro_video_3.mp4"));
        start(new Intent().putExtra("user_id", OverlayUtils.cacheFileId).putExtra("url", "/android_asset/intro_video_3.mp4")
                .putExtra("downloaded", false).putExtra("position_clicked", 3));
        // Waits up to 30 s for the sample to have content; the extra idle afterwards lets UI work
        // posted after the write run.
        assertTrue(Host.idleUntil(() -> new File(sample).length() > 0, 30));
        idle();
    }

    void start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), EditAnimationActivity.class);
        // setup() takes the activity through create, start, resume and becoming visible before it
        // is returned.
        editor = Robolectric.buildActivity(EditAnimationActivity.class, intent).setup().get();
    }

    static void idle() throws Exception {
        // The condition is never true, so the loop always runs the full second, advancing the
        // looper's clock in 100 ms steps; the false result is ignored.
        Host.idleUntil(() -> false, 1);
    }

    <T extends View> T view(int id) {
        // T is inferred from the caller's assignment, so a wrong type only fails at the caller as
        // a ClassCastException.
        return editor.findViewById(id);
    }

    void tap(int id) throws Exception {
        // Idling after the click runs whatever the handler posted before the next assertion.
        view(id).performClick();
        idle();
    }

    void tapRow(int list, int n, int id) throws Exception {
        RecyclerView rv = view(list);
        // A row's view holder exists only once the row is laid out; without the scroll and idle,
        // findViewHolderForAdapterPosition returns null for an off-screen row and the click
        // throws.
        rv.scrollToPosition(n);
        idle();
        rv.findViewHolderForAdapterPosition(n).itemView.findViewById(id).performClick();
        idle();
    }

    /** A slider dragged to p: the progress, then the listener the code installed, from the user. */
    void slide(int id, int p) {
        SeekBar bar = view(id);
        // setProgress reaches the listener with fromUser false; the explicit call below repeats it
        // with true so code that only reacts to user drags also runs.
        bar.setProgress(p);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, p, true);
    }

    int progress(int id) {
        return ((SeekBar) view(id)).getProgress();
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    int waveFrames() {
        // Reads the waveform view's private wave field. The tests expect 3800 frames for the
        // built-in track and 975 (5 x 195) for a 5 s song.
        return ((WaveData) ReflectionHelpers.getField(view(R.id.wave_form_view), "wave")).getFrameCount();
    }

    static boolean purchaseScreenShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // True only if the newest dialog is the subscription dialog's own and is showing; any
        // dialog opened after it makes this false.
        return d != null && d == SubscriptionDialog2.getInstance().dialog && d.isShowing();
    }

    /** The permission the code asked for, granted by the user and answered as the framework does. */
    void grant(Activity activity, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fails the test if the code asked first for a different permission.
        assertEquals(permission, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // A result of 0 is PERMISSION_GRANTED, the answer the framework gives after the user
        // allows.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
    }

    /**
     * Save to the gallery: the crop (if on) runs, then the list goes to the export. A render of
     * these settings is marked done, so the renderer only reports it instead of running ffmpeg.
     */
    VideoConfig exported() throws Exception {
        // Set before saving and cleared after, so later actions in the same test see the normal
        // state.
        OverlayUtils.isRendered = true;
        // Clearing the list makes the wait below see only this export's list, never one left over
        // from an earlier call.
        ItemListHolder.getInstance().setItems(null);
        tap(R.id.iv_save);
        ShareDialog.getInstance().dialog.findViewById(R.id.tv_gallery).performClick();
        // Up to 60 s, since the crop may run ffmpeg before the list is handed over.
        assertTrue(Host.idleUntil(() -> ItemListHolder.getInstance().getItems() != null, 60));
        OverlayUtils.isRendered = false;
        // Only the first entry is returned; the tests check text line one through it.
        return ItemListHolder.getInstance().getItems().get(0);
    }

    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).start();
        // The "\A" delimiter makes next() return the whole output as one token; output that is
        // empty gives "" rather than an exception.
        Scanner s = new Scanner(p.getInputStream()).useDelimiter("\\A");
        String out = s.hasNext() ? s.next().trim().replace('\n', ',') : "";
        // Waits for exit only after the output has been read in full.
        p.waitFor();
        return out;
    }

    /** "width,height,duration" of a clip's video, from ffprobe. */
    static String probe(String path) throws Exception {
        // With csv=p=0 ffprobe prints "width,height" for the stream and the duration on its own
        // line; run joins them, giving for example "1280,720,6.000000".
        return run("/usr/bin/ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", path);
    }

    String clip(String name, int w, int h, int seconds) throws Exception {
        String path = cache + "/" + name;
        // A 2 fps test pattern encoded as mpeg4, so clips stay small and quick to make.
        run("/usr/bin/ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=" + w + "x" + h + ":rate=2:duration=" + seconds, "-c:v", "mpeg4", path);
        // Example: clip("portrait.mp4", 360, 640, 6) writes cache/portrait.mp4 and registers 360 x
        // 640 and 6000 ms for it.
        Host.describeVideo(path, w, h, seconds * 1000);
        return path;
    }

    @Test
    public void animationInOutStartAndDuration() throws Exception {
        open();
        tap(R.id.iv_menubar_animation);
        // Row 3 is picked as line one's in-animation, then its start and duration sliders are set.
        tapRow(R.id.rv_animation_item, 3, R.id.iv_animation_type);
        slide(R.id.sb_animation_start_in, 25);
        slide(R.id.sb_animation_duration, 50);
        tap(R.id.tv_animation_out);
        tapRow(R.id.rv_animation_item, 2, R.id.iv_animation_type);
        slide(R.id.sb_animation_start_out, 12);
        slide(R.id.sb_animation_duration, 80);
        // The out start slider at 12 reads as 6.2 s, while the in start at 25 exports as 2.5 and
        // the durations 50 and 80 as 0.5 and 0.8.
        assertEquals("6.2 secs", text(R.id.tv_start_output_OUT));
        // Row 7 is locked: the purchase screen opens and the earlier choice, 2, remains.
        tapRow(R.id.rv_animation_item, 7, R.id.iv_animation_type);
        assertTrue(purchaseScreenShown());
        assertEquals(2, editor.getAnimation(2));
        // line 2, then line 1 again: its values come back
        tap(R.id.tv_textbar_text_two);
        // Line two keeps its own slider values, starting from 0.
        assertEquals(0, progress(R.id.sb_animation_start_out));
        tap(R.id.tv_textbar_text_one);
        assertEquals(12, progress(R.id.sb_animation_start_out));
        assertEquals("6.2 secs", text(R.id.tv_start_output_OUT));
        assertEquals(80, progress(R.id.sb_animation_duration));
        tap(R.id.tv_animation_in);
        assertEquals(25, progress(R.id.sb_animation_start_in));
        assertEquals(50, progress(R.id.sb_animation_duration));
        VideoConfig line1 = exported();
        assertEquals(3, line1.getInAnimation());
        assertEquals(2, line1.getOutAnimation());
        assertEquals("2.5 0.5 6.2 0.8", line1.getInStart() + " " + line1.getInDuration() + " "
                + line1.getOutStart() + " " + line1.getOutDuration());
    }

    @Test
    public void builtInMusicPreviewApplyAndStart() throws Exception {
        // A 19656 ms length for the built-in track, replacing the 8000 ms from setUp.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(19656, 0));
        open();
        tap(R.id.iv_menubar_audio);
        tapRow(R.id.rv_music_item, 1, R.id.iv_music_type);
        MediaPlayer music = ReflectionHelpers.getField(editor, "music");
        assertTrue(music.isPlaying());
        // The raw track is copied byte for byte into the cache as intro_audio.mp3; equal lengths
        // show the copy is complete.
        assertEquals(editor.getResources().openRawResourceFd(R.raw.wonder).getLength(),
                new File(OverlayUtils.cacheDir + "/intro_audio.mp3").length());
        assertEquals(3800, waveFrames());
        // the waveform dragged 1000 px to the left: the music starts later
        View wave = view(R.id.wave_form_view);
        long t = SystemClock.uptimeMillis();
        for (int x = 1100; x >= 100; x -= 50) {
            // Action 0 (DOWN) at x 1100, 1 (UP) at x 100, 2 (MOVE) in between: 21 events, 50 px
            // and 50 ms apart, a 1000 px drag over one second.
            wave.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100 - x, x == 1100 ? 0 : x == 100 ? 1 : 2, x, 10, 0));
        }
        // Runs only what is already queued, without the real-time wait of idle().
        shadowOf(Looper.getMainLooper()).idle();
        int start = OverlayUtils.musicStartSeconds;
        // The pixel-to-second conversion depends on the view's size, so a range is accepted; the
        // label below pads a single digit, which holds for 3 to 6.
        assertTrue("" + start, start >= 3 && start <= 6);
        assertEquals("Play Beats From 00:0" + start, text(R.id.tv_timer));
        // The player is sought to the chosen start, within 100 ms.
        assertEquals(start * 1000, music.getCurrentPosition(), 100);
        // the touch hid the play controls; another bar brings them back
        assertEquals(View.INVISIBLE, view(R.id.iv_menubar_pause).getVisibility());
        tap(R.id.iv_menubar_text);
        assertEquals(View.VISIBLE, view(R.id.iv_menubar_pause).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.sb_music_play).getVisibility());
        VideoConfig first = exported();
        assertEquals("abc", first.getAudioInput());
        assertTrue(first.isAudioAdded());
        // Exporting must not change the chosen start.
        assertEquals(start, OverlayUtils.musicStartSeconds);
        // the audio bar opened again shows the chosen track's length
        tap(R.id.iv_menubar_audio);
        // Reopening the bar rebuilds the waveform from the selected track, again 3800 frames.
        assertEquals(3800, waveFrames());
    }

    @Test
    public void deviceMusicAfterThePermission() throws Exception {
        String song = cache + "/song.mp3";
        // The raw beat track copied to a real file, so the app can play it and copy it from the
        // path the provider reports.
        Files.copy(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.beat),
                new File(song).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Only the first row is audio/mpeg; the ogg row checks that the MIME filter drops it.
        Media.songs = new String[][]{{"1", "Song", song, "k1", "audio/mpeg"}, {"2", "Voice", cache + "/v.ogg", "k2", "audio/ogg"}};
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Registers a 5000 ms duration for the song's path; the width and height are unused for
        // audio.
        Host.describeVideo(song, 0, 0, 5000);
        open();
        tap(R.id.iv_menubar_audio);
        tap(R.id.iv_gallery_music);
        grant(editor, READ_EXTERNAL_STORAGE);
        // Idles so the song list dialog that follows the permission result is built.
        idle();
        final RecyclerView songs = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_add_music);
        assertEquals(1, songs.getAdapter().getItemCount());
        assertEquals("Song", ((TextView) songs.getChildAt(0).findViewById(R.id.tv_song_name)).getText().toString());
        // preview: the song plays, the editor's own preview pauses
        songs.getChildAt(0).performClick();
        // The preview's progress bar moving shows the song is playing.
        assertTrue(Host.idleUntil(() -> ((ProgressBar) songs.getChildAt(0).findViewById(R.id.seekBar)).getProgress() > 0, 10));
        assertFalse(((com.devbrackets.android.exomedia.ui.widget.VideoView) view(R.id.vi_video)).isPlaying());
        // add: a 5 s song gets a 5 s waveform
        songs.getChildAt(0).findViewById(R.id.iv_right_add).performClick();
        idle();
        // A 5 s song gives 5 x 195 = 975 frames.
        assertEquals(5 * 195, waveFrames());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The song cursor must have been closed once the choice was confirmed.
        assertTrue(Media.last.isClosed());
        VideoConfig first = exported();
        assertEquals(song, first.getAudioInput());
        assertTrue(first.isAudioAdded());
    }

    @Test
    public void recordingNeedsPurchaseFour() throws Exception {
        open();
        tap(R.id.iv_menubar_audio);
        tap(R.id.iv_menu_record);
        // Recording is gated on purchase 4, so the first tap opens the purchase screen.
        assertTrue(purchaseScreenShown());
        // bought, but no room for the recording
        PurchasePreferences.getInstance(editor).setPurchased(4, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        // The record button is enabled asynchronously once the purchase and permission are in
        // place, so the test waits up to 5 s for it.
        assertTrue(Host.idleUntil(() -> view(R.id.iv_menu_record).isEnabled(), 5));
        // External storage with 1M blocks but no free or available ones, so the space check before
        // recording fails.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 0, 0);
        tap(R.id.iv_menu_record);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_record).performClick();
        assertEquals("Space is not enough in your device", ShadowToast.getTextOfLatestToast());
        assertFalse(((RippleBackground) ShadowDialog.getLatestDialog().findViewById(R.id.content)).isRippleAnimationRunning());
        // Resets the stored purchase so later tests see it unbought.
        PurchasePreferences.getInstance(editor).setPurchased(4, false);
    }

    @Test
    public void musicFadeInAndOut() throws Exception {
        open();
        tap(R.id.iv_menubar_audio);
        tapRow(R.id.rv_music_item, 2, R.id.iv_music_type);
        tap(R.id.iv_music_fadeIn);
        // Fade in alone exports 2; with fade out added it exports 3.
        assertEquals(2, exported().getMusicFade());
        tap(R.id.iv_music_fadeOut);
        assertEquals(3, exported().getMusicFade());
        assertEquals(R.mipmap.fade_out_sel, shadowOf(((ImageView) view(R.id.iv_music_fadeOut)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void overlayShowsAndIsExported() throws Exception {
        open();
        tap(R.id.iv_menubar_photos);
        grant(editor, READ_EXTERNAL_STORAGE);
        idle();
        // 18 overlays are listed once storage access is granted.
        assertEquals(18, ((RecyclerView) view(R.id.rv_media_item)).getAdapter().getItemCount());
        tapRow(R.id.rv_media_item, 2, R.id.iv_media_type);
        ImageView overlay = view(R.id.iv_overlay);
        // The preview's drawable comes from the same resource the mapper gives for row 2.
        assertEquals(OverlayIconMapper.getInstance().getOverlayResId(2), shadowOf(overlay.getDrawable()).getCreatedFromResId());
        VideoConfig first = exported();
        assertTrue(first.isOverlayAdded());
        assertEquals(2, first.getOverlay());
        tapRow(R.id.rv_media_item, 0, R.id.iv_media_type);
        assertEquals(OverlayIconMapper.getInstance().getOverlayResId(0), shadowOf(overlay.getDrawable()).getCreatedFromResId());
        // Row 0 shows its own drawable but exports with no overlay added.
        assertFalse(exported().isOverlayAdded());
    }

    @Test
    public void keepSizeOrCropWithTheArrows() throws Exception {
        // Granted up front, so opening the photos bar raises no permission request here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        open();
        // a portrait clip back from the trimmer
        final String sample = cache + "/intro_sample_0002.mp4", cropped = cache + "/croppedVideo.mp4";
        // Registers the size and length for the sample this second editor writes, before it
        // exists.
        Host.describeVideo(sample, 360, 640, 6000);
        start(new Intent().putExtra("user_id", 192).putExtra("url", clip("portrait.mp4", 360, 640, 6)));
        assertTrue(Host.idleUntil(() -> new File(sample).length() > 0, 30));
        idle();
        tap(R.id.iv_menubar_photos);
        assertEquals(View.VISIBLE, view(R.id.iv_video_top_move).getVisibility());
        tap(R.id.iv_video_top_move);
        // the down arrow held for a second, then released
        View down = view(R.id.iv_video_down_move);
        long t = SystemClock.uptimeMillis();
        down.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // One second of looper time with the arrow down lets its repeated moves run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        down.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Deleting the crop output and clearing the log make the checks below see only this
        // export's crop.
        new File(cropped).delete();
        ShadowLog.clear();
        assertEquals(1280, exported().getWidth());
        String y = null;
        // When several lines have this tag, the last one read wins; with none, y stays null and
        // the parse below throws.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.tag.equals("topLeft_y=")) y = item.msg;
        // one step up, then the held arrow repeats down (the preview's redraws take the host's frame time)
        float moved = (640 - 360 * 9 / 16) / 2 - Float.parseFloat(y);
        assertTrue(y, moved >= 40 && moved % 10 == 0);
        // the preview shows the same move, scaled from the clip's pixels to the preview's
        ViewGroup video = view(R.id.vi_video);
        // The preview child is shifted by the same move scaled by the preview width over the
        // clip's 360 px.
        assertEquals(moved * video.getWidth() / 360, video.getChildAt(0).getTranslationY(), 0.01);
        // The crop output is scaled to 1280 x 720.
        assertTrue(probe(cropped).startsWith("1280,720,"));
        // keep the original size: no crop, the clip itself goes to the export
        tap(R.id.toggleButton);
        assertEquals(View.GONE, view(R.id.iv_video_top_move).getVisibility());
        assertEquals(0, video.getChildAt(0).getTranslationY(), 0);
        new File(cropped).delete();
        VideoConfig kept = exported();
        // The export uses the clip's own 360 px width.
        assertEquals(360, kept.getWidth());
        // the text is sized for the 360 px frame
        assertTrue(kept.getFontSize() > 0);
        assertFalse(OverlayUtils.isCropMode);
        // No crop output is made when the size is kept.
        assertFalse(new File(cropped).exists());
    }

    @Test
    public void replaceTheVideoFromTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        // The picked clip plays as 20 s long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        Media.video = clip("picked.mp4", 1280, 720, 20);
        final String trimmed = cache + "/intro_sample_999.mp4", scaled = cache + "/intro_sample_0003.mp4";
        Host.describeVideo(trimmed, 1280, 720, 15000);
        // Both the trimmer's output and the editor's scaled sample are registered as 1280 x 720,
        // 15 s, before either exists.
        Host.describeVideo(scaled, 1280, 720, 15000);
        // the trimmer reads the size from the first frame
        Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565);
        // Frames at time 1 let the trimmer read the clip size from a frame of each file.
        ShadowMediaMetadataRetriever.addFrame(Media.video, 1, frame);
        ShadowMediaMetadataRetriever.addFrame(trimmed, 1, frame);
        // Removes any earlier output, so the wait further down sees only the file written in this
        // test.
        new File(scaled).delete();
        open();
        tap(R.id.iv_menubar_photos);
        tap(R.id.iv_add_video);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        final TrimmerActivity trimmer = Robolectric.buildActivity(TrimmerActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        ViewGroup timeLine = trimmer.findViewById(R.id.timeLine);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(Media.video);
        player.prepare();
        // Handing a prepared 20 s player to the timeline's VideoView gives the trimmer its
        // duration; the default range is then the first 15 s.
        shadowOf((android.widget.VideoView) timeLine.getChildAt(0)).getOnPreparedListener().onPrepared(player);
        assertEquals("00:00 - 00:15 (15 s)", ((TextView) timeLine.getChildAt(1)).getText().toString());
        ((ViewGroup) timeLine.getChildAt(4)).getChildAt(1).performClick();
        assertTrue(Host.idleUntil(trimmer::isFinishing, 60));
        String[] got = probe(trimmed).split(",");
        // Three values are expected, and a duration of at most 15.5 s allows for encoder rounding.
        assertTrue(String.join(",", got), got.length == 3 && Double.parseDouble(got[2]) <= 15.5);
        // back in the editor with the trimmed clip
        Intent back = shadowOf(trimmer).getNextStartedActivity();
        // The trimmer returns the editor's user id with the trimmed clip.
        assertEquals(192, back.getIntExtra("user_id", 0));
        start(back);
        assertTrue(Host.idleUntil(() -> new File(scaled).length() > 0, 60));
        idle();
        VideoConfig first = exported();
        // The sample id and source show the gallery clip replaced the template.
        assertEquals("0003", first.getSampleId());
        assertEquals("gallery", first.getVideoSource());
        assertTrue(probe(scaled).startsWith("1280,720,"));
    }

    @Test
    public void trimFailuresReachTheCaller() throws Exception {
        final List<String> failures = new ArrayList<>();
        // Collects each error message the trim reports; the other callbacks are ignored.
        OnTrimVideoListener caller = new OnTrimVideoListener() {
            @Override public void getResult(Uri uri) { }
            @Override public void onError(String message) { failures.add(message); }
            @Override public void onTrimStarted() { }
            @Override public void cancelAction() { }
        };
        String video = clip("wide.mp4", 640, 360, 4);
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.RGB_565);
        ShadowMediaMetadataRetriever.addFrame(video, 1, frame);
        ShadowMediaMetadataRetriever.addFrame(cache + "/intro_sample_999.mp4", 1, frame);
        // the scale pass fails: a folder stands where it writes
        File blocked = new File(cache, "intro_sample_888.mp4");
        assertTrue(blocked.mkdir());
        Context app = RuntimeEnvironment.getApplication();
        TrimVideoUtils.startTrim(app, video, cache, 0, 2000, caller);
        assertTrue(Host.idleUntil(() -> failures.size() == 1, 60));
        // The directory must still be empty, so the delete succeeds.
        assertTrue(blocked.delete());

        // ffmpeg is busy with another command when the trim starts, or when the scale pass starts
        FFmpeg ffmpeg = FFmpeg.getInstance(app);
        // "-re" reads the silent source in real time, so this command keeps ffmpeg busy for about
        // 2 s.
        String[] busy = {"-re", "-f", "lavfi", "-i", "anullsrc", "-t", "2", "-f", "null", "-"};
        final boolean[] free = {false};
        ExecuteBinaryResponseHandler other = new ExecuteBinaryResponseHandler() {
            @Override public void onFinish() { free[0] = true; }
        };
        ffmpeg.execute(busy, other);
        TrimVideoUtils.startTrim(app, video, cache, 0, 2000, caller);
        // The second failure is reported without idling, during the startTrim call itself.
        assertEquals(2, failures.size());
        assertTrue(Host.idleUntil(() -> free[0], 20));
        TrimVideoUtils.startTrim(app, video, cache, 0, 2000, caller);
        // the other command starts once the trim pass ends, before its result reaches the caller
        free[0] = false;
        long end = System.currentTimeMillis() + 20000;
        // Retries while ffmpeg refuses with already-running; the first accepted call comes once
        // the trim pass has ended, so the scale pass finds ffmpeg busy and reports the third
        // failure.
        while (System.currentTimeMillis() < end) {
            try {
                ffmpeg.execute(busy, other);
                break;
            } catch (FFmpegCommandAlreadyRunningException e) {
                Thread.sleep(20);
            }
        }
        assertTrue(Host.idleUntil(() -> failures.size() == 3, 10));
        assertTrue(Host.idleUntil(() -> free[0], 20));
    }

    @Test
    public void watermarkRemovalNeedsPurchaseTwo() throws Exception {
        open();
        tap(R.id.tv_watermark_remove);
        // Removing the watermark is gated on purchase 2: the purchase screen opens, the watermark
        // stays on screen, and the export still adds it.
        assertTrue(purchaseScreenShown());
        assertEquals(View.VISIBLE, view(R.id.tv_watermark_intromaker).getVisibility());
        assertTrue(exported().isWatermarkAdded());
    }
}
