package com.mobile.intromaker.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.mobile.intromaker.Fragments.MenubarAnimationFragment;
import com.mobile.intromaker.Fragments.MenubarAudioFragment;
import com.mobile.intromaker.Fragments.MenubarMediaFragment;
import com.mobile.intromaker.Fragments.MenubarTextFragment;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.ItemListHolder;
import com.mobile.intromaker.Utils.MagicTextview;
import com.mobile.intromaker.Utils.OverlayIconMapper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.RequestCodes;
import com.mobile.intromaker.Utils.TextSizeCalculator;
import com.mobile.intromaker.Utils.ThemeManager;
import com.mobile.intromaker.Utils.VideoDownloader;
import com.mobile.intromaker.ads.AdManager;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.callbacks.Messages;
import com.mobile.intromaker.callbacks.StateCallback;
import com.mobile.intromaker.callbacks.StringCallback;
import com.mobile.intromaker.callbacks.TextStyleListener;
import com.mobile.intromaker.callbacks.VideoEditCallback;
import com.mobile.intromaker.dialogs.ErrorDialog;
import com.mobile.intromaker.export.IntroFilterBuilder;
import com.mobile.intromaker.model.VideoConfig;
import com.mobile.intromaker.video.VideoCropper;
import com.mobile.intromaker.video.VideoScaler;
import com.mobile.intromaker.video.VideoTrimmer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor: plays the template and previews up to six text lines over it, hosts the animation,
 * audio, text and photos bars, and starts the export. The session is static, so it survives the
 * restart after a failed render and the round trip through TrimmerActivity; opening a template
 * starts a new one.
 */
public class EditAnimationActivity extends AppCompatActivity implements TextStyleListener,
        VideoEditCallback, StateCallback, StringCallback {

    VideoView viVideo;
    ImageView ivOverlay;
    SeekBar seekbarPlay;
    ImageView ivMenuBarPause, ivMenuBarAnimation, ivMenubarAudio, ivMenubarText;
    View viewMenuBarAnimation, viewMenubarAudio, viewMenubarText, viewMenubarPhotos;
    ConstraintLayout mainContainer;
    MagicTextview tv_text_one, tv_text_two, tv_text_three, tv_text_four, tv_text_five, tv_text_six;
    TextView tv_watermark_intromaker, tv_watermark_remove;
    ImageView iv_save;
    ProgressBar progressBar;

    /**
     * One text line. slot holds the values the menus read back through getSlot(50..57),
     * at index slot-50: shadow size, (51 unused), size, spacing, stroke strip position, shadow,
     * text and stroke colour strip positions. x and y are the line's position in the frame
     * (0..1), the same in the preview and the export.
     */
    static class Line {
        String text, clip, font;
        Typeface typeface;
        int color, strokeColor = Color.BLACK, shadowColor = Color.BLACK, size = 30, shadowX = 2,
                shadowY = 2, animIn, animOut;
        float stroke, spacing, x = 0.5f, y, inStart, inDuration = 1, outStart, outDuration = 1;
        String[] slot = {"0", "0", "30", "0", "100", "0", "0", "0"};
        Paint.Join edge = Paint.Join.MITER;
    }

    static final String[] startTexts = {"Welcome", "to", "IntroMaker", "Text", "Text", "Text"};
    static Line[] lines;
    static int count, selected, musicPosition, musicStart, fade, overlay, cropX, cropY,
            durationMs, videoWidth, videoHeight;
    static boolean animationIn, watermark, template;
    /**
     * audio is the renderer's audio input: "" none, "abc" the built-in track, or a file path.
     */
    static String audio, resolution, videoPath = "", sampleId;

    float screenTextSize;
    MediaPlayer music;
    int screenWidth;
    /**
     * Moves sb_music_play with the clip while it plays.
     */
    final Runnable followPlayback = new Runnable() {
        @Override
        public void run() {
            if (viVideo.isPlaying()) seekbarPlay.setProgress((int) viVideo.getCurrentPosition());
            seekbarPlay.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_animation);
        ButterKnife.bind(this);
        // Every ffmpeg path and every filter's font folder is built from it.
        OverlayUtils.cacheDir = IntroFileHelper.getInstance().getCachePath(this);
        IntroFileHelper.getInstance().applyScreenTextSize(this);
        IntroFileHelper.getInstance().notifyScreenSize(this);
        AdManager.getInstance().prepareAd(this, getString(R.string.In_App_Ads_Id));
        seekbarPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) viVideo.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekbarPlay.post(followPlayback);
        viVideo.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                viVideo.restart();
            }
        });

        Intent intent = getIntent();
        int userId = intent.getIntExtra("user_id", 0);
        boolean failure = "FailureCommand".equals(intent.getStringExtra("ActivityStartedFrom"));
        if (lines == null || !failure && userId != 192) {
            newSession(intent.getIntExtra("position_clicked", 0));
        }
        if (failure) {
            open(videoPath);
        } else if (userId == 192) {
            // TrimmerActivity's result: a gallery clip of at most 15 s
            importVideo(Uri.parse(intent.getStringExtra("url")).getPath());
        } else {
            sampleId = String.valueOf(userId);
            template = true;
            if (intent.getBooleanExtra("downloaded", false)) {
                onVideoDownloaded(IntroFileHelper.getInstance().getSamplePath(this, userId));
            } else if (userId == OverlayUtils.cacheFileId) {
                VideoDownloader.getInstance().downloadAsset(this, intent.getStringExtra("url"));
            } else {
                VideoDownloader.getInstance().downloadVideo(this, intent.getStringExtra("url"), userId);
            }
        }
        if (!watermark) {
            tv_watermark_intromaker.setVisibility(View.GONE);
            tv_watermark_remove.setVisibility(View.GONE);
        }
        setOverlay(overlay);
        setKeepOriginalSize(!OverlayUtils.isCropMode);
        refreshText();
        onClickMenubarItem(ivMenubarText);
    }

    void newSession(int position) {
        lines = new Line[6];
        for (int i = 0; i < 6; i++) {
            lines[i] = new Line();
            lines[i].text = startTexts[i];
            lines[i].y = 0.2f + 0.12f * i;
        }
        count = 3;
        selected = 1;
        animationIn = true;
        watermark = true;
        audio = "";
        resolution = "1280*720";
        musicPosition = musicStart = fade = overlay = cropX = cropY = 0;
        OverlayUtils.renderStatus = "";
        ThemeManager.getInstance().applyTheme(this, position);
        for (int i = 0; i < 6; i++) updateClip(i);
    }

    Line current() {
        return lines[selected - 1];
    }

    /**
     * Rebuilds the line's export text from its text: spaced by its spacing position, then escaped
     * for ffmpeg by handleTextSymbols (through getClipText/setTextAt/setClipText).
     */
    boolean updateClip(int index) {
        lines[index].clip = lines[index].text;
        IntroFileHelper.getInstance().insertSpacesInText(index, this, Integer.parseInt(lines[index].slot[3]));
        return IntroFileHelper.getInstance().handleTextSymbols(index, lines[index].clip, this);
    }

    /**
     * Reads the clip's length and size, then plays it.
     */
    void open(String path) {
        videoPath = path;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            durationMs = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            retriever.release();
        } catch (Exception e) {
            Log.e("EditAnimation_meta", "" + e);
        }
        for (Line line : lines) {
            if (line.outStart == 0) line.outStart = outStartMin();
        }
        viVideo.setVideoURI(Uri.parse(path));
        seekbarPlay.setMax(durationMs);
        play(true);
        Fragment bar = getSupportFragmentManager().findFragmentById(R.id.menubar_container);
        if (bar instanceof MenubarMediaFragment) ((MenubarMediaFragment) bar).setVideoPath(path);
    }

    /**
     * A clip picked from the gallery: landscape is scaled to 1280x720, anything else copied
     * (at most 15 s) into the sample files the renderer reads.
     */
    void importVideo(String path) {
        OverlayUtils.renderStatus = "";
        open(path);
        if (durationMs <= 5000) {
            ErrorDialog.getInstance().show(this, Messages.alertTitle, Messages.shortVideoMessage);
        } else if (videoWidth > videoHeight) {
            VideoScaler.getInstance().scale(this, path, videoWidth, videoHeight, durationMs);
        } else {
            VideoTrimmer.getInstance().trim(this, path, durationMs);
        }
    }

    /**
     * The earliest OUT start the animation bar offers, in seconds, from the same "duration" it
     * is given.
     */
    float outStartMin() {
        int seconds = durationMs / 1000;
        return seconds > 20 ? 11 : (int) ((seconds / 2f + 1) * 10) / 10f;
    }

    void play(boolean start) {
        if (start) viVideo.start();
        else viVideo.pause();
        if (music != null && start) music.start();
        else if (music != null) music.pause();
        ivMenuBarPause.setImageResource(start ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        seekbarPlay.setProgress((int) viVideo.getCurrentPosition());
    }

    public void onClickPause() {
        play(!viVideo.isPlaying());
    }

    public void onClickMenubarItem(View view) {
        Fragment bar;
        View marker;
        switch (view.getId()) {
            case R.id.iv_menubar_animation:
                bar = new MenubarAnimationFragment();
                marker = viewMenuBarAnimation;
                break;
            case R.id.iv_menubar_audio:
                bar = new MenubarAudioFragment();
                marker = viewMenubarAudio;
                break;
            case R.id.iv_menubar_text:
                bar = new MenubarTextFragment();
                marker = viewMenubarText;
                break;
            default:
                bar = new MenubarMediaFragment();
                marker = viewMenubarPhotos;
        }
        for (View v : new View[]{viewMenuBarAnimation, viewMenubarAudio, viewMenubarText, viewMenubarPhotos}) {
            v.setVisibility(v == marker ? View.VISIBLE : View.INVISIBLE);
        }
        // the audio bar hides the play controls while it plays its own sound
        if (marker != viewMenubarAudio) setPlayControlsVisible(true);
        Bundle args = new Bundle();
        args.putInt("duration", durationMs);
        args.putInt("position", musicPosition);
        args.putString("savedVideoPath", videoPath);
        bar.setArguments(args);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // A text sub-menu sits in the text bar's menu_container, which goes with the text bar.
        Fragment menu = manager.findFragmentById(R.id.menu_container);
        if (menu != null) transaction.remove(menu);
        transaction.replace(R.id.menubar_container, bar).commit();
    }

    public void onclickwatermarkintromaker() {
        onclickwatermarkremove();
    }

    public void onclickwatermarkremove() {
        if (PurchasePreferences.getInstance(this).isPurchased(2)) {
            watermark = false;
            tv_watermark_intromaker.setVisibility(View.GONE);
            tv_watermark_remove.setVisibility(View.GONE);
        } else {
            IntroFileHelper.getInstance().maybeShowAd(this);
        }
    }

    public void onClickSave() {
        AdManager.getInstance().showAdOrShareDialog(true);
    }

    public void onClickBack() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The audio bar asks for 46 through the activity.
        Fragment bar = getSupportFragmentManager().findFragmentById(R.id.menubar_container);
        if (requestCode == 46 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && bar instanceof MenubarAudioFragment) {
            ((MenubarAudioFragment) bar).loadMusicFiles();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodes.pickVideoCode && resultCode == RESULT_OK && data != null) {
            // The trimmer reads a file path, not a content Uri.
            String path = data.getData().toString();
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) path = cursor.getString(0);
                cursor.close();
            }
            startActivity(new Intent(this, TrimmerActivity.class).putExtra("EXTRA_VIDEO_PATH", path));
        }
    }

    // ---- called by IntroFileHelper and ThemeManager

    public void setTextFontsAndColors(int color, String titleFont, String bodyFont, String accentFont) {
        for (int i = 0; i < 6; i++) {
            lines[i].color = color;
            lines[i].font = i == 0 ? titleFont : i == 2 ? accentFont : bodyFont;
            lines[i].typeface = Typeface.createFromAsset(getAssets(), lines[i].font);
        }
        // ffmpeg reads the fonts, and the watermark's, from the cache folder
        for (String font : new String[]{titleFont, bodyFont, accentFont, "Aileron-Regular.otf"}) {
            IntroFileHelper.getInstance().copyAssetToCache(font, this);
        }
    }

    public void setScreenTextSize(float size) {
        screenTextSize = size;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
    }

    public void setClipText(int index, String escaped) {
        lines[index].clip = escaped;
    }

    public String getClipText(int index) {
        return lines[index].clip;
    }

    public void setTextAt(int index, String text) {
        lines[index].clip = text;
    }

    // ---- called by the share sheet, the renderer, the dialogs and the video jobs

    public void setExportResolution(String size) {
        resolution = size;
    }

    public void setControlsEnabled(boolean enabled) {
        for (View v : new View[]{iv_save, ivMenuBarPause, ivMenuBarAnimation, ivMenubarAudio, ivMenubarText}) {
            v.setEnabled(enabled);
        }
    }

    public int selectedTextIndexOneBased() {
        return selected;
    }

    /**
     * In crop mode the renderer reads croppedVideo.mp4, so the crop runs first.
     */
    public void shareVideoTo(String packageName) {
        if (OverlayUtils.isCropMode) {
            int width = cropWidth(), height = width * 9 / 16;
            VideoCropper.getInstance().crop(this, videoPath, 1280, 720, durationMs, width, height,
                    (videoWidth - width) / 2 + cropX, (videoHeight - height) / 2 + cropY);
        } else {
            render();
        }
    }

    public void onCropFinished(String outputPath) {
        render();
    }

    /**
     * One VideoConfig per line, filled by what the filters and the renderer read from each getter;
     * the settings of the whole render go in the first.
     */
    void render() {
        List<VideoConfig> items = new ArrayList<>();
        // the renderer draws on the input frame, the crop's 1280x720 or the sample itself, then scales it
        int frameWidth = OverlayUtils.isCropMode ? 1280 : videoWidth;
        for (int i = 0; i < count; i++) {
            Line line = lines[i];
            VideoConfig config = new VideoConfig();
            config.setCaption(line.clip);
            config.setFontFile(line.font);
            config.setFontSize(TextSizeCalculator.getInstance().computeTextSize(frameWidth, line.size));
            config.setTextColor(line.color);
            config.setBorderWidth(line.stroke);
            config.setBorderColor(line.strokeColor);
            config.setShadowColor(line.shadowColor);
            config.setShadowX(String.valueOf(line.shadowX));
            config.setShadowY(String.valueOf(line.shadowY));
            config.setShadowOpacity(Float.parseFloat(line.slot[0]));
            config.setXExpression("(w-text_w)*" + line.x);
            config.setYExpression("(h-text_h)*" + line.y);
            config.setInStart(line.inStart);
            config.setInDuration(line.inDuration);
            config.setOutStart(line.outStart);
            config.setOutDuration(line.outDuration);
            config.setInAnimation(line.animIn);
            config.setOutAnimation(line.animOut);
            config.setVideoDuration(durationMs / 1000);
            items.add(config);
        }
        VideoConfig first = items.get(0);
        first.setSampleId(sampleId);
        first.setAudioInput(audio);
        first.setMusicFade(fade);
        first.setResolution(resolution);
        first.setAudioAdded(audio.length() > 0);
        first.setWatermarkAdded(watermark);
        first.setOverlayAdded(overlay > 0);
        first.setOverlay(overlay);
        // the overlay is stretched over the input frame
        first.setWidth(frameWidth);
        first.setHeight(OverlayUtils.isCropMode ? 720 : videoHeight);
        first.setVideoSource(template ? "intromaker" : "gallery");
        ItemListHolder.getInstance().setItems(items);
        IntroFilterBuilder.getInstance().init(this, items);
    }

    /**
     * The renderer restarts this screen with only "ActivityStartedFrom"; the session stays in
     * the statics, and "CmdFailure" makes the renderer read the sample instead of the crop until
     * a new clip is opened or a render succeeds.
     */
    public void onRenderFailed() {
        OverlayUtils.renderStatus = "CmdFailure";
    }

    public void retry() {
        shareVideoTo(OverlayUtils.shareTarget);
    }

    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void onTrimFinished(String outputPath) {
        onScaleFinished(outputPath);
    }

    /**
     * The file is cacheDir/intro_sample_<id>.mp4, so its id is the renderer's sample id.
     */
    public void onScaleFinished(String outputPath) {
        sampleId = new File(outputPath).getName().replace("intro_sample_", "").replace(".mp4", "");
        template = false;
        open(outputPath);
    }

    int cropWidth() {
        return Math.min(videoWidth, videoHeight * 16 / 9);
    }

    // ---- StringCallback: the template's file is ready

    public void onAssetCopied(String url) {
        // the asset was copied to the built-in sample file; url is the asset url
        onVideoDownloaded(IntroFileHelper.getInstance().getSamplePath(this, OverlayUtils.cacheFileId));
    }

    public void onVideoDownloaded(String samplePath) {
        open(samplePath);
    }

    // ---- StateCallback: the photos and audio bars

    public void onPickVideo() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                RequestCodes.pickVideoCode);
    }

    public void setPlayControlsVisible(boolean visible) {
        ivMenuBarPause.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        seekbarPlay.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Moves the video one step inside the 16:9 crop window: 0 left, 1 right, 2 down, 3 up.
     */
    public void moveVideo(int direction) {
        int width = cropWidth(), maxX = (videoWidth - width) / 2, maxY = (videoHeight - width * 9 / 16) / 2;
        cropX = Math.max(-maxX, Math.min(maxX, cropX + (direction == 0 ? 10 : direction == 1 ? -10 : 0)));
        cropY = Math.max(-maxY, Math.min(maxY, cropY + (direction == 2 ? -10 : direction == 3 ? 10 : 0)));
        showCrop();
    }

    /**
     * In crop mode the preview shows the 16:9 window the export crops: the video moved by the crop
     * offset, scaled from the clip's pixels to the preview's.
     */
    void showCrop() {
        float scale = OverlayUtils.isCropMode && cropWidth() > 0 ? viVideo.getWidth() / (float) cropWidth() : 0;
        View video = viVideo.getChildAt(0);
        video.setTranslationX(-cropX * scale);
        video.setTranslationY(-cropY * scale);
    }

    // ---- VideoEditCallback: the audio bar

    public boolean isVideoPlaying() {
        return viVideo.isPlaying();
    }

    public void setMusicPath(String path) {
        audio = path;
        prepareMusic();
    }

    /**
     * The chosen music plays with the preview, from its start on the waveform.
     */
    void prepareMusic() {
        if (music != null) music.release();
        music = new MediaPlayer();
        try {
            music.setDataSource("abc".equals(audio) ? OverlayUtils.cacheDir + "/intro_audio.mp3" : audio);
            music.prepare();
            music.seekTo(musicStart);
            if (viVideo.isPlaying()) music.start();
        } catch (IOException e) {
            Log.e("EditAnimation_music", "" + e);
            music = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        seekbarPlay.removeCallbacks(followPlayback);
        if (music != null) music.release();
    }

    public void onOtherSoundPlaying(boolean otherSoundPlaying) {
        play(!otherSoundPlaying);
    }

    /**
     * A built-in track, by its raw id: the renderer's audio "abc" is cacheDir/intro_audio.mp3.
     */
    public void onBuiltInTrackPicked(int rawId) {
        try {
            IntroFileHelper.getInstance().copyRawResource(rawId, OverlayUtils.cacheDir + "/intro_audio.mp3", this);
            audio = "abc";
            prepareMusic();
        } catch (IOException e) {
            Log.e("EditAnimation_audio", "" + e);
        }
    }

    public void onFadeChanged(int fadeCode) {
        fade = fadeCode;
    }

    public void onTrackPositionChanged(int trackPosition) {
        musicPosition = trackPosition;
    }

    public void onMusicStartChanged(int startMs) {
        musicStart = startMs;
        if (music != null) music.seekTo(startMs);
    }

    // ---- TextStyleListener: the text, animation and photos bars and their menus

    public void setSelectedIndex(int line) {
        selected = line;
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void selectLine(int line) {
        setSelectedIndex(line);
    }

    public int getSelectedLine() {
        return selected;
    }

    public void setTextCount(int lineCount) {
        count = lineCount;
        refreshText();
    }

    public int getTextCount() {
        return count;
    }

    public void setLineCount(int lineCount) {
        setTextCount(lineCount);
    }

    public int getLineCount() {
        return count;
    }

    public void setSelectedText(String text) {
        String before = current().text;
        current().text = text;
        if (!updateClip(selected - 1)) {
            // '%' and ''' are refused with handleTextSymbols' message: the line keeps its text
            current().text = before;
            updateClip(selected - 1);
        }
    }

    public String getSelectedText() {
        return current().text;
    }

    public void setTextWithStyle(String text, int size) {
    }

    MagicTextview[] views() {
        return new MagicTextview[]{tv_text_one, tv_text_two, tv_text_three, tv_text_four, tv_text_five, tv_text_six};
    }

    public void refreshText() {
        MagicTextview[] views = views();
        for (int i = 0; i < 6; i++) {
            Line line = lines[i];
            MagicTextview view = views[i];
            view.setVisibility(i < count ? View.VISIBLE : View.GONE);
            view.setText(line.text);
            view.setTypeface(line.typeface);
            view.setTextColor(line.color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, line.size * screenWidth / 1280f + screenTextSize);
            view.setLetterSpacing(line.spacing);
            view.setStroke(Math.max(0, line.stroke), line.strokeColor, line.edge, 10);
            int alpha = Math.min(255, Integer.parseInt(line.slot[0]) * 255 / 100);
            view.setShadowLayer(1, line.shadowX, line.shadowY, (alpha << 24) | (line.shadowColor & 0xFFFFFF));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            params.horizontalBias = line.x;
            params.verticalBias = line.y;
            view.setLayoutParams(params);
        }
    }

    public void redrawText() {
        refreshText();
    }

    public String getSlot(int slot) {
        return current().slot[slot - 50];
    }

    public void onFontChangeStarted() {
    }

    public void onFontSelected(Typeface typeface, String fontFileName) {
        current().typeface = typeface;
        current().font = fontFileName;
        IntroFileHelper.getInstance().copyAssetToCache(fontFileName, this);
        refreshText();
    }

    /**
     * Text colour and its strip position. The stroke menu passes a temporary colour with
     * preview true; that one is shown but not kept.
     */
    public void setTextColor(int color, boolean preview, String position) {
        if (preview) {
            views()[selected - 1].setTextColor(color);
            return;
        }
        current().color = color;
        current().slot[6] = position;
        refreshText();
    }

    public int getTextColor() {
        return current().color;
    }

    public void setShadowColor(int color, String position) {
        current().shadowColor = color;
        current().slot[5] = position;
        refreshText();
    }

    public int getShadowColor() {
        return current().shadowColor;
    }

    public String getShadowColorPosition() {
        return current().slot[5];
    }

    public void applyStrokeColor(int color, String position) {
        current().strokeColor = color;
        current().slot[7] = position;
        refreshText();
    }

    public void setStrokeColor(int color, String name) {
        applyStrokeColor(color, name);
    }

    public void setStrokeEdge(boolean sharp) {
        current().edge = sharp ? Paint.Join.MITER : Paint.Join.ROUND;
        refreshText();
    }

    public void setStrokeWidth(float width, String position) {
        current().stroke = width;
        current().slot[4] = position;
        refreshText();
    }

    public void setShadowOpacity(float size, String position) {
        current().slot[0] = position;
        refreshText();
    }

    public void applyTextSize(int size, String position) {
        current().size = size;
        current().slot[2] = position;
        refreshText();
    }

    public void applyTextSpacing(String scaleValue, int position) {
        current().spacing = Float.parseFloat(scaleValue);
        current().slot[3] = String.valueOf(position);
        updateClip(selected - 1);
        refreshText();
    }

    /**
     * Moves the selected line one step: 0 left, 1 right, 2 down, 3 up.
     */
    public void moveText(int direction) {
        current().x += direction == 0 ? -0.01f : direction == 1 ? 0.01f : 0;
        current().y += direction == 2 ? 0.01f : direction == 3 ? -0.01f : 0;
        refreshText();
    }

    /**
     * Moves the selected line's shadow one pixel: 0 left, 1 right, 2 down, 3 up.
     */
    public void moveShadow(int direction) {
        current().shadowX += direction == 0 ? -1 : direction == 1 ? 1 : 0;
        current().shadowY += direction == 2 ? 1 : direction == 3 ? -1 : 0;
        refreshText();
    }

    /**
     * Long press on a video arrow: moves every 100 ms while OverlayUtils.isVideoMoveRepeating stays set.
     */
    public void moveVideoWhilePressed(final int direction, boolean pressed) {
        moveVideo(direction);
        viVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OverlayUtils.isVideoMoveRepeating) {
                    moveVideo(direction);
                    viVideo.postDelayed(this, 100);
                }
            }
        }, 100);
    }

    public void setKeepOriginalSize(boolean keepOriginalSize) {
        viVideo.setScaleType(keepOriginalSize ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
        showCrop();
    }

    public void setOverlay(int overlayPosition) {
        overlay = overlayPosition;
        ivOverlay.setImageResource(OverlayIconMapper.getInstance().getOverlayResId(overlayPosition));
    }

    public void setAnimationSide(int inOrOut) {
        animationIn = inOrOut == 1;
    }

    public void selectAnimation(int position) {
        // the position arrives again with setAnimation, together with its IN/OUT side
    }

    public void setAnimation(int position, int inOrOut) {
        if (inOrOut == 1) current().animIn = position;
        else current().animOut = position;
    }

    public int getAnimation(int inOrOut) {
        return inOrOut == 1 ? current().animIn : current().animOut;
    }

    /**
     * Start time in seconds of the IN or the OUT animation, whichever tab is open.
     */
    public void setAnimationStart(float seconds, boolean fromUser) {
        if (!fromUser) return;
        if (animationIn) current().inStart = seconds;
        else current().outStart = seconds;
    }

    public void setAnimationDuration(float seconds, boolean fromUser) {
        if (!fromUser) return;
        if (animationIn) current().inDuration = seconds;
        else current().outDuration = seconds;
    }

    public float getInStart() {
        return current().inStart;
    }

    public float getInDuration() {
        return current().inDuration;
    }

    /**
     * OUT start time in seconds.
     */
    public float getOutStart() {
        return current().outStart;
    }

    public float getOutDuration() {
        return current().outDuration;
    }
}
