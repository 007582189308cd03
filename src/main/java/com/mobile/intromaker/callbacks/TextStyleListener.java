package com.mobile.intromaker.callbacks;

import android.graphics.Typeface;

/**
 * Style state for a text element. The set methods push values in and the get methods read them
 * back. getFontNameAt and getColorAt take an index into per-item values.
 */
public interface TextStyleListener {

    void setSizeEnabled(float size, boolean enabled);

    void setSizeAndFont(float size, String fileName);

    void setColorPair(int color, int evalPairPosition);

    void setIntFlag(int flag, boolean selStateType);

    void setIntFlagLabel(int flag, boolean selStateType, String fileName);

    void onFontSelected(Typeface typeface, String fontName);

    void setSelectedText(String text);

    void setTextWithStyle(String text, int size);

    void setShadowSize(float i, String fileName);

    void setShadowEnabled(float i, boolean enabled);

    void setColorName(int colorLabel, String colorName);

    void setBold(boolean dynamicWatermarkBold);

    void setStrokeColor(int color, String name);

    void setTextAlignment(int textAlignment);

    void setTextAlignmentFor(int flag, String setStyleFor);

    void setOpacity(int opacity);

    void setRotation(int rotation);

    void setStartDelay(int delay);

    void setEndDelay(int duration);

    String getFontNameAt(int frameIndex);

    void setGravity(int flag);

    void setLetterSpacing(int letterSpacing);

    String getSelectedText();

    int getColor();

    int getAlignment();

    void resetStyle();

    float getSize();

    float getShadowSize();

    int getColorAt(int textColorIndex);

    float getStrokeWidth();

    float getOpacity();

    String getTypefaceName();

    int getRotation();

    int getDelay();

    /**
     * Redraws the preview text.
     */
    void refreshText();

    /**
     * Spacing bucket ("0.0", "2.0", "15", "27") and its strip position (slot 53).
     */
    void applyTextSpacing(String scaleValue, int offset);

    /**
     * Text size and its strip position (slot 52).
     */
    void applyTextSize(int size, String value);

    /**
     * Comes just before onFontSelected.
     */
    void onFontChangeStarted();

    /**
     * The stroke menu's edge button: sharp (miter) or round corners on the selected line's stroke.
     */
    void setStrokeEdge(boolean sharp);

    /**
     * Number of text lines; the same state as getAlignment and setEndDelay.
     */
    int getTextCount();

    void setTextCount(int count);

    /**
     * Selected text line, 1 to 6; the same state as getColor and setOpacity.
     */
    int getSelectedIndex();

    void setSelectedIndex(int index);

}
