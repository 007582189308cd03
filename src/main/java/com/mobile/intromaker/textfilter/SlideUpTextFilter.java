/*
 * Builds the entry animation for one caption as five chained ffmpeg drawtext filters over the
 * entry window. The first slice moves the text linearly from y=1000 up to its resting y. The next
 * three hold it 20 pixels above, below and above rest, and the last holds it at rest. All slices
 * share font, colour, shadow and border, and only the enable times and y differ. The returned
 * string has no trailing comma, so IntroFilterBuilder can join it with other items.
 */
package com.mobile.intromaker.textfilter;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

public class SlideUpTextFilter {
    private static SlideUpTextFilter instance = null;

    /**
     * Creates the one instance lazily; it is synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized SlideUpTextFilter getInstance() {
        if (instance == null)
            instance = new SlideUpTextFilter();
        return instance;
    }

    /**
     * Read once when the singleton is constructed, so a later change to OverlayUtils.cacheDir is
     * not seen here.
     */
    String fontDir = OverlayUtils.cacheDir;

    /**
     * Builds a fresh string on each call from the item alone, so the shared instance keeps no
     * per-item state.
     */
    public String buildFilter(VideoConfig videoConfig) {
        // getInStart() is the start time and getInDuration() the duration. The slide takes the
        // first 60%, then four wobble steps take 10% each. Example: start 2 and duration 5 give 2,
        // 5, 5.5, 6, 6.5, 7.
        float t1 = videoConfig.getInStart();
        // The 0.6 to 0.9 factors are applied in double and cast back to float, so each boundary is
        // rounded to float precision.
        float t2 = (float) (videoConfig.getInStart() + videoConfig.getInDuration() * 0.6);
        float t3 = (float) (videoConfig.getInStart() + videoConfig.getInDuration() * 0.7);
        float t4 = (float) (videoConfig.getInStart() + videoConfig.getInDuration() * 0.8);
        float t5 = (float) (videoConfig.getInStart() + videoConfig.getInDuration() * 0.9);
        float t6 = videoConfig.getInStart() + videoConfig.getInDuration();

        // Unlike yUp and yDown, this value is used without added parentheses, both inside the
        // slide formula and in the final slice.
        String yVal = videoConfig.getYExpression();
        // These are the resting y shifted 20 pixels up (yUp) and down (yDown). The wobble goes
        // up, down, up, then rests at yVal.
        String yUp = "(" + videoConfig.getYExpression() + "+(-20))";
        String yDown = "(" + videoConfig.getYExpression() + "+(+20))";

        // Percentage to fraction, so "40" gives 0.4, and forced to 0 when text opacity is 99 or
        // less; all five slices use the result.
        String shadowOpacity = videoConfig.getShadowOpacity();
        float shadowAlpha = Float.parseFloat(shadowOpacity);
        shadowAlpha = shadowAlpha / 100f;
        String textOpacity = videoConfig.getOpacity();
        if (Integer.parseInt(textOpacity) <= 99)
            shadowAlpha = 0.0f;

        // Each filter except the last ends with a comma, so the five form one chain.
        StringBuffer sb = new StringBuffer();
        // slides the text up from y=1000 to its position, then wobbles around it
        sb.append("drawtext=");
        // Slice one spans the first 60% of the window, from t1 to t2.
        sb.append("enable='between(t,").append(t1).append(",").append(t2).append(")':");
        sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
        sb.append("fontsize=").append(videoConfig.getFontSize()).append(":");
        sb.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())).append(":");
        sb.append("text='").append(TailTextFilter.escapeText(videoConfig.getCaption())).append("':");
        sb.append("shadowx=").append(videoConfig.getShadowX()).append(":");
        sb.append("shadowy=").append(videoConfig.getShadowY()).append(":");
        sb.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor())).append("@").append(shadowAlpha).append(":");
        sb.append("borderw=").append(videoConfig.getBorderWidth()).append(":");
        sb.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor())).append(":");
        // Quoted expression evaluated per frame as 1000 + (yVal - 1000)*(t - t1)/(t2 - t1). With
        // yVal 300, t1 2 and t2 5, t = 3.5 gives 1000 - 700*0.5 = 650, and at t2 the text reaches
        // 300.
        sb.append("y='").append("1000").append("+(").append(yVal).append("-")
                .append("1000").append(")*(t-").append(t1).append(")/(").append(t2).append("-").append(t1).append(")':");
        sb.append("x=").append(videoConfig.getXExpression()).append(",");

        sb.append("drawtext=");
        // Slice two, from t2 to t3, lifts the text 20 pixels above rest. t2 is shared with slice
        // one, and because between() includes both ends, both slices can draw at that instant.
        sb.append("enable='between(t,").append(t2).append(",").append(t3).append(")':");
        sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
        sb.append("fontsize=").append(videoConfig.getFontSize()).append(":");
        sb.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())).append(":");
        sb.append("text='").append(TailTextFilter.escapeText(videoConfig.getCaption())).append("':");
        sb.append("shadowx=").append(videoConfig.getShadowX()).append(":");
        sb.append("shadowy=").append(videoConfig.getShadowY()).append(":");
        sb.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor())).append("@").append(shadowAlpha).append(":");
        sb.append("borderw=").append(videoConfig.getBorderWidth()).append(":");
        sb.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor())).append(":");
        sb.append("y=").append(yUp).append(":");
        sb.append("x=").append(videoConfig.getXExpression()).append(",");

        sb.append("drawtext=");
        // Slice three, from t3 to t4, drops the text 20 pixels below rest.
        sb.append("enable='between(t,").append(t3).append(",").append(t4).append(")':");
        sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
        sb.append("fontsize=").append(videoConfig.getFontSize()).append(":");
        sb.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())).append(":");
        sb.append("text='").append(TailTextFilter.escapeText(videoConfig.getCaption())).append("':");
        sb.append("shadowx=").append(videoConfig.getShadowX()).append(":");
        sb.append("shadowy=").append(videoConfig.getShadowY()).append(":");
        sb.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor())).append("@").append(shadowAlpha).append(":");
        sb.append("borderw=").append(videoConfig.getBorderWidth()).append(":");
        sb.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor())).append(":");
        sb.append("y=").append(yDown).append(":");
        sb.append("x=").append(videoConfig.getXExpression()).append(",");

        sb.append("drawtext=");
        // Slice four, from t4 to t5, returns the text to the upper offset.
        sb.append("enable='between(t,").append(t4).append(",").append(t5).append(")':");
        sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
        sb.append("fontsize=").append(videoConfig.getFontSize()).append(":");
        sb.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())).append(":");
        sb.append("text='").append(TailTextFilter.escapeText(videoConfig.getCaption())).append("':");
        sb.append("shadowx=").append(videoConfig.getShadowX()).append(":");
        sb.append("shadowy=").append(videoConfig.getShadowY()).append(":");
        sb.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor())).append("@").append(shadowAlpha).append(":");
        sb.append("borderw=").append(videoConfig.getBorderWidth()).append(":");
        sb.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor())).append(":");
        sb.append("y=").append(yUp).append(":");
        sb.append("x=").append(videoConfig.getXExpression()).append(",");

        sb.append("drawtext=");
        // The final slice, from t5 to t6, settles at the resting y until the window ends at start
        // + duration.
        sb.append("enable='between(t,").append(t5).append(",").append(t6).append(")':");
        sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
        sb.append("fontsize=").append(videoConfig.getFontSize()).append(":");
        sb.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())).append(":");
        sb.append("text='").append(TailTextFilter.escapeText(videoConfig.getCaption())).append("':");
        sb.append("shadowx=").append(videoConfig.getShadowX()).append(":");
        sb.append("shadowy=").append(videoConfig.getShadowY()).append(":");
        sb.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor())).append("@").append(shadowAlpha).append(":");
        sb.append("borderw=").append(videoConfig.getBorderWidth()).append(":");
        sb.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor())).append(":");
        sb.append("y=").append(yVal).append(":");
        // This is the last filter, so it has no trailing comma.
        sb.append("x=").append(videoConfig.getXExpression());

        return sb.toString();
    }
}
