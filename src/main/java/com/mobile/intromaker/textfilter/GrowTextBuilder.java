package com.mobile.intromaker.textfilter;

import android.util.Log;

import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds a chain of FFmpeg drawtext filters whose font size changes in fixed time steps and ends
 * larger than it started.
 */
public class GrowTextBuilder {

    private static GrowTextBuilder instance;

    public static synchronized GrowTextBuilder getInstance() {
        if (instance == null) {
            instance = new GrowTextBuilder();
        }
        return instance;
    }

    String fontDir = OverlayUtils.pendingUrl;


    public String buildGrowFilter(VideoConfig videoConfig)
    {
        float fontSize;
        float sizeText;
        String shadowOpacity = videoConfig.getShadowOpacity();
        float alpha = Float.parseFloat(shadowOpacity) / 100;



        if (Integer.parseInt(videoConfig.getOpacity()) > 99 ) {

        } else {
            alpha = 0;
        }

        Log.e("t_initial", "" + videoConfig.getOutStart());
        // Each step is 2.5% of getOutDuration(). That gives 40 steps over getOutDuration(), or 80 when the
        // length is doubled below. A zero or negative getOutDuration() runs no steps and returns an
        // empty string.
        float dur_interval = (float) (videoConfig.getOutDuration()* 0.025);
        Log.e("dur_interval", "" + dur_interval);
        float t1 = videoConfig.getOutStart();
        Log.e("t1", "" + t1);
        float t_final = videoConfig.getOutStart() + videoConfig.getOutDuration();

        // Doubles the animation length when there is enough time left after it
        if (videoConfig.getVideoDuration() - t_final > 2) {
            t_final = videoConfig.getOutStart() + videoConfig.getOutDuration() * 2;
        }
        Log.e("t_final", "" + t_final);

        StringBuilder builder = new StringBuilder();

        // Starting from getFontSize(), about the first 10 steps add 2, the next 10 subtract 2, and
        // the rest add 5. A 40-step run ends about 100 above its start, and an 80-step run about
        // 300 above.
        fontSize = videoConfig.getFontSize();
        String yPos = videoConfig.getYExpression();
        String xPos = videoConfig.getXExpression();


        for (float i = t1; i < t_final; i += dur_interval) {
            float temp_t1 = t1;
            float temp_t2 = t1 + dur_interval;
            // t1 advances together with i, so each window starts where the previous one ended.
            t1 = t1 + dur_interval;
            if (i == t_final) {
                temp_t1 = t_final - dur_interval;
                temp_t2 = t_final;
            }
            Log.e("in_for_t1", "" + temp_t1);
            Log.e("in_for_t2", "" + temp_t2);

            if (temp_t1 >= videoConfig.getOutStart() && temp_t1 <= videoConfig.getOutStart() + videoConfig.getOutDuration() / 4) {
                fontSize = fontSize + 2;
                Log.e("fontSizeIncrease", "" + fontSize);
            } else if (temp_t1 >= videoConfig.getOutStart() + videoConfig.getOutDuration() / 4 && temp_t1 <= videoConfig.getOutStart() + videoConfig.getOutDuration() / 2) {
                fontSize = fontSize - 2;
                Log.e("fontSizeDecrease", "" + fontSize);

            } else {
                fontSize = fontSize + 5;
                Log.e("fontSizeINNN", "" + fontSize);
            }

            Log.e("FINAL_t1", "" + temp_t1);
            Log.e("FINAL_t2", "" + temp_t2);
            Log.e("FINAL_fontSize", "" + fontSize);
            // Only the copies written into the filter are rounded. t1 keeps its unrounded value,
            // so the step times do not drift.
            temp_t1 = IntroFileHelper.getInstance().roundToTwoDecimals(temp_t1);
            temp_t2 = IntroFileHelper.getInstance().roundToTwoDecimals(temp_t2);
            sizeText = IntroFileHelper.getInstance().roundToTwoDecimals(fontSize);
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

            // Only the last segment, where the loop ends, is written without a trailing comma.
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
