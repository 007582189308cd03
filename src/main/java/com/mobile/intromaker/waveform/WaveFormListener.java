/*
 * Callback that receives the visible time range whenever the waveform viewport changes.
 */
package com.mobile.intromaker.waveform;

public interface WaveFormListener {

  void onViewportChanged(double minTime, double maxTime);

}
