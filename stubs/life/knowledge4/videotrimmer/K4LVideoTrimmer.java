// Stand-in for k4l-video-trimmer's K4LVideoTrimmer view (life.knowledge4.videotrimmer): plays the
// video, lets the user pick a start and an end, and trims with the project's own utils.TrimVideoUtils.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.UiThreadExecutor;
import life.knowledge4.videotrimmer.utils.TrimVideoUtils;

/**
 * Its views are built in code: the video (a tap plays or pauses the chosen part), a line with the
 * chosen times, a start bar, an end bar, and Cancel and Save. The end is kept no more than the
 * maximum duration after the start. Save reports onTrimStarted and hands the source file, the cache
 * path and the times to TrimVideoUtils.startTrim, which reports getResult or onError; Cancel
 * reports cancelAction. The video's readiness is reported to the OnK4LVideoListener.
 */
public class K4LVideoTrimmer extends LinearLayout {

    private static final String TASK_KEY = "K4LVideoTrimmer";
    private static final long CHECK_INTERVAL_MS = 100;

    private final VideoView videoView;
    private final TextView infoView;
    private final SeekBar startBar;
    private final SeekBar endBar;

    private Uri source;
    private String cachePath;
    private int maxDurationMs = Integer.MAX_VALUE;
    private int startMs;
    private int endMs;
    private OnTrimVideoListener trimCallback;
    private OnK4LVideoListener notifier;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        infoView = new TextView(context);
        infoView.setGravity(Gravity.CENTER);
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        startBar = new SeekBar(context);
        addView(startBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        endBar = new SeekBar(context);
        addView(endBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        buttons.addView(cancel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button save = new Button(context);
        save.setText("Save");
        buttons.addView(save, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = mp.getDuration();
                startBar.setMax(duration);
                endBar.setMax(duration);
                startMs = 0;
                endMs = Math.min(duration, maxDurationMs);
                showRange();
                videoView.seekTo(startMs);
                if (notifier != null) {
                    notifier.onVideoPrepared();
                }
            }
        });
        videoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    togglePlayback();
                }
                return true;
            }
        });
        startBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    startMs = progress;
                    if (endMs < startMs) {
                        endMs = startMs;
                    }
                    if (endMs - startMs > maxDurationMs) {
                        endMs = startMs + maxDurationMs;
                    }
                    showRange();
                    videoView.seekTo(startMs);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        endBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    endMs = progress;
                    if (startMs > endMs) {
                        startMs = endMs;
                    }
                    if (endMs - startMs > maxDurationMs) {
                        startMs = endMs - maxDurationMs;
                    }
                    showRange();
                    videoView.seekTo(endMs);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trimCallback != null) {
                    trimCallback.cancelAction();
                }
            }
        });
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        showRange();
    }

    /** Longest part that can be chosen, in seconds. */
    public void setMaxDuration(int seconds) {
        maxDurationMs = seconds * 1000;
        if (endMs - startMs > maxDurationMs) {
            endMs = startMs + maxDurationMs;
        }
        showRange();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener trimCallback) {
        this.trimCallback = trimCallback;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener notifier) {
        this.notifier = notifier;
    }

    /** The video to trim; TrimVideoUtils reads it as a file path. */
    public void setVideoURI(Uri uri) {
        source = uri;
        videoView.setVideoURI(uri);
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Folder the trimmed video is written to. */
    public void setDestinationPath(String cachePath) {
        this.cachePath = cachePath;
    }

    /** Stops playback and its pending checks. */
    public void destroy() {
        UiThreadExecutor.cancelAll(TASK_KEY);
        videoView.stopPlayback();
    }

    private void save() {
        if (source == null) {
            return;
        }
        UiThreadExecutor.cancelAll(TASK_KEY);
        videoView.pause();
        if (trimCallback != null) {
            trimCallback.onTrimStarted();
        }
        TrimVideoUtils.startTrim(getContext(), source.getPath(), cachePath, startMs, endMs, trimCallback);
    }

    private void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
            UiThreadExecutor.cancelAll(TASK_KEY);
            return;
        }
        int position = videoView.getCurrentPosition();
        if (position < startMs || position >= endMs) {
            videoView.seekTo(startMs);
        }
        videoView.start();
        UiThreadExecutor.runTask(TASK_KEY, new Runnable() {
            @Override
            public void run() {
                if (!videoView.isPlaying()) {
                    return;
                }
                if (videoView.getCurrentPosition() >= endMs) {
                    // Playback stops at the chosen end.
                    videoView.pause();
                    videoView.seekTo(startMs);
                } else {
                    UiThreadExecutor.runTask(TASK_KEY, this, CHECK_INTERVAL_MS);
                }
            }
        }, CHECK_INTERVAL_MS);
    }

    private void showRange() {
        startBar.setProgress(startMs);
        endBar.setProgress(endMs);
        infoView.setText(String.format(Locale.US, "%s - %s (%d s)",
                formatTime(startMs), formatTime(endMs), (endMs - startMs) / 1000));
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
