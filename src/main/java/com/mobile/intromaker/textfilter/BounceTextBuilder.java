package com.mobile.intromaker.textfilter;

import android.util.Log;

import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds a chain of FFmpeg drawtext filters that change the caption's font size step by step.
 */
public class BounceTextBuilder {

    private static BounceTextBuilder instance;

    /**
     * Created on first use. Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized BounceTextBuilder getInstance() {
        if (instance == null) {
            instance = new BounceTextBuilder();
        }
        return instance;
    }

    String fontDir = OverlayUtils.cacheDir;

    public String buildBounceFilter(VideoConfig videoConfig)
    {
        float fontSize;
        float roundedSize;
        // A percentage string such as "80" becomes 0.8. A non-numeric value throws
        // NumberFormatException.
        float alpha = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        // The shadow alpha is used only when the opacity value is above 99
        if (Integer.parseInt(videoConfig.getOpacity()) <= 99) {
            alpha = 0;
        }

        Log.e("t_initial", "" + videoConfig.getOutStart());
        // Each step is 2.5% of getOutDuration(), and the run lasts twice getOutDuration(), so there are about
        // 80 steps whatever its value. getOutDuration() 4 gives 0.1 s steps from getOutStart() to
        // getOutStart() + 8. A zero or negative getOutDuration() runs no steps and returns an empty
        // string.
        float interval = (float) (videoConfig.getOutDuration()* 0.025);
        Log.e("dur_interval", "" + interval);
        float endTime = videoConfig.getOutStart() + videoConfig.getOutDuration() * 2;
        Log.e("t_final", "" + endTime);


        float  t1 = videoConfig.getOutStart();

        StringBuilder builder = new StringBuilder();

        // Starts at twice getFontSize(). About the first 10 steps shrink it by 2, the next 10 grow
        // it by 2, and the rest shrink it by 5. With getFontSize() 40 the size starts at 80 and
        // reaches 0 some 16 steps into the last phase.
        fontSize = videoConfig.getFontSize() * 2;
        String yPos = videoConfig.getYExpression();
        String xPos = videoConfig.getXExpression();

        Log.e("t1", "" + t1);


        // One drawtext per step, the font size changing from step to step
        for (float time = t1; time < endTime; time += interval) {
            float windowStart = t1;
            float windowEnd = t1 + interval;
            // t1 advances together with time, so each window starts where the previous one ended
            // and the windows leave no gaps.
            t1 = t1 + interval;
            if (time == endTime) {
                windowStart = endTime - interval;
                windowEnd = endTime;
            }
            Log.e("in_for_t1", "" + windowStart);
            Log.e("in_for_t2", "" + windowEnd);

            if (windowStart >= videoConfig.getOutStart() && windowStart <= videoConfig.getOutStart() + videoConfig.getOutDuration() / 4) {
                fontSize = fontSize - 2;
                Log.e("fontSizeIncrease", "" + fontSize);
            } else if (windowStart >= videoConfig.getOutStart() + videoConfig.getOutDuration() / 4 && windowStart <= videoConfig.getOutStart() + videoConfig.getOutDuration() / 2) {
                fontSize = fontSize + 2;
                Log.e("fontSizeDecrease", "" + fontSize);

            } else {
                fontSize = fontSize - 5;
                Log.e("fontSizeINNN", "" + fontSize);
            }

            Log.e("FINAL_t1", "" + windowStart);
            Log.e("FINAL_t2", "" + windowEnd);
            Log.e("FINAL_fontSize", "" + fontSize);
            // Only the copies written into the filter are rounded. t1 keeps its unrounded value,
            // so the step times do not drift.
            windowStart = IntroFileHelper.getInstance().roundToTwoDecimals(windowStart);
            windowEnd = IntroFileHelper.getInstance().roundToTwoDecimals(windowEnd);
            // Once the last phase shrinks the text away, sizes at or below zero are written as 0.
            roundedSize = fontSize > 0 ? IntroFileHelper.getInstance().roundToTwoDecimals(fontSize ): 0;
            Log.e("enable_t1", "" + windowStart);
            Log.e("enable_t2", "" + windowEnd);


            StringBuilder segment = new StringBuilder();

            segment.append("drawtext=");
            segment.append("enable='between(t," + windowStart + "," + windowEnd + ")':");
            segment.append("fontfile=" + fontDir + "/" + videoConfig.getFontFile() + ":");
            segment.append("fontsize=" + roundedSize + ":");
            segment.append("fontcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor()) + ":");
            segment.append("text='" + escapeDrawText(videoConfig.getCaption()) + "':");
            segment.append("shadowx=" + videoConfig.getShadowX() + ":");
            segment.append("shadowy=" + videoConfig.getShadowY() + ":");
            segment.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
            segment.append("borderw=" + videoConfig.getBorderWidth() + ":");
            segment.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
            segment.append("y=" + yPos + ":");
            segment.append("x=" + xPos);

            // Only the last segment, where the loop ends, is written without a trailing comma. Every
            // other segment is followed by a comma that chains it to the next filter.
            if (time + interval >= endTime) {

          builder.append(segment.toString());

            } else {
                builder.append(segment.toString() + ",");
            }
            Log.e("main_string", segment.toString() + "");
        }
        Log.e("Bounce_Result", "" + builder);
        return builder.toString();

    }

    // Escapes the text for drawtext expansion, filter option parsing and the quoted filtergraph value
    private static String escapeDrawText(String text) {
        // A null caption comes back as null and is concatenated as the word null inside the
        // quotes.
        if (text == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    // Doubled once, as in TailTextFilter, so the editor's \: \, \/ render as : , /.
                    escaped.append("\\\\");
                    break;
                case '%':
                    escaped.append("\\\\%");
                    break;
                case '\'':
                    // A single quote is written as the five characters \'\'' inside the
                    // single-quoted text value.
                    escaped.append("\\'\\''");
                    break;
                case ':':
                    escaped.append("\\:");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
