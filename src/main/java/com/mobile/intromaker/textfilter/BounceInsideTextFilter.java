package com.mobile.intromaker.textfilter;

import android.util.Log;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Writes one short drawtext segment per time step, with a font size that changes from step to
 * step. IntroFilterBuilder uses it for motion value 12.
 */
public class BounceInsideTextFilter {
    private static BounceInsideTextFilter instance = null;

    public static synchronized BounceInsideTextFilter getInstance() {
        if (instance == null)
            instance = new BounceInsideTextFilter();
        return instance;
    }

    String fontDir = OverlayUtils.pendingUrl;

    public String buildFilter(VideoConfig textFilter) {
        String shadowAlpha = textFilter.getShadowOpacity();
        float shadowAlphaFloat = Float.parseFloat(shadowAlpha);
        shadowAlphaFloat = shadowAlphaFloat / 100f;
        String textOpacity = textFilter.getOpacity();
        if (Integer.parseInt(textOpacity) <= 99)
            shadowAlphaFloat = 0.0f;

        float t_initial = textFilter.getInStart();
        Log.e("t_initial", t_initial + "");
        // Each step is 2.5% of the duration, giving about 40 segments, and n is that count plus
        // one. Example: start 2 and duration 4 give steps of 0.1, t_final 6 and n about 41.
        float dur_interval = (float) (textFilter.getInDuration() * 0.025);
        Log.e("dur_interval", dur_interval + "");
        float t1 = t_initial;
        Log.e("t1", t1 + "");
        float t_final = textFilter.getInStart() + textFilter.getInDuration();
        Log.e("t_final", t_final + "");
        float n = ((t_final - t_initial) / dur_interval) + 1;
        Log.e("n", n + "");

        StringBuilder str = new StringBuilder();
        float fontSize = (float) textFilter.getFontSize();
        // The size starts at 4× the base. For example, 40 becomes 160, so diff is 120.
        float fontSizeMax = (float) textFilter.getFontSize() * 4;
        float diff = fontSizeMax - fontSize;
        Log.e("diff=", diff + "");

        String yVal = textFilter.getYExpression();
        String xVal = textFilter.getXExpression();

        // one drawtext per time step; the font shrinks from 4x to normal, then grows and shrinks again
        float time = t1;
        // A zero or negative duration skips the loop and returns an empty string. Step times come
        // from repeated float addition, so the edges can drift slightly.
        while (time < t_final) {
            float t2 = t1 + dur_interval;
            float t2n1 = t1 + dur_interval;
            if (time == t_final) {
                t1 = t_final - dur_interval;
                t2 = t_final;
            }
            // In the first half, each step subtracts 2×diff/n (about 5.85 in the example) and
            // reaches the base size near the midpoint. Once the size is no longer above the base,
            // it is held at the base. The subtraction runs before the first segment is written, so
            // no segment is drawn at the full 4×.
            if (t1 >= textFilter.getInStart() && t1 <= textFilter.getInStart() + textFilter.getInDuration() / 2.0F) {
                if (fontSizeMax > fontSize) {
                    fontSizeMax = fontSizeMax - ((diff / n) * 2);
                    Log.e("FINAL_fontSize_if", fontSizeMax + "");
                } else {
                    Log.e("FINAL_fontSize_else", fontSize + "");
                    fontSizeMax = fontSize;
                }
            } else if (t1 >= textFilter.getInStart() + textFilter.getInDuration() / 2.0F && t1 <= textFilter.getInStart() + textFilter.getInDuration() / 1.3) {
                fontSizeMax = fontSizeMax + 2;
            } else {
                fontSizeMax = fontSizeMax - 2;
            }

            Log.e("enable_t1", t1 + "");
            Log.e("enable_t2", t2 + "");
            Log.e("FINAL_fontSize", fontSizeMax + "");

            StringBuilder sb = new StringBuilder();
            sb.append("drawtext=");
            sb.append("enable='between(t,").append(t1).append(",").append(t2).append(")':");
            sb.append("fontfile=").append(fontDir).append("/").append(textFilter.getFontFile()).append(":");
            sb.append("fontsize=").append(fontSizeMax).append(":");
            sb.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(textFilter.getTextColor())).append(":");
            sb.append("text='").append(TailTextFilter.escapeText(textFilter.getCaption())).append("':");
            sb.append("shadowx=").append(textFilter.getShadowX()).append(":");
            sb.append("shadowy=").append(textFilter.getShadowY()).append(":");
            sb.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(textFilter.getShadowColor())).append("@").append(shadowAlphaFloat).append(":");
            sb.append("borderw=").append(textFilter.getBorderWidth()).append(":");
            sb.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(textFilter.getBorderColor())).append(":");
            sb.append("y=").append(yVal).append(":");
            sb.append("x=").append(xVal);

            // Only the last segment, where the loop ends, is written without a trailing comma.
            if (time + dur_interval >= t_final) {
                str.append(sb.toString());
            } else {
                str.append(sb.toString()).append(",");
            }
            Log.e("main_string", sb.toString());
            time += dur_interval;
            t1 = t2n1;
        }
        Log.e("BounceInsideIN", str.toString());

        return str.toString();
    }
}
