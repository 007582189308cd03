/*
 * One class plays both roles: the colour view holds the HSV state and the listener, while a
 * brightness strip holds only a link to it. Touches on either view write into the colour view's
 * hsv array, which then repaints both views and reports the new ARGB colour. setColor fills the
 * same array but reports nothing. Drawing reads that array, so a strip that has not been joined
 * paints itself as a hue field.
 */
package com.mobile.intromaker.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch colour picker. A plain GradientView picks hue (across) and saturation (down) and keeps
 * its brightness; a view joined to it by setBrightnessGradientView picks that brightness (across,
 * black at the left). The colour view reports every pick to its listener.
 */
public class GradientView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(GradientView gradientView, int color);
    }

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};
    /**
     * Starts as hue 0, saturation 0, brightness 1 (white). A brightness strip ignores its own
     * array and reads and writes colorView.hsv instead.
     */
    private final float[] hsv = {0f, 0f, 1f};
    private final Paint paint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GradientView colorView;
    private GradientView brightnessView;
    private OnColorChangedListener listener;

    public GradientView(Context context) {
        super(context);
        init();
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4f);
        markerPaint.setColor(Color.WHITE);
        markerPaint.setShadowLayer(2f, 0f, 0f, Color.BLACK);
    }

    /**
     * Makes this view the brightness strip of colorView.
     */
    public void setBrightnessGradientView(GradientView colorView) {
        this.colorView = colorView;
        // The link runs both ways, so a change made on the colour view can also repaint its strip.
        colorView.brightnessView = this;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the colour without reporting it. On a brightness strip it sets the joined view's colour.
     */
    public void setColor(int color) {
        if (colorView != null) {
            colorView.setColor(color);
            return;
        }
        Color.colorToHSV(color, hsv);
        invalidate();
        if (brightnessView != null) {
            brightnessView.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the width or height is 0 and the divisions below would fail, so the touch
        // is not consumed.
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Clamping keeps a drag that leaves the view pinned to the edge; for example, x = -20 on a
        // 300 px view gives 0.
        float fx = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        float fy = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        if (colorView != null) {
            colorView.hsv[2] = fx;
            colorView.colorChanged();
        } else {
            // Hue must stay below 360, so fx = 1 gives 359.9, which keeps the value at the red
            // end.
            hsv[0] = Math.min(fx * 360f, 359.9f);
            hsv[1] = fy;
            colorChanged();
        }
        return true;
    }

    private void colorChanged() {
        invalidate();
        if (brightnessView != null) {
            brightnessView.invalidate();
        }
        if (listener != null) {
            listener.onColorChanged(this, Color.HSVToColor(hsv));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float markerX;
        float markerY = h / 2f;
        if (colorView != null) {
            float[] bright = {colorView.hsv[0], colorView.hsv[1], 1f};
            // The fill runs from black to the current hue and saturation at full brightness, so fx
            // maps linearly onto hsv[2].
            paint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK, Color.HSVToColor(bright), Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            markerX = colorView.hsv[2] * w;
        } else {
            paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            // The white overlay fades out downward, so the top row (fy = 0, saturation 0) is white
            // and the bottom row shows the pure hue.
            paint.setShader(new LinearGradient(0, 0, 0, h, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            markerX = hsv[0] / 360f * w;
            markerY = hsv[1] * h;
        }
        // The marker radius is a sixth of the shorter side plus 2; for example, a 300x60 strip
        // gives 12 px.
        canvas.drawCircle(markerX, markerY, Math.min(w, h) / 6f + 2f, markerPaint);
    }
}
