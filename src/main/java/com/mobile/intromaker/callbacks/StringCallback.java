package com.mobile.intromaker.callbacks;

/**
 * Returns either entered text or the path of a downloaded video.
 */
public interface StringCallback {
    void onTextEntered(String text);

    void onVideoDownloaded(String path);
}
