package com.mobile.intromaker.textfilter;

import android.util.Log;

import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.export.IntroVideoRenderer;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds a chain of drawtext filters whose font size grows from 0, then dips, then grows again.
 */
public class PulseTextBuilder {

    private static PulseTextBuilder instance;

    public static synchronized PulseTextBuilder getInstance() {
        if (instance == null) {
            instance = new PulseTextBuilder();
        }
        return instance;
    }

    String fontDir = OverlayUtils.cacheDir;

    public String buildPulseFilter(VideoConfig videoConfig)
    {
        float fontSize;
        float alpha = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;



        if (Integer.parseInt(videoConfig.getOpacity()) <= 99) {
            alpha = 0;
        }

        float t1 = videoConfig.getInStart();
        Log.e("t_initial", "" + t1);
        // Each step is 2.5% of getInDuration(), so there are about 40 steps. getInDuration() 4
        // gives 0.1 s steps. A zero or negative getInDuration() runs no steps and returns an empty
        // string.
        float interval = (float) (videoConfig.getInDuration()*0.025);
        Log.e("dur_interval", "" + interval);
        Log.e("t1", "" + t1);
        float endTime = videoConfig.getInStart() + videoConfig.getInDuration();
        // Number of steps, used to grow the font size up to its target in the first half
        float n = (endTime - t1) / interval + 1;
        Log.e("n", "" + n);
        fontSize = 0;
        String yPos = videoConfig.getYExpression();
        String xPos = videoConfig.getXExpression();
        StringBuilder builder = new StringBuilder();

        for (float time = t1; time < endTime; time += interval) {

            float windowStart = t1;
            float windowEnd = t1 + interval;
            t1 = t1 + interval;

            if(time==endTime){
                windowStart = endTime - interval;
                windowEnd = endTime;
            }

            if (windowStart >= videoConfig.getInStart() && windowStart <= videoConfig.getInStart()+videoConfig.getInDuration()/2) {

                if (fontSize < videoConfig.getFontSize()) {
                    // Each first-half step adds twice getFontSize() / n, so getFontSize() 41 grows
                    // by 2 per step. Once the size has reached getFontSize(), it is held there.
                    fontSize = fontSize + ((videoConfig.getFontSize()) / n) * 2;
                } else {
                    fontSize = videoConfig.getFontSize();
                }

            } else if(windowStart >= videoConfig.getInStart()+videoConfig.getInDuration()/2 && windowStart <= videoConfig.getInStart()+videoConfig.getInDuration()/1.3) {
                // From half the run to 1/1.3 of it (about 77%), the size drops by 2 per step.
                // After that it rises by 2 per step.
                fontSize = fontSize - 2;
            }else {
                fontSize = fontSize + 2;
            }

            Log.e("enable_t1", windowStart + "");
            Log.e("enable_t2", windowEnd + "");
            Log.e("FINAL_fontSize", fontSize + "");

            StringBuilder segment = new StringBuilder();
            segment.append("drawtext=");
            segment.append("enable='between(t," + windowStart + "," + windowEnd + ")':");
            segment.append("fontfile=" + fontDir + "/" + videoConfig.getFontFile() + ":");
            segment.append("fontsize=" + fontSize + ":");
            segment.append("fontcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor()) + ":");
            segment.append("text='" + escapeDrawText(videoConfig.getCaption()) + "':");
            segment.append("shadowx=" + videoConfig.getShadowX() + ":");
            segment.append("shadowy=" + videoConfig.getShadowY() + ":");
            segment.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
            segment.append("borderw=" + videoConfig.getBorderWidth() + ":");
            segment.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
            segment.append("y=" + yPos + ":");
            segment.append("x=" + xPos);

            // Only the last segment, where the loop ends, is written without a trailing comma.
            if (time + interval >= endTime) {

             builder.append(segment.toString());

            } else {
                builder.append(segment.toString() + ",");
            }
        }
        IntroVideoRenderer.getInstance().logChunked(String.valueOf(builder));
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
