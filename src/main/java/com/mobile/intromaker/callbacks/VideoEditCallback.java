package com.mobile.intromaker.callbacks;

/**
 * Receives each change a user makes while editing, plus a query for playback state.
 */
public interface VideoEditCallback {

    boolean isVideoPlaying();

    void setMusicPath(String path);

    void onOtherSoundPlaying(boolean playing);

    void onBuiltInTrackPicked(int rawId);

    void onFadeChanged(int fade);

    void onTrackPositionChanged(int trackPosition);

    void onMusicStartChanged(int startMs);
}
