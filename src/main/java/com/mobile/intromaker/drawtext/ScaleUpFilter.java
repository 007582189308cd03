/*
 * Turns a VideoConfig into one ffmpeg filter string in which the caption grows from nothing to its
 * full font size during the intro. buildFilter splits the intro span into equal windows and emits
 * one drawtext filter per window, each shown only within that window's time range and each with a
 * slightly larger fontsize. Calls go through the lazily created singleton from getInstance.
 */
package com.mobile.intromaker.drawtext;

import android.util.Log;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds comma-joined drawtext filters that grow the caption from zero up to getFontSize over
 * back-to-back time windows timed by getInStart and getInDuration.
 */
public class ScaleUpFilter {

    private static ScaleUpFilter instance;
    /**
     * This is read once, when the singleton is created, so later changes to
     * OverlayUtils.cacheDir are not seen.
     */
    String fontDir = OverlayUtils.cacheDir;
    /**
     * Synchronized, so threads making the first call at the same moment still share one instance.
     */
    public static synchronized ScaleUpFilter getInstance() {
        if (instance == null) {
            instance = new ScaleUpFilter();
        }
        return instance;

    }


    public String buildFilter(VideoConfig videoConfig) {

        // getShadowOpacity is a percentage string, e.g. "60" gives an alpha of 0.6; a non-numeric
        // value makes parseFloat or parseInt throw.
        float shadowOpacity = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        // Any text opacity of 99 or less hides the shadow by giving it zero alpha.
        if (Integer.parseInt(videoConfig.getOpacity()) <= 99) {
            shadowOpacity = 0.0f;
        }

        float windowStart = videoConfig.getInStart();
        Log.e("t_initial", windowStart + "");

        // Each window is 2.5% of getInDuration, e.g. 2 s gives 0.05 s and 40 windows.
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

        // For example, 2 / 0.05 + 1 = 41. A zero getInDuration makes endTime equal windowStart and
        // the result empty.
        float n = (((endTime - windowStart) / interval) + 1);
        Log.e("n", n + "");
        StringBuilder builder = new StringBuilder();
        // Starting at zero means the first window already shows origFont / n rather than an empty
        // size.
        float fontSize = 0;
        float origFont = videoConfig.getFontSize();

        String yExpression = videoConfig.getYExpression();
        String xExpression = videoConfig.getXExpression();

        // one drawtext filter per time step, growing the font up to its full size
        for (float time = windowStart; time < endTime; time += interval) {
            // The window's end and the next window's start share one value, so windows abut with
            // no gap; ffmpeg's between is inclusive at both ends, so each boundary instant falls
            // in two windows.
            float windowEnd = windowStart + interval;
            float nextStart = windowStart + interval;


            if (time == endTime) {
                windowStart = endTime - interval;
                windowEnd = endTime;


            }



            if(fontSize < origFont)
            {
                // Each step adds origFont / n, rounded to two decimals. With font 40 and n = 41
                // the step is about 0.98, and after 40 windows the size is about 39.02, so the
                // last window stays just below origFont.
                fontSize = IntroFileHelper.getInstance().roundToTwoDecimals(fontSize + (origFont / n));
                Log.e("FINAL_fontSize_if", fontSize + "");
            }
            else
            {
                // Reached only if the summed steps meet or pass origFont, and then the size is
                // held at origFont.
                fontSize = IntroFileHelper.getInstance().roundToTwoDecimals(origFont);
                Log.e("FINAL_fontSize_else", fontSize + "");
            }

            Log.e("enable_t1", windowStart + "");
            Log.e("enable_t2", windowEnd + "");
            Log.e("FINAL_fontSize", fontSize + "");

            StringBuilder sb = new StringBuilder();


            sb.append("drawtext").append("=");
            sb.append("enable=").append("'between").append("(t").append(",").append(windowStart).append(",").append(windowEnd).append(")'").append(":");

            sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
            sb.append("fontsize=").append(fontSize).append(":");
            sb.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())).append(":");

            // The caption is escaped before it goes inside the single quotes.
            sb.append("text='").append(TailTextFilter.escapeText(videoConfig.getCaption())).append("'").append(":");

            sb.append("shadowx=").append(videoConfig.getShadowX()).append(":");
            sb.append("shadowy=").append(videoConfig.getShadowY()).append(":");

            sb.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor())).append("@").append(shadowOpacity).append(":");

            sb.append("borderw=").append(videoConfig.getBorderWidth()).append(":");
            sb.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor())).append(":");

            sb.append("y=").append(yExpression).append(":");
            sb.append("x=").append(xExpression);

            // windowStart moves apart from the loop variable time, though both advance by interval
            // on each pass.
            windowStart = nextStart;
            // True on the last pass, so the joined result has no trailing comma.
            if (time + interval >= endTime) {

                builder.append(sb.toString());
            } else {
                builder.append(sb.toString()).append(",");
            }

            Log.e("main_string", sb.toString());
        }

        Log.e("ScaleUP_Result_IN", builder.toString());
        return builder.toString();
    }

}
