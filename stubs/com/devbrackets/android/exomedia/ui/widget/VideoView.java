// Stand-in for ExoMedia's VideoView (com.devbrackets.android:exomedia 4.x): a TextureView played by
// the framework's MediaPlayer.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * start() and seekTo() may come before the video is prepared; they take effect once it is.
 * A path Uri under /android_asset/ is read from the app's assets. The player is released when
 * the view leaves its window.
 */
public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final String ASSET_PREFIX = "/android_asset/";

    private final TextureView textureView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean prepared;
    private boolean playRequested;
    private long pendingSeek = -1;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeek >= 0) {
                    mp.seekTo((int) pendingSeek);
                    pendingSeek = -1;
                }
                if (playRequested) {
                    mp.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playRequested = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                applyScale();
            }
        });
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            String path = uri.getPath();
            if ((uri.getScheme() == null || "file".equals(uri.getScheme()))
                    && path != null && path.startsWith(ASSET_PREFIX)) {
                AssetFileDescriptor afd = getContext().getAssets().openFd(path.substring(ASSET_PREFIX.length()));
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                mediaPlayer.setDataSource(getContext(), uri);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A source that cannot be opened is only logged in this stub, and the caller is never
            // told; ExoMedia's VideoView offers setOnErrorListener for reporting errors.
            Log.e("VideoView", "cannot open " + uri + ": " + e);
        }
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        applyScale();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void start() {
        playRequested = true;
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        playRequested = false;
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void seekTo(long milliseconds) {
        if (prepared) {
            mediaPlayer.seekTo((int) milliseconds);
        } else {
            pendingSeek = milliseconds;
        }
    }

    /**
     * Plays again from the start, e.g. from onCompletion.
     */
    public void restart() {
        seekTo(0);
        start();
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playRequested = false;
        pendingSeek = -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    /**
     * The TextureView stretches the frame over the whole view; its scale undoes the stretch and
     * scales both sides alike, to fit inside (FIT_CENTER) or to cover (CENTER_CROP). What lies
     * past this view's bounds is clipped.
     */
    private void applyScale() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (mediaPlayer == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float fitX = (float) viewWidth / videoWidth;
        float fitY = (float) viewHeight / videoHeight;
        float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(fitX, fitY) : Math.min(fitX, fitY);
        textureView.setScaleX(videoWidth * scale / viewWidth);
        textureView.setScaleY(videoHeight * scale / viewHeight);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
