/*
 * Builds an entry animation for one caption as a comma-joined chain of ffmpeg drawtext filters.
 * Each filter is enabled for a short time slice of the entry window and drawn at its own font
 * size. The size starts from four times the configured size and steps down toward it over the
 * first half. It then grows by 2 per slice until about 77% of the window and drops by 2 per slice
 * to the end. Position, colours, shadow and border are the same in every slice, and the
 * intermediate values are written to the log.
 */
package com.mobile.intromaker.textfilter;

import android.util.Log;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

public class BounceInsideTextFilter {
    private static BounceInsideTextFilter instance = null;

    public static synchronized BounceInsideTextFilter getInstance() {
        if (instance == null)
            instance = new BounceInsideTextFilter();
        return instance;
    }

    /**
     * Read once when the singleton is constructed, so a later change to OverlayUtils.cacheDir does
     * not reach this builder.
     */
    String fontDir = OverlayUtils.cacheDir;

    public String buildFilter(VideoConfig videoConfig) {
        // Shadow opacity is a percentage string, so "60" becomes 0.6. Text opacity of 99 or less
        // zeroes it, which leaves a shadow only on fully opaque text. Both parses throw
        // NumberFormatException on non-numeric input.
        String shadowOpacity = videoConfig.getShadowOpacity();
        float shadowAlpha = Float.parseFloat(shadowOpacity);
        shadowAlpha = shadowAlpha / 100f;
        String textOpacity = videoConfig.getOpacity();
        if (Integer.parseInt(textOpacity) <= 99)
            shadowAlpha = 0.0f;

        float startTime = videoConfig.getInStart();
        Log.e("t_initial", startTime + "");
        // Each step is 2.5% of the duration, giving about 40 segments, and n is that count plus
        // one. Example: start 2 and duration 4 give steps of 0.1, endTime 6 and n about 41.
        float interval = (float) (videoConfig.getInDuration() * 0.025);
        Log.e("dur_interval", interval + "");
        float windowStart = startTime;
        Log.e("t1", windowStart + "");
        float endTime = videoConfig.getInStart() + videoConfig.getInDuration();
        Log.e("t_final", endTime + "");
        float n = ((endTime - startTime) / interval) + 1;
        Log.e("n", n + "");

        StringBuilder filters = new StringBuilder();
        float baseSize = videoConfig.getFontSize();
        // Example with font size 20 and n of 41: the size starts at 80 and diff is 60. Each
        // first-half slice subtracts 2*60/41, about 2.93, so the first slice is already drawn near
        // 77.07 rather than 80.
        float currentSize = videoConfig.getFontSize() * 4;
        float diff = currentSize - baseSize;
        Log.e("diff=", diff + "");

        String yVal = videoConfig.getYExpression();
        String xVal = videoConfig.getXExpression();

        // one drawtext per time step; the font shrinks from 4x to normal, then grows and shrinks again
        float time = windowStart;
        // Slices are counted by time, which grows by interval on each pass while windowStart moves
        // in step with it, so the number of slices follows the float sum of the intervals.
        while (time < endTime) {
            float windowEnd = windowStart + interval;
            float nextStart = windowStart + interval;
            if (time == endTime) {
                windowStart = endTime - interval;
                windowEnd = endTime;
            }
            // At exactly the halfway point both range tests match, and this first branch wins.
            // Once the size is no longer above the base, it is set back to the base.
            if (windowStart >= videoConfig.getInStart() && windowStart <= videoConfig.getInStart() + videoConfig.getInDuration() / 2.0F) {
                if (currentSize > baseSize) {
                    currentSize = currentSize - ((diff / n) * 2);
                    Log.e("FINAL_fontSize_if", currentSize + "");
                } else {
                    Log.e("FINAL_fontSize_else", baseSize + "");
                    currentSize = baseSize;
                }
            } else if (windowStart >= videoConfig.getInStart() + videoConfig.getInDuration() / 2.0F && windowStart <= videoConfig.getInStart() + videoConfig.getInDuration() / 1.3) {
                currentSize = currentSize + 2;
            } else {
                // Windows that start after start + duration/1.3 subtract 2 per slice until the
                // loop ends.
                currentSize = currentSize - 2;
            }

            Log.e("enable_t1", windowStart + "");
            Log.e("enable_t2", windowEnd + "");
            Log.e("FINAL_fontSize", currentSize + "");

            StringBuilder sb = new StringBuilder();
            sb.append("drawtext=");
            // Neighbouring slices share their boundary times, and ffmpeg's between() includes both
            // ends, so two slices can be drawn in the same frame at a boundary.
            sb.append("enable='between(t,").append(windowStart).append(",").append(windowEnd).append(")':");
            sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
            sb.append("fontsize=").append(currentSize).append(":");
            sb.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())).append(":");
            sb.append("text='").append(TailTextFilter.escapeText(videoConfig.getCaption())).append("':");
            sb.append("shadowx=").append(videoConfig.getShadowX()).append(":");
            sb.append("shadowy=").append(videoConfig.getShadowY()).append(":");
            // The shadow colour carries the alpha computed above as an @ suffix, the same value in
            // every slice.
            sb.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor())).append("@").append(shadowAlpha).append(":");
            sb.append("borderw=").append(videoConfig.getBorderWidth()).append(":");
            sb.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor())).append(":");
            sb.append("y=").append(yVal).append(":");
            sb.append("x=").append(xVal);

            // Only the last segment, where the loop ends, is written without a trailing comma.
            if (time + interval >= endTime) {
                filters.append(sb.toString());
            } else {
                filters.append(sb.toString()).append(",");
            }
            Log.e("main_string", sb.toString());
            time += interval;
            // windowStart takes the value computed before any adjustment, which keeps it one
            // interval after the previous slice's start.
            windowStart = nextStart;
        }
        Log.e("BounceInsideIN", filters.toString());

        return filters.toString();
    }
}
