package com.mobile.intromaker.waveform.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns touch events into one-finger drags and flings and two-finger pinches for a
 * WaveGestureListener.
 */
public class DragDetector {
    private final GestureDetector dragDetector;
    private final ScaleGestureDetector scaleDetector;

    public DragDetector(Context context, final WaveGestureListener listener) {
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old position minus the new one, so a rightward drag is negative.
                listener.onScroll(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A rightward drag moves toward earlier time, so a rightward fling must too.
                listener.onFling(e2.getX(), e2.getY(), -velocityX, -velocityY);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                listener.onScaleStart();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                listener.onScaleEnd();
            }
        });
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    /**
     * Both detectors see every event.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean scaled = scaleDetector.onTouchEvent(event);
        boolean dragged = dragDetector.onTouchEvent(event);
        return scaled || dragged;
    }
}
