package com.mobile.intromaker.drawtext;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds comma-joined drawtext filters that shrink the caption from getFontSize towards zero, one
 * filter per back-to-back time window timed by getOutStart and getOutDuration.
 */
public class ScaleDownSilentFilter {

    private static ScaleDownSilentFilter instance;
    /**
     * This is captured once per singleton, so later changes to OverlayUtils.cacheDir are not
     * seen.
     */
    String fontDir = OverlayUtils.cacheDir;

    public static synchronized ScaleDownSilentFilter getInstance() {
        if (instance == null) {
            instance = new ScaleDownSilentFilter();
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

        float windowStart = videoConfig.getOutStart();//initial
        // Each window is 2.5% of getOutDuration, e.g. 2 s gives 0.05 s and 40 windows, or 80 when
        // the span is doubled below.
        float interval = (float) (videoConfig.getOutDuration() * 0.025);

        float endTime = videoConfig.getOutStart() + videoConfig.getOutDuration();//final
        if ((videoConfig.getVideoDuration() - endTime) > 2)
        {
            endTime = videoConfig.getOutStart() + videoConfig.getOutDuration() * 2;

        }

        // For example, 2 / 0.05 + 1 = 41. A zero getOutDuration leaves endTime equal to windowStart
        // and returns an empty string.
        float n = (((endTime - windowStart) / interval) + 1);

        StringBuilder builder = new StringBuilder();
        float origFont = videoConfig.getFontSize();
        float fontSize = origFont;

        String yExpression = videoConfig.getYExpression();
        String xExpression = videoConfig.getXExpression();


        // one drawtext filter per time step, shrinking the font towards zero
        for (float time = windowStart; time < endTime; time += interval) {
            float windowEnd = windowStart + interval;
            float nextStart = windowStart + interval;


            if (time == endTime) {
                windowStart = endTime - interval;
                windowEnd = endTime;


            }

            if(fontSize > 0)
            {
                // Each step removes origFont/n, e.g. 20/41, about 0.49.
                fontSize = IntroFileHelper.getInstance().roundToTwoDecimals(fontSize - (origFont / n));
            }
            else
            {
                fontSize = IntroFileHelper.getInstance().roundToTwoDecimals(0);
            }

            // The size is clamped so a negative value is never emitted.
            if(fontSize < 0)
            {
                fontSize = 0;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("drawtext").append("=");
            sb.append("enable=").append("'between").append("(t").append(",").append(windowStart).append(",").append(windowEnd).append(")'").append(":");

            sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
            sb.append("fontsize=").append(fontSize).append(":");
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

        }


        return builder.toString();
    }

}
