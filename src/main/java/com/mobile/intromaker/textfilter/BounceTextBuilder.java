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

    String fontDir = OverlayUtils.pendingUrl;

    public String buildBounceFilter(VideoConfig videoConfig)
    {
        float fontSize;
        float sizeText;
        String shadowOpacity = videoConfig.getShadowOpacity();
        // A percentage string such as "80" becomes 0.8. A non-numeric value throws
        // NumberFormatException.
        float alpha = Float.parseFloat(shadowOpacity) / 100;

        // The shadow alpha is used only when the opacity value is above 99
        if (Integer.parseInt(videoConfig.getOpacity()) > 99 ) {

        } else {
            alpha = 0;
        }

        Log.e("t_initial", "" + videoConfig.getOutStart());
        // Each step is 2.5% of getOutDuration(), and the run lasts twice getOutDuration(), so there are about
        // 80 steps whatever its value. getOutDuration() 4 gives 0.1 s steps from getOutStart() to
        // getOutStart() + 8. A zero or negative getOutDuration() runs no steps and returns an empty
        // string.
        float dur_interval = (float) (videoConfig.getOutDuration()* 0.025);
        Log.e("dur_interval", "" + dur_interval);
        float t_final = videoConfig.getOutStart() + videoConfig.getOutDuration() * 2;
        Log.e("t_final", "" + t_final);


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
        for (float i = t1; i < t_final; i += dur_interval) {
            float temp_t1 = t1;
            float temp_t2 = t1 + dur_interval;
            // t1 advances together with i, so each window starts where the previous one ended and
            // the windows leave no gaps.
            t1 = t1 + dur_interval;
            if (i == t_final) {
                temp_t1 = t_final - dur_interval;
                temp_t2 = t_final;
            }
            Log.e("in_for_t1", "" + temp_t1);
            Log.e("in_for_t2", "" + temp_t2);

            if (temp_t1 >= videoConfig.getOutStart() && temp_t1 <= videoConfig.getOutStart() + videoConfig.getOutDuration() / 4) {
                fontSize = fontSize - 2;
                Log.e("fontSizeIncrease", "" + fontSize);
            } else if (temp_t1 >= videoConfig.getOutStart() + videoConfig.getOutDuration() / 4 && temp_t1 <= videoConfig.getOutStart() + videoConfig.getOutDuration() / 2) {
                fontSize = fontSize + 2;
                Log.e("fontSizeDecrease", "" + fontSize);

            } else {
                fontSize = fontSize - 5;
                Log.e("fontSizeINNN", "" + fontSize);
            }

            Log.e("FINAL_t1", "" + temp_t1);
            Log.e("FINAL_t2", "" + temp_t2);
            Log.e("FINAL_fontSize", "" + fontSize);
            // Only the copies written into the filter are rounded. t1 keeps its unrounded value,
            // so the step times do not drift.
            temp_t1 = IntroFileHelper.getInstance().roundToTwoDecimals(temp_t1);
            temp_t2 = IntroFileHelper.getInstance().roundToTwoDecimals(temp_t2);
            // Once the last phase shrinks the text away, sizes at or below zero are written as 0.
            sizeText = fontSize > 0 ? IntroFileHelper.getInstance().roundToTwoDecimals(fontSize ): 0;
            Log.e("enable_t1", "" + temp_t1);
            Log.e("enable_t2", "" + temp_t2);


            StringBuilder tempBuilder = new StringBuilder();

            tempBuilder.append("drawtext=");
            tempBuilder.append("enable='between(t," + temp_t1 + "," + temp_t2 + ")':");
            tempBuilder.append("fontfile=" + fontDir + "/" + videoConfig.getFontFile() + ":");
            tempBuilder.append("fontsize=" + sizeText + ":");
            tempBuilder.append("fontcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor()) + ":");
            tempBuilder.append("text='" + escapeDrawText(videoConfig.getCaption()) + "':");
            tempBuilder.append("shadowx=" + videoConfig.getShadowX() + ":");
            tempBuilder.append("shadowy=" + videoConfig.getShadowY() + ":");
            tempBuilder.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
            tempBuilder.append("borderw=" + videoConfig.getBorderWidth() + ":");
            tempBuilder.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
            tempBuilder.append("y=" + yPos + ":");
            tempBuilder.append("x=" + xPos);

            // Only the last segment, where the loop ends, is written without a trailing comma. Every
            // other segment is followed by a comma that chains it to the next filter.
            if (i + dur_interval >= t_final) {

          builder.append(tempBuilder.toString());

            } else {
                builder.append(tempBuilder.toString() + ",");
            }
            Log.e("main_string", tempBuilder.toString() + "");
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
