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
     * OverlayUtils.pendingUrl are not seen.
     */
    String fontDir = OverlayUtils.pendingUrl;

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

        float t1 = videoConfig.getInStart();
        Log.e("t_initial", t1 + "");

        // Each window is 2.5% of getInDuration, e.g. 2 s gives 0.05 s, so one span holds 40
        // windows.
        float dur_interval = (float) (videoConfig.getInDuration() * 0.025);
        Log.e("dur_interval", dur_interval + "");

        Log.e("t1", t1 + "");
        float t2 = videoConfig.getInStart() + videoConfig.getInDuration();
        // When getVideoDuration is more than 2 past t2, the span doubles to 80 windows.
        if (((videoConfig.getVideoDuration() - t2) > 2))
        {
            t2 = (float) (videoConfig.getInStart() + videoConfig.getInDuration() * 2);

        }
        Log.e("t_final", t2 + "");

        // This is the window count plus one, e.g. 2 / 0.05 + 1 = 41. A zero getInDuration makes t2
        // equal t1, so nothing is emitted and the result is empty.
        float n = (((t2 - t1) / dur_interval) + 1);
        Log.e("n", n + "");

        StringBuilder builder = new StringBuilder();
        float fontSize = videoConfig.getFontSize();
        float origFont = 6 * fontSize;
        // A size of 20 starts at 120 and drops by 100/41, about 2.44, per window.
        float diff = origFont - fontSize;
        Log.e("diff=", diff + "");

        String subtitlekey = videoConfig.getYExpression();
        String titlekey = videoConfig.getXExpression();


        // one drawtext filter per time step, each with a smaller font size
        for (float t = t1; t < t2; t += dur_interval) {
            float secs1 = t1 + dur_interval;
            // This keeps the window end so the next window starts exactly where this one stops.
            float secs2 = t1 + dur_interval;


            if (t == t2) {
                t1 = t2 - dur_interval;
                secs1 = t2;


            }

            if(origFont > fontSize)
            {
                origFont = IntroFileHelper.getInstance().roundToTwoDecimals(origFont - (diff / n));
                Log.e("FINAL_fontSize_if", origFont + "");
            }
            else
            {
                origFont = IntroFileHelper.getInstance().roundToTwoDecimals(fontSize);
                Log.e("FINAL_fontSize_else", origFont + "");
            }

            Log.e("enable_t1", t1 + "");
            Log.e("enable_t2", secs1 + "");
            Log.e("FINAL_fontSize", origFont + "");

            StringBuilder sb = new StringBuilder();


            sb.append("drawtext").append("=");
            sb.append("enable=").append("'between").append("(t").append(",").append(t1).append(",").append(secs1).append(")'").append(":");

            sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
            sb.append("fontsize=").append(origFont).append(":");
            sb.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())).append(":");

            sb.append("text='").append(TailTextFilter.escapeText(videoConfig.getCaption())).append("'").append(":");

            sb.append("shadowx=").append(videoConfig.getShadowX()).append(":");
            sb.append("shadowy=").append(videoConfig.getShadowY()).append(":");

            sb.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor())).append("@").append(shadowOpacity).append(":");

            sb.append("borderw=").append(videoConfig.getOutDuration()).append(":");
            sb.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor())).append(":");

            sb.append("y=").append(subtitlekey).append(":");
            sb.append("x=").append(titlekey);

            t1 = secs2;
            // The comma separator is left off on the last window, where the loop ends.
            if (t + dur_interval >= t2) {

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
