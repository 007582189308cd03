package com.mobile.intromaker.callbacks;

import android.graphics.Typeface;

/**
 * Style state for a text element. The set methods push values in and the get methods read them
 * back. getSlot and getAnimation take an index into per-item values.
 */
public interface TextStyleListener {

    void setAnimationStart(float seconds, boolean fromUser);

    void setShadowOpacity(float opacity, String position);

    void setAnimation(int position, int inOrOut);

    void moveVideoWhilePressed(int direction, boolean pressed);

    void setTextColor(int color, boolean preview, String position);

    void onFontSelected(Typeface typeface, String fontName);

    void setSelectedText(String text);

    void setTextWithStyle(String text, int size);

    void setStrokeWidth(float width, String position);

    void setAnimationDuration(float seconds, boolean fromUser);

    void setShadowColor(int color, String position);

    void setKeepOriginalSize(boolean keepOriginalSize);

    void setStrokeColor(int color, String name);

    void moveText(int direction);

    void applyStrokeColor(int color, String position);

    void selectLine(int line);

    void moveShadow(int direction);

    void setOverlay(int overlayPosition);

    void setLineCount(int lineCount);

    String getSlot(int slot);

    void selectAnimation(int position);

    void setAnimationSide(int inOrOut);

    String getSelectedText();

    int getSelectedLine();

    int getLineCount();

    void redrawText();

    float getInStart();

    float getInDuration();

    int getAnimation(int inOrOut);

    float getOutStart();

    float getOutDuration();

    String getShadowColorPosition();

    int getTextColor();

    int getShadowColor();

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
     * Number of text lines; the same state as getLineCount and setLineCount.
     */
    int getTextCount();

    void setTextCount(int count);

    /**
     * Selected text line, 1 to 6; the same state as getSelectedLine and selectLine.
     */
    int getSelectedIndex();

    void setSelectedIndex(int index);

}
