package com.mobile.intromaker.callbacks;

/**
 * Reports a reset, a visibility change or a new current index.
 */
public interface StateCallback {

    void onReset();

    void onVisibilityChanged(boolean visible);

    void onIndexChanged(int currentIndex);
}
