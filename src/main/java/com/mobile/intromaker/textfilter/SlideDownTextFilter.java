/*
 * Builds the exit animation for one caption as five chained ffmpeg drawtext filters, each enabled
 * for its own slice of the exit window. The first four slices hold the text still at changing y
 * values, which gives a short wobble. The fifth moves it linearly from its resting y to 1000.
 * Every slice repeats the same font, colour, shadow and border settings, and only the time range
 * and y change. The returned string has no leading or trailing comma, so IntroFilterBuilder can
 * join it with other items.
 */
package com.mobile.intromaker.textfilter;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

public class SlideDownTextFilter {
    private static SlideDownTextFilter instance = null;

    /**
     * Creates the one instance lazily; it is synchronized so concurrent first calls share it.
     */
    public static synchronized SlideDownTextFilter getInstance() {
        if (instance == null)
            instance = new SlideDownTextFilter();
        return instance;
    }

    /**
     * Read once when the singleton is constructed, so a later change to OverlayUtils.cacheDir is
     * not seen here.
     */
    String fontDir = OverlayUtils.cacheDir;

    /**
     * Builds the whole string from the item on each call, and apart from fontDir nothing is kept,
     * so the shared instance can serve every item in turn.
     */
    public String buildFilter(VideoConfig videoConfig) {
        // Here getOutStart() is the start time and getOutDuration() the duration. Four wobble steps
        // of 10% each come first, then the slide takes the remaining 60%. Example: start 2 and
        // duration 5 give 2, 2.5, 3, 3.5, 4, 7.
        float t1 = videoConfig.getOutStart();
        float t2 = (float) (videoConfig.getOutStart() + videoConfig.getOutDuration() * 0.1);
        float t3 = (float) (videoConfig.getOutStart() + videoConfig.getOutDuration() * 0.2);
        float t4 = (float) (videoConfig.getOutStart() + videoConfig.getOutDuration() * 0.3);
        float t5 = (float) (videoConfig.getOutStart() + videoConfig.getOutDuration() * 0.4);
        float t6 = videoConfig.getOutStart() + videoConfig.getOutDuration();

        // These are the resting y shifted 20 pixels down (yDown) and up (yUp). The order used is
        // up, down, up, then rest.
        String yDown = "(" + videoConfig.getYExpression() + "+(+20))";
        String yUp = "(" + videoConfig.getYExpression() + "+(-20))";
        // The parentheses keep a compound expression such as h/2-50 intact when it is placed
        // inside the slide formula.
        String yVal = "(" + videoConfig.getYExpression() + ")";

        // Converted from a percentage, so "50" gives 0.5, and forced to 0 when text opacity is 99
        // or less. The same alpha is reused in all five slices.
        String shadowOpacity = videoConfig.getShadowOpacity();
        float shadowAlpha = Float.parseFloat(shadowOpacity);
        shadowAlpha = shadowAlpha / 100f;
        String textOpacity = videoConfig.getOpacity();
        if (Integer.parseInt(textOpacity) <= 99)
            shadowAlpha = 0.0f;

        // Collects the five filters; each one except the last ends with a comma, so together they
        // form one comma-separated chain.
        StringBuffer sb = new StringBuffer();
        sb.append("drawtext=");
        // Slice one, from t1 to t2, draws the text 20 pixels above its resting y.
        sb.append("enable='between(t,").append(t1).append(",").append(t2).append(")':");
        sb.append("fontfile=").append(fontDir).append("/").append(videoConfig.getFontFile()).append(":");
        sb.append("fontsize=").append(videoConfig.getFontSize()).append(":");
        // Every slice passes its colours through IntroFileHelper.toHexColor before writing them.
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
        // Slice two, from t2 to t3, moves the text 20 pixels below rest. between() includes both
        // ends, so at time t2 both this slice and the first are enabled.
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
        sb.append("y=").append(yDown).append(":");
        sb.append("x=").append(videoConfig.getXExpression()).append(",");

        sb.append("drawtext=");
        // Slice three returns the text to the upper offset for t3 to t4.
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
        sb.append("y=").append(yUp).append(":");
        sb.append("x=").append(videoConfig.getXExpression()).append(",");

        sb.append("drawtext=");
        // Slice four, from t4 to t5, draws at the resting y, so the slide begins from where the
        // wobble ends.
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
        sb.append("y=").append(yVal).append(":");
        sb.append("x=").append(videoConfig.getXExpression()).append(",");

        // after the wobble the text slides down from its position to y=1000
        sb.append("drawtext=");
        // This slice covers the last 60% of the window, from t5 to t6.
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
        // Quoted so the filter parser keeps the whole expression in t together; drawtext evaluates
        // it per frame as yVal + (1000 - yVal)*(t - t5)/(t6 - t5). With yVal 300, t5 4 and t6 7, t
        // = 5.5 gives 300 + 700*1.5/3 = 650, and the text reaches 1000 at t6.
        sb.append("y='").append(yVal).append("+(").append("1000").append("-")
                .append(yVal).append(")*(t-").append(t5).append(")/(").append(t6).append("-").append(t5).append(")':");
        // No comma follows the last slice; IntroFilterBuilder adds the separators between items.
        sb.append("x=").append(videoConfig.getXExpression());

        return sb.toString();
    }
}
