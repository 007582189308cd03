package com.mobile.intromaker.callbacks;

/**
 * Receives each change a user makes while editing, plus a query for animation state.
 */
public interface VideoEditCallback {

    boolean isAnimating();

    void onTextChanged(String text);

    void onToggleEnabled(boolean isEnabled);

    void onSizeChanged(int size);

    void onColorChanged(int progressColor);

    void onAlphaChanged(int progressInt);

    void onPositionChanged(int position);
}
