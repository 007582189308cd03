package com.mobile.intromaker.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A user customizable stroked TextView
 */
@SuppressLint("AppCompatCustomView")
public class MagicTextview extends TextView {

    /**
     * A null strokeColor means onDraw skips the stroke pass.
     */
    private Integer strokeColor;
    private float strokeWidth;
    private Paint.Join strokeJoin;
    private float strokeMiter;
    private float letterSpacing = 0.05f;
    /**
     * Holds the text without spacers. The view's real text is the spaced spannable. TextView's
     * constructor sets it through setText, so it has no initializer to overwrite that value.
     */
    private CharSequence text;

    public MagicTextview(Context context) {
        super(context);
    }

    public MagicTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run after the super constructor, so spacing is applied again here
        // with the initialized letter spacing.
        applyLetterSpacing();
        invalidate();
    }

    public MagicTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStroke(float width, int color, Paint.Join join, float miter) {
        strokeWidth = width;
        strokeColor = color;
        strokeJoin = join;
        strokeMiter = miter;
    }

    public void setStroke(float width, int color) {
        // Uses a miter join with a miter limit of 10.
        setStroke(width, color, Paint.Join.MITER, 10);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The first pass draws the fill. The stroke pass below then draws over it.
        super.onDraw(canvas);

        // save the padding incase someone is calling us within our own invalidation cycle
        cachePadding();

        // save the original settings
        int color = getCurrentTextColor();
        float shadowRadius = getShadowRadius(), shadowDx = getShadowDx(), shadowDy = getShadowDy();
        int shadowColor = getShadowColor();
        // disable drawing the shadow for the stroke pass
        setShadowLayer(0, 0, 0, 0);

        // draw text stroke
        if (strokeColor != null) {
            TextPaint tp = getPaint();
            tp.setStyle(Paint.Style.STROKE);
            tp.setStrokeJoin(strokeJoin);
            tp.setStrokeMiter(strokeMiter);
            // setTextColor would normally request a redraw. drawingStroke suppresses that, so
            // drawing does not trigger itself again.
            setTextColor(strokeColor);
            tp.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);

            // fill new configuration with the original configuration
            tp.setStyle(Paint.Style.FILL);
            setTextColor(color);

        }
        // the shadow back for the next fill pass
        setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

        // This must run after every draw. Otherwise layout and invalidation stay suppressed for
        // good.
        endCustomDraw();
    }

    // caches the compound padding and marks the start of custom drawing
    public void cachePadding() {
        // Read before drawingStroke is set, so these are the real values. The padding getters
        // return them while drawing.
        paddingCache = new int[] {
                getCompoundPaddingLeft(),
                getCompoundPaddingRight(),
                getCompoundPaddingTop(),
                getCompoundPaddingBottom()
        };

        drawingStroke = true;
    }

    // marks the end of custom drawing
    public void endCustomDraw() {
        drawingStroke = false;
    }

    private int paddingCache[];
    private boolean drawingStroke = false;

    // --- while drawing, suppress layout/invalidation and report the cached padding

    @Override
    public void requestLayout() {
        if (!drawingStroke) {
            super.requestLayout();
        }
    }

    @Override
    public void postInvalidate() {
        if (!drawingStroke) {
            super.postInvalidate();
        }
    }

    @Override
    public void postInvalidate(int left, int top, int right, int bottom) {
        if (!drawingStroke) {
            super.postInvalidate(left, top, right, bottom);
        }
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    public void invalidate(Rect rect) {
        if (!drawingStroke) {
            super.invalidate(rect);
        }
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        if (!drawingStroke) {
            super.invalidate(l, t, r, b);
        }
    }

    @Override
    public int getCompoundPaddingLeft() {
        return !drawingStroke ? super.getCompoundPaddingLeft() : paddingCache[0];
    }

    @Override
    public int getCompoundPaddingRight() {
        return !drawingStroke ? super.getCompoundPaddingRight() : paddingCache[1];
    }

    @Override
    public int getCompoundPaddingTop() {
        return !drawingStroke ? super.getCompoundPaddingTop() : paddingCache[2];
    }

    @Override
    public int getCompoundPaddingBottom() {
        return !drawingStroke ? super.getCompoundPaddingBottom() : paddingCache[3];
    }

    @Override
    public float getLetterSpacing() {
        // Returns this class's own value, not TextView's. Spacing is made with inserted no-break
        // spaces.
        return letterSpacing;
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        applyLetterSpacing();
    }

    /**
     * Set text with current letter spacing value
     */
    @Override
    public void setText(CharSequence text,BufferType type) {
        // The type argument is ignored. The text is always shown as SPANNABLE.
        this.text = text;
        applyLetterSpacing();
    }

    /**
     * Returns the saved text without the inserted spacing
     */
    @Override
    public CharSequence getText() {
        return text;
    }

    /**
     * Sets letter spacing to text view
     */
    private void applyLetterSpacing() {

        if(MagicTextview.this != null) {
            // For null text, the displayed text is left unchanged.
            if (MagicTextview.this.text != null) {
                StringBuilder builder = new StringBuilder();
                // Example: "abc" becomes "a", spacer, "b", spacer, "c". n characters give 2n-1,
                // with the spacers at odd indices.
                for (int i = 0; i < text.length(); i++) {
                    builder.append("" + text.charAt(i));
                    if (i + 1 < text.length()) {
                        builder.append("\u00A0");
                    }
                }
                SpannableString finalText = new SpannableString(builder.toString());
                // Empty or single-character text gets no spans.
                if (builder.toString().length() > 1) {
                    for (int i = 1; i < builder.toString().length(); i += 2) {
                        // Each spacer is scaled by (0.05 + 1) / 10 = 0.105 of its normal width. A
                        // letterSpacing of 9 gives full width.
                        finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                super.setText(finalText, BufferType.SPANNABLE);
            }
        }
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
    }
}
