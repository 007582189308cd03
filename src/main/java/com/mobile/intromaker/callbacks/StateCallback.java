package com.mobile.intromaker.callbacks;

/**
 * Asks for a video to be picked, shows or hides the play controls, or moves the video.
 */
public interface StateCallback {

    void onPickVideo();

    void setPlayControlsVisible(boolean visible);

    void moveVideo(int direction);
}
