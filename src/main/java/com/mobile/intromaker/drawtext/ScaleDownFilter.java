package com.mobile.intromaker.drawtext;

import android.util.Log;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds comma-joined ffmpeg drawtext filters that shrink the caption from six times getFontSize
 * back to getFontSize, one filter per back-to-back time window.
 */
public class ScaleDownFilter {

    private static ScaleDownFilter instance;
    /**
     * This is read once, when the singleton is created, so later changes to
     * OverlayUtils.cacheDir are not seen.
     */
    String fontDir = OverlayUtils.cacheDir;

    public static synchronized ScaleDownFilter getInstance() {
        if (instance == null) {
            instance = new ScaleDownFilter();
        }
        return instance;

    }


    public String buildFilter(VideoConfig videoConfig) {

        // Converts a percent to a fraction, e.g. "50" gives 0.5. The shadow keeps it only when
        // getOpacity parses above 99.
        float shadowOpacity = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        if (Integer.parseInt(videoConfig.getOpacity()) <= 99) {
            shadowOpacity = 0.0f;
        }

        float windowStart = videoConfig.getInStart();
        Log.e("t_initial", windowStart + "");

        // Each window is 2.5% of getInDuration, e.g. 2 s gives 0.05 s, so one span holds 40
        // windows.
        float interval = (float) (videoConfig.getInDuration() * 0.025);
        Log.e("dur_interval", interval + "");

        Log.e("t1", windowStart + "");
        float endTime = videoConfig.getInStart() + videoConfig.getInDuration();
        // When getVideoDuration is more than 2 past endTime, the span doubles to 80 windows.
        if (((videoConfig.getVideoDuration() - endTime) > 2))
        {
            endTime = videoConfig.getInStart() + videoConfig.getInDuration() * 2;

        }
        Log.e("t_final", endTime + "");

        // This is the window count plus one, e.g. 2 / 0.05 + 1 = 41. A zero getInDuration makes
        // endTime equal windowStart, so nothing is emitted and the result is empty.
        float n = (((endTime - windowStart) / interval) + 1);
        Log.e("n", n + "");

        StringBuilder builder = new StringBuilder();
        float baseSize = videoConfig.getFontSize();
        float currentSize = 6 * baseSize;
        // A size of 20 starts at 120 and drops by 100/41, about 2.44, per window.
        float diff = currentSize - baseSize;
        Log.e("diff=", diff + "");

        String yExpression = videoConfig.getYExpression();
        String xExpression = videoConfig.getXExpression();


        // one drawtext filter per time step, each with a smaller font size
        for (float time = windowStart; time < endTime; time += interval) {
            float windowEnd = windowStart + interval;
            // This keeps the window end so the next window starts exactly where this one stops.
            float nextStart = windowStart + interval;


            if (time == endTime) {
                windowStart = endTime - interval;
                windowEnd = endTime;


            }

            if(currentSize > baseSize)
            {
                currentSize = IntroFileHelper.getInstance().roundToTwoDecimals(currentSize - (diff / n));
                Log.e("FINAL_fontSize_if", currentSize + "");
            }
            else
            {
                currentSize = IntroFileHelper.getInstance().roundToTwoDecimals(baseSize);
                Log.e("FINAL_fontSize_else", currentSize + "");
            }

            Log.e("enable_t1", windowStart + "");
            Log.e("enable_t2", windowEnd + "");
            Log.e("FINAL_fontSize", currentSize + "");

            StringBuilder sb = new StringBuilder();


            sb.append("drawtext").append("=");
            sb.append("enable=").append("'between").append("(t").append(",").append(windowStart).append(",").append(windowEnd).append(")'").append(":");

            sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
            sb.append("fontsize=").append(currentSize).append(":");
            sb.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())).append(":");

            sb.append("text='").append(TailTextFilter.escapeText(videoConfig.getCaption())).append("'").append(":");

            sb.append("shadowx=").append(videoConfig.getShadowX()).append(":");
            sb.append("shadowy=").append(videoConfig.getShadowY()).append(":");

            sb.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor())).append("@").append(shadowOpacity).append(":");

            sb.append("borderw=").append(videoConfig.getBorderWidth()).append(":");
            sb.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor())).append(":");

            sb.append("y=").append(yExpression).append(":");
            sb.append("x=").append(xExpression);

            windowStart = nextStart;
            // The comma separator is left off on the last window, where the loop ends.
            if (time + interval >= endTime) {

                builder.append(sb.toString());
            } else {
                builder.append(sb.toString()).append(",");
            }

            Log.e("main_string", sb.toString());
        }

        Log.e("ScaleDown_Result__IN", builder.toString());
        return builder.toString();
    }


}
