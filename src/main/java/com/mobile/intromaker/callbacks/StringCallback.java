package com.mobile.intromaker.callbacks;

/**
 * Returns either entered text or a selected path.
 */
public interface StringCallback {
    void onTextEntered(String text);

    void onPathSelected(String path);
}
