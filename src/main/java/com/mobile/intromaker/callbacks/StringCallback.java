package com.mobile.intromaker.callbacks;

/**
 * Reports a template clip that is ready: a copied asset or the path of a downloaded video.
 */
public interface StringCallback {
    void onAssetCopied(String url);

    void onVideoDownloaded(String path);
}
