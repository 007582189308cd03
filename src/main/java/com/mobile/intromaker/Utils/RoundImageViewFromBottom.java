/*
 * Before the ImageView draws, the canvas is clipped to the view's rectangle with 12 dp rounded
 * bottom corners. The path is rebuilt on every draw from the current size.
 */
package com.mobile.intromaker.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose bottom corners are rounded; the top corners stay square.
 */
public class RoundImageViewFromBottom extends ImageView {
    private final Path clipPath = new Path();

    public RoundImageViewFromBottom(Context context) {
        super(context);
    }

    public RoundImageViewFromBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 12f * getResources().getDisplayMetrics().density;
        clipPath.reset();
        // Radii come as x,y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so the four leading zeros keep the top square.
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                new float[]{0, 0, 0, 0, radius, radius, radius, radius}, Path.Direction.CW);
        // Save and restore keep the clip from affecting anything drawn after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
