// Stand-in for ExoMedia's ScaleType: how the video fills its view.
package com.devbrackets.android.exomedia.core.video.scale;

public enum ScaleType {
    /** Whole video visible, aspect kept (the default). */
    FIT_CENTER,
    /** View filled, aspect kept, the overflow cut off. */
    CENTER_CROP
}
