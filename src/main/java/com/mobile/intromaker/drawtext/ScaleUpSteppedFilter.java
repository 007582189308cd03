package com.mobile.intromaker.drawtext;

import android.util.Log;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds comma-joined drawtext filters whose font grows by a fixed 3 per back-to-back time window,
 * timed by getOutStart and getOutDuration.
 */
public class ScaleUpSteppedFilter {



    private static ScaleUpSteppedFilter instance;
    /**
     * This is read once, when the singleton is created, so later changes to
     * OverlayUtils.cacheDir are not seen.
     */
    String fontDir = OverlayUtils.cacheDir;
    public static synchronized ScaleUpSteppedFilter getInstance() {
        if (instance == null) {
            instance = new ScaleUpSteppedFilter();
        }
        return instance;

    }


    public String buildFilter(VideoConfig videoConfig) {

        // Converts a percent to a fraction, e.g. "50" gives 0.5. It is zeroed unless getOpacity
        // parses above 99.
        float shadowOpacity = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        if (Integer.parseInt(videoConfig.getOpacity()) <= 99) {
            shadowOpacity = 0.0f;
        }

        float windowStart = videoConfig.getOutStart();
        Log.e("t_initial", windowStart + "");

        // Each window is 2.5% of getOutDuration, e.g. 2 s gives 0.05 s and 40 windows, or 80 when
        // the span is doubled below.
        float interval = (float) (videoConfig.getOutDuration() * 0.025);
        Log.e("dur_interval", interval + "");

        Log.e("t1", windowStart + "");
        float endTime = videoConfig.getOutStart() + videoConfig.getOutDuration();
        if (((videoConfig.getVideoDuration() - endTime) > 2))
        {
            endTime = videoConfig.getOutStart() + videoConfig.getOutDuration() * 2;

        }
        Log.e("t_final", endTime + "");

        StringBuilder builder = new StringBuilder();
        float fontSize = videoConfig.getFontSize();

        String yExpression = videoConfig.getYExpression();
        String xExpression = videoConfig.getXExpression();



        // one drawtext filter per time step, the font growing by 3 each step
        for (float time = windowStart; time < endTime; time += interval) {
            float windowEnd = windowStart + interval;
            float nextStart = windowStart + interval;


            if (time == endTime) {
                windowStart = endTime - interval;
                windowEnd = endTime;
            }

            // There is no upper cap: 20 becomes 23 in the first window and 140 after 40 windows.
            fontSize += 3;

            // Only the emitted bounds are rounded, and windowStart itself keeps full precision.
            float roundedStart = IntroFileHelper.getInstance().roundToTwoDecimals(windowStart);
            float roundedEnd = IntroFileHelper.getInstance().roundToTwoDecimals(windowEnd);

            float roundedSize = IntroFileHelper.getInstance().roundToTwoDecimals(fontSize);
            Log.e("enable_t1", roundedStart + "");
            Log.e("enable_t2", roundedEnd + "");
            Log.e("FINAL_fontSize", fontSize + "");

            StringBuilder sb = new StringBuilder();
            sb.append("drawtext").append("=");
            sb.append("enable=").append("'between").append("(t").append(",").append(roundedStart).append(",").append(roundedEnd).append(")'").append(":");

            sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
            sb.append("fontsize=").append(roundedSize).append(":");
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
            // The comma is left off on the last window, where the loop ends.
            if (time + interval >= endTime) {

                builder.append(sb.toString());
            } else {
                builder.append(sb.toString()).append(",");
            }

            Log.e("main_string", sb.toString());
        }

        Log.e("ScaleUp_Result_OUT", builder.toString());
        return builder.toString();
    }




}
