/*
 * Converts between sample counts, seconds and screen pixels using sample rate, samples per frame
 * and zoom, and rounds times up to label steps.
 */
package com.mobile.intromaker.waveform;

public class WaveMath {

  public static double samplesToDuration(int samples, int srate, int channels) {
    return (double) samples * channels / srate;
  }

  public static int timeToPixels(double deltaT, int srate, int channels, float zoom) {
    return (int) (srate * deltaT / channels * zoom);
  }

  public static double pixelsToTime(float deltaX, int srate, int channels, float zoom) {
    return channels * deltaX / (srate * zoom);
  }

  public static int roundUpToMultiple(double value, int multiple) {
    if (multiple == 0) return 0;
    int sign = 1;
    if (value < 0) {
      sign  = -1;
      value = -value;
    }
    // E.g. 7.2 and 5: ceil gives 8, (8+4)/5 is 2, result 10; negative values round away from zero.
    return ((((int) Math.ceil(value)) + multiple - 1) / multiple) * multiple * sign;
  }
}
