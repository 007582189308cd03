/*
 * Draws an audio waveform with time labels and lets the user pan, fling, and pinch or double-tap
 * to zoom. The viewport lives in two shared fields: startTime, the time at the left edge, and
 * zoom, the pixels given to each frame. Every gesture path (the DragDetector callbacks, the fling
 * runner, the zoom animator, setScale and setStartTime) updates these fields, clamps them, reports
 * the new visible range to the listener and invalidates. refreshZoom needs both a wave and a
 * measured width, since it derives the lower zoom bound from them; drawing does nothing until
 * setWave supplies data.
 */
package com.mobile.intromaker.waveform;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.widget.ScrollerCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.mobile.intromaker.R;
import com.mobile.intromaker.R.styleable;
import com.mobile.intromaker.waveform.gesture.DragDetector;
import com.mobile.intromaker.waveform.gesture.WaveGestureListener;

import java.util.List;

public class WaveFormView extends View implements WaveGestureListener {

  /**
   * Length in pixels of each time tick drawn down from the top edge; labels sit just below it.
   */
  private int markerHeight = 24;
  /**
   * Smallest pixel gap allowed between two time labels; computeStepSize picks the first step at
   * least this wide.
   */
  private int minLabelSpacing = 72;
  private float textHeight;
  /**
   * Candidate label steps in seconds; computeStepSize retries them multiplied by 60, then 3600,
   * and so on.
   */
  private static final int[] timeSteps = new int[] { 1, 2, 5, 10, 20, 30 };
  private float maxScale = 3.0f;
  /**
   * Lower zoom bound; refreshZoom replaces it with width divided by frame count so the whole wave
   * can fit on screen.
   */
  private float minScale = 1.0f;
  private Paint wavePaint, gridPaint;
  private TextPaint textPaint;
  private ScrollRunner scrollRunner;
  private ZoomAnimator zoomAnimator;
  public DragDetector dragDetector;
  private GestureDetectorCompat gestureDetector;
  private WaveFormListener listener;
  /**
   * Time under the pinch focus, captured on the first onScale after onScaleStart and held fixed
   * for the rest of that gesture.
   */
  private double anchorTime;
  private boolean anchorPending;
  /**
   * Time shown at the left edge; the clamping code keeps it between 0 and totalDuration minus the
   * visible span.
   */
  private double startTime = 0.0d;
  private double totalDuration = 0.0d;
  /**
   * Pixels per frame; drawWaveform advances x by this much for each frame.
   */
  private float zoom = 1.0f;
  private WaveData wave;

  public WaveFormView(Context context) {
    super(context);
    init(context, null);
  }

  public WaveFormView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public WaveFormView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public WaveFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  /**
   * Without attrs the wave colour stays black; the red resource default applies only when attrs
   * exist but omit waveColor.
   */
  private void init(Context context, AttributeSet attrs) {
    int waveColor = 0xff000000;
    int labelColor = 0xff000000;
    int gridColor = 0xff000000;
    int textSize = 24;
    int gridSize = 2;
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, styleable.WaveFormView);
      maxScale = a.getFloat(styleable.WaveFormView_waveMaxScale, 3.0f);
      int defaultColor = context.getResources().getColor(R.color.md_red_500);
      waveColor = a.getColor(styleable.WaveFormView_waveColor, defaultColor);
      labelColor = a.getColor(styleable.WaveFormView_labelColor, 0xff000000);
      textSize = a.getDimensionPixelSize(styleable.WaveFormView_labelTextSize, 24);
      gridColor = a.getColor(styleable.WaveFormView_gridColor, 0xff000000);
      gridSize = a.getDimensionPixelSize(styleable.WaveFormView_gridStrokeWidth, 2);
      markerHeight = a.getDimensionPixelSize(styleable.WaveFormView_gridMarkerHeight, 24);
      minLabelSpacing = a.getDimensionPixelSize(styleable.WaveFormView_gridMinLabelSpacing, 72);
      a.recycle();
    }

    wavePaint = new Paint();
    wavePaint.setColor(waveColor);
    wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    wavePaint.setStrokeWidth(0.0f);

    textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    textPaint.setColor(labelColor);
    textPaint.setTextSize(textSize);
    // Line height of the label font, used to place label baselines below the tick marks.
    textHeight = Math.abs(textPaint.descent() - textPaint.ascent());

    gridPaint = new Paint();
    gridPaint.setColor(gridColor);
    gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    gridPaint.setStrokeWidth(gridSize);

    dragDetector = new DragDetector(context, this);
    // Only double taps are handled by this detector; scroll, fling and pinch come from
    // DragDetector.
    gestureDetector = new GestureDetectorCompat(context,
        new GestureDetector.SimpleOnGestureListener());
    gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
      @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
      }

      @Override public boolean onDoubleTap(MotionEvent e) {
        float x = e.getX();
        float max = maxScale;
        // Cycles through three zoom levels. With the default maxScale of 3, mid is 2: below 2
        // zooms to 2, from 2 up to below 3 zooms to 3, and at 3 or above returns to 1, each
        // animated around the tap x.
        float mid = (max + 1.0f) / 2.0f;
        if (zoom < mid) {
          setScale(mid, x, true);
        } else if (zoom >= mid && zoom < max) {
          setScale(max, x, true);
        } else {
          setScale(1.0f, x, true);
        }
        return true;
      }

      @Override public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
      }
    });
  }

  /**
   * Null is ignored. The listener is told only once the view has a measured width; before layout,
   * onSizeChanged sends the first viewport instead.
   */
  public void setWave(WaveData wave) {
    if (wave == null) return;
    this.wave = wave;
    applyWave(wave);
    final int w = getMeasuredWidth();

    if (listener != null && w > 0) {
      final double deltaT = WaveMath.pixelsToTime(w, wave.getSampleRate(), wave.getSamplesPerFrame(), zoom);
      listener.onViewportChanged(startTime, startTime + deltaT);
    }
    invalidate();
  }

  public void applyWave(WaveData wave) {
    int rate      = wave.getSampleRate();
    int channels  = wave.getSamplesPerFrame();
    // Duration in seconds is frameCount * samplesPerFrame / sampleRate; refreshZoom then re-bounds
    // zoom, reading the wave field rather than this argument.
    totalDuration = WaveMath.samplesToDuration(wave.getFrameCount(), rate, channels);
    refreshZoom();
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Recomputes minScale for the new width before the visible span is measured.
    refreshZoom();

    if (listener != null && w > 0 && wave != null) {
      final double deltaT = WaveMath.pixelsToTime(getMeasuredWidth(), wave.getSampleRate(),
          wave.getSamplesPerFrame(), zoom);
      listener.onViewportChanged(startTime, startTime + deltaT);
    }
  }

  private void refreshZoom() {
    int w = getMeasuredWidth();
    if (wave != null && w > 0) {
      // E.g. a 1080-pixel width and 108000 frames give minScale 0.01, so at that zoom all frames
      // span exactly the width.
      minScale = (float) w / (float) wave.getFrameCount();
      zoom = clampScale(zoom);
    }
  }

  /**
   * Tries 1, 2, 5, 10, 20, 30, then 60, 120, 300 and so on until a step spans at least
   * minLabelSpacing pixels. E.g. if one second is 50 px and the spacing is 72, step 1 gives 50 px
   * and step 2 gives 100 px, so 2 is returned.
   */
  private int computeStepSize(int rate, int channels) {
    int curStep = 0;
    int curMult = 1;

    while (true) {
      int s = timeSteps[curStep] * curMult;
      if (WaveMath.timeToPixels(s, rate, channels, zoom) >= minLabelSpacing) return s;
      curStep++;
      if (curStep == timeSteps.length) {
        curStep = 0;
        curMult *= 60;
      }
    }
  }

  @Override public void onScroll(float dx, float dy) {
    // Panning is ignored while a pinch is in progress, so the pinch alone moves the viewport.
    if (wave == null || dragDetector.isScaling()) return;

    final int    rate     = wave.getSampleRate();
    final int    channels = wave.getSamplesPerFrame();

    if (dx == 0) return;

    // dx is negated before conversion, so startTime moves opposite to the sign of dx.
    double time  = WaveMath.pixelsToTime(-dx, rate, channels, zoom);
    double total = WaveMath.pixelsToTime(getMeasuredWidth(), rate, channels, zoom);

    startTime += time;

    // The end is clamped before the start, so when the visible span exceeds the whole duration,
    // startTime ends at 0.
    if (startTime + total > totalDuration) startTime = totalDuration - total;
    if (startTime < 0) startTime = 0;

    if (listener != null) listener.onViewportChanged(startTime, startTime + total);

    invalidate();
  }

  @Override public void onFling(float startX, float startY, float velocityX, float velocityY) {
    // Each fling gets a fresh scroller that starts from the fling's x and horizontal velocity and
    // is stepped once per frame.
    scrollRunner = new ScrollRunner(getContext());
    scrollRunner.startFling((int) startX, (int) velocityX);
    post(scrollRunner);
  }

  @Override public void onScaleStart() {
    // Anchor capture waits for the first onScale, which carries the focus point.
    anchorPending = true;
  }

  @Override public void onScale(float scale, float midX, float midY) {
    if (wave == null) return;

    // scale is a factor relative to the current zoom; if clamping leaves zoom unchanged, the
    // method returns early and the anchor stays pending.
    float newZoom = zoom * scale;
    newZoom = clampScale(newZoom);
    if (newZoom == zoom) return;
    zoom = newZoom;

    int rate     = wave.getSampleRate();
    int channels = wave.getSamplesPerFrame();

    // oldMidX equals midX * (1 - zoom); its time at the new zoom is the offset subtracted from the
    // fixed anchorTime to give the new startTime.
    float oldMidX     = midX - (midX - 0.0f) * zoom;
    double midTime    = WaveMath.pixelsToTime(oldMidX, rate, channels, zoom);

    if (anchorPending) { // sets the anchor point for the scale
      anchorTime = startTime + midTime;
      anchorPending = false;
    }

    double newStart = anchorTime - midTime;
    startTime = clampStartTime(newStart, rate, channels);

    if (listener != null) {
      double total = WaveMath.pixelsToTime(getMeasuredWidth(), rate, channels, zoom);
      listener.onViewportChanged(startTime, startTime + total);
    }

    invalidate();
  }

  @Override public void onScaleEnd() {
    if (wave == null) return;
    // Re-clamps startTime against the final zoom once the gesture ends.
    startTime = clampStartTime(startTime, wave.getSampleRate(), wave.getSamplesPerFrame());
    invalidate();
  }

  /**
   * Zooms without tracking a focus: startTime stays put unless the new visible span pushes it past
   * the end, and nothing is reported if the clamped zoom is unchanged.
   */
  public void setScale(float newZoom) {
    if (wave == null) return;

    final int rate = wave.getSampleRate();
    final int channels = wave.getSamplesPerFrame();

    newZoom = clampScale(newZoom);

    if (zoom != newZoom) {
      zoom = newZoom;
      startTime = clampStartTime(startTime, rate, channels);

      if (listener != null) {
        final double deltaT = WaveMath.pixelsToTime(getMeasuredWidth(), rate, channels, zoom);
        listener.onViewportChanged(startTime, startTime + deltaT);
      }

      invalidate();
    }
  }

  /**
   * The animated path runs ZoomAnimator, which replays the change through onScaleStart, onScale
   * and onScaleEnd around midX; the plain path ignores midX.
   */
  public void setScale(float newZoom, float midX, boolean animated) {
    if (wave == null) return;
    if (animated) {
      zoomAnimator = new ZoomAnimator(zoom, newZoom, midX);
      post(zoomAnimator);
    } else {
      setScale(newZoom);
    }
  }

  /**
   * Clamps against the span visible at the current zoom and measured width; the end check comes
   * first, so a span longer than the whole duration yields 0.
   */
  private double clampStartTime(double startTime, int rate, int channels) {
    double total = WaveMath.pixelsToTime(getMeasuredWidth(), rate, channels, zoom);

    if (startTime + total > totalDuration) {
      startTime = totalDuration - total;
    }

    if (startTime < 0) {
      startTime = 0;
    }
    return startTime;
  }

  /**
   * Besides bounding zoom to minScale..maxScale, sets the wave stroke width to ceil(zoom) so
   * adjacent frame lines touch; e.g. zoom 2.3 gives width 3 and zoom 0.01 gives width 1.
   */
  private float clampScale(float newZoom) {
    if (newZoom < minScale) {
      newZoom = minScale;
    } else if (newZoom > maxScale) {
      newZoom = maxScale;
    }
    float strokeWidth = (int) Math.ceil(newZoom);
    if (strokeWidth < 0) strokeWidth = 0;
    wavePaint.setStrokeWidth(strokeWidth);
    return newZoom;
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        ViewParent p = getParent();
        // Stops a scrolling parent from taking over the drag, and halts any running fling or zoom
        // animation so the new touch takes control.
        if (p != null) p.requestDisallowInterceptTouchEvent(true);
        cancelScroll();
        cancelZoom();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        p = getParent();
        // Hands touch interception back to the parent when the gesture ends.
        if (p != null) p.requestDisallowInterceptTouchEvent(false);
        break;
    }

    // Both detectors are called before the results are combined, so each sees every event.
    boolean dragHandled = dragDetector.onTouchEvent(event);
    boolean gestureHandled = gestureDetector.onTouchEvent(event);
    return dragHandled || gestureHandled;
  }

  @Override protected void onDetachedFromWindow() {
    // Stops the fling and zoom runnables so they stop reposting frames to the detached view.
    cancelScroll();
    cancelZoom();
    super.onDetachedFromWindow();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (wave != null) {
      // Ticks are drawn after the wave so they sit on top.
      drawWaveform(canvas, wave);
      drawTimeMarkers(canvas, wave);
    }
  }

  /**
   * Draws one vertical line per frame, starting at the frame at startTime and stepping x by zoom;
   * when zoom is below 1, several frames share a pixel column and only the first is drawn.
   */
  private void drawWaveform(Canvas canvas, WaveData wave) {
    final int width = getMeasuredWidth();
    final int height = getMeasuredHeight();
    final int rate = wave.getSampleRate();
    final int channels = wave.getSamplesPerFrame();
    final List<Integer> data = wave.getData();
    final int length = wave.getFrameCount();
    final boolean is8bit = wave.getBitsPerSample() == 8;
    int idxStart;
    float x = 0.0f;
    int prev = -1;

    // Frame index of the left edge: startTime * sampleRate / samplesPerFrame.
    idxStart = (int) (startTime * rate / channels);
    while (x < width && idxStart >= 0 && idxStart < length) {
      if ((int) x != prev) {
        prev = (int) x;
        try {
          // Each frame supplies two consecutive values in data, at 2*idx and 2*idx+1, drawn as the
          // ends of the line; 8-bit values are multiplied by 256 to reach the 16-bit scale.
          int smplSt = is8bit ? data.get(2 * idxStart) * 256 : data.get(2 * idxStart);
          int smplEn = is8bit ? data.get(2 * idxStart + 1) * 256 : data.get(2 * idxStart + 1);
          // Adding 32768 shifts the signed 16-bit range into 0..65535, so a value of 0 lands at
          // height/2 and larger values are drawn higher.
          smplSt += Short.MAX_VALUE + 1;
          smplEn += Short.MAX_VALUE + 1;
          final int x1 = (int) x;
          final int x2 = (int) x;
          final int y1 = height - smplSt * height / 65536;
          final int y2 = height - smplEn * height / 65536;
          canvas.drawLine(x1, y1, x2, y2, wavePaint);
        } catch (Exception e) {
          if (e instanceof IndexOutOfBoundsException) {
            Log.e("logger", "indexoutofbound");
          }
        }
      }
      x += zoom;
      idxStart++;
    }
  }

  /**
   * Labels sit on multiples of the chosen step, starting with the first multiple at or after
   * startTime and stopping once x reaches the width. E.g. startTime 7.2 with step 5 puts the first
   * tick at 10 s, which is 2.8 s right of the left edge.
   */
  private void drawTimeMarkers(Canvas canvas, WaveData wave) {
    final int rate = wave.getSampleRate();
    final int channels = wave.getSamplesPerFrame();
    final int width = getMeasuredWidth();

    int step = computeStepSize(rate, channels);
    int start = WaveMath.roundUpToMultiple(startTime, step);
    int startX = WaveMath.timeToPixels(start - startTime, rate, channels, zoom);
    int sec = start;

    while (true) {
      int x = startX + WaveMath.timeToPixels(sec - start, rate, channels, zoom);
      if (x >= width) break;
      // The 0 s tick and its label are skipped.
      if (sec != 0) {
        canvas.drawLine(x, 0.0f, x, markerHeight, gridPaint);
        String lbl = sec + "s";
        // Centres the label on the tick, with its baseline one text height below the tick's end.
        canvas.drawText(lbl, x - textPaint.measureText(lbl) / 2.0f, markerHeight + textHeight,
            textPaint);
      }
      sec += step;
    }
  }

  private void cancelScroll() {
    // Aborting the scroller makes a queued run see a finished scroller and return.
    if (scrollRunner != null) {
      scrollRunner.cancel();
      scrollRunner = null;
    }
  }

  private void cancelZoom() {
    // A queued run applies one more frame after this flag is set, then ends the scale gesture
    // instead of reposting.
    if (zoomAnimator != null) {
      zoomAnimator.cancel();
      zoomAnimator = null;
    }
  }

  public void setWaveFormListener(WaveFormListener l) {
    this.listener = l;
  }

  /**
   * Sets the left-edge time as given, without clamping, and reports the new range once a wave is
   * loaded.
   */
  public void setStartTime(double startTime) {
    this.startTime = startTime;
    if (wave != null) {
      if (listener != null) {
        double deltaT = WaveMath.pixelsToTime(getMeasuredWidth(), wave.getSampleRate(),
            wave.getSamplesPerFrame(), zoom);
        listener.onViewportChanged(this.startTime, this.startTime + deltaT);
      }
      invalidate();
    }
  }

  /**
   * Drives a fling by stepping a ScrollerCompat each frame and turning its x position into
   * startTime.
   */
  private class ScrollRunner implements Runnable {

    private final ScrollerCompat scroller;
    private int currX;

    public ScrollRunner(Context ctx) {
      this.scroller = ScrollerCompat.create(ctx);
    }

    public void startFling(int startX, int dx) {
      if (wave == null) return;

      final int rate     = wave.getSampleRate();
      final int channels = wave.getSamplesPerFrame();

      // Scroller bounds in pixels, e.g. 10000 frames at zoom 1, width 1000 and startX 200 give
      // endX 10000 - 800 = 9200; a negative end is raised to 0.
      int maxX = (int) (wave.getFrameCount() * zoom);
      int minX = startX < 0 ? 0 : startX;
      int endX = maxX - (getMeasuredWidth() - startX);
      if (endX < 0) endX = 0;

      this.currX = startX;
      // The fling starts at the pixel position of startTime plus the touch x; currX keeps the
      // touch x so run can subtract it again.
      int flingStartX = WaveMath.timeToPixels(startTime, rate, channels, zoom) + startX;
      scroller.fling(flingStartX, 0, dx, 0, minX, endX, 0, 0);
    }

    @Override public void run() {
      if (scroller.isFinished() || wave == null) return;

      if (scroller.computeScrollOffset()) {
        final int x        = scroller.getCurrX();
        final int rate     = wave.getSampleRate();
        final int channels = wave.getSamplesPerFrame();
        // The scroller's x minus the touch x is converted back to a time and used directly as the
        // new startTime, floored at 0.
        double deltaT = WaveMath.pixelsToTime(x - currX, rate, channels, zoom);
        if (deltaT < 0) deltaT = 0;

        if (startTime != deltaT) {
          startTime = deltaT;

          if (listener != null) {
            double total = WaveMath.pixelsToTime(getMeasuredWidth(), rate, channels, zoom);
            listener.onViewportChanged(startTime, startTime + total);
          }

          invalidate();
        }

        // Reposts while computeScrollOffset reports that the fling is still running.
        postFrame(this);
      }
    }

    public void cancel() {
      scroller.abortAnimation();
    }
  }

  /**
   * Animates a zoom change over 200 ms with an accelerate-decelerate curve by replaying it as a
   * pinch centred on focusX.
   */
  private class ZoomAnimator implements Runnable {

    private final float startScale, targetScale, focusX;
    private final Interpolator interpolator;
    private final long startMillis;
    private boolean cancelled;

    public ZoomAnimator(float startScale, float targetScale, float focusX) {
      this.focusX = focusX;
      this.startScale  = startScale;
      this.targetScale = targetScale;
      this.interpolator = new AccelerateDecelerateInterpolator();
      this.startMillis = System.currentTimeMillis();
      // Arms anchor capture so the first frame fixes the time under focusX.
      WaveFormView.this.onScaleStart();
    }

    @Override public void run() {
      float percent = computeProgress();
      float total   = startScale + (targetScale - startScale) * percent;
      // onScale multiplies the current zoom, so the interpolated target becomes a ratio; e.g.
      // going from 1 to 3 at eased progress 0.5 targets 2, and with zoom at 1.6 the factor is
      // 1.25.
      float factor  = total / zoom;

      WaveFormView.this.onScale(factor, focusX, 0);

      // A finished or cancelled animation ends the gesture, which re-clamps startTime.
      if (percent >= 1.0f || cancelled) {
        WaveFormView.this.onScaleEnd();
      } else {
        postFrame(this);
      }
    }

    public void cancel() {
      this.cancelled = true;
    }

    private float computeProgress() {
      final int duration = 200;
      final long currMillis = System.currentTimeMillis();
      // Linear progress capped at 1, then eased by the interpolator.
      float percent = Math.min(1.0f, 1.0f * (currMillis - startMillis) / duration);
      return interpolator.getInterpolation(percent);
    }

  }

  /**
   * Runs r on the next animation frame, or after about 16 ms (1000/60 in integer math) on releases
   * before Jelly Bean.
   */
  private void postFrame(Runnable r) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      postOnAnimation(r);
    } else {
      postDelayed(r, 1000 / 60);
    }
  }
}
