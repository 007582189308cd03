package com.mobile.intromaker.waveform.gesture;

/**
 * Drag, fling and pinch steps of a DragDetector, in view pixels.
 */
public interface WaveGestureListener {

    /**
     * Finger moved by dx, dy since the last step; dx is positive when dragging right.
     */
    void onScroll(float dx, float dy);

    /**
     * Finger left at startX, startY. The velocity is in pixels per second, positive for a fling
     * toward later time (a leftward swipe).
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScaleStart();

    /**
     * scale multiplies the current zoom; midX, midY is the pinch centre.
     */
    void onScale(float scale, float midX, float midY);

    void onScaleEnd();
}
