/*
 * Builds one ffmpeg filter string that animates a caption vertically during its intro interval.
 * The caption's y moves linearly from 0, the top edge, down to the configured y. It then moves 20
 * pixels up, down and up in three short windows, and finally rests at the configured y. A single
 * lazily created instance serves all callers with the font directory it captured when built.
 * buildFilter turns getInStart() and getInDuration() into five boundaries and appends five
 * drawtext filters. These share font, colours, caption, shadow, border and x, and differ only in
 * enable window and y.
 */
package com.mobile.intromaker.textfilter;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds an ffmpeg drawtext chain that slides the text in vertically and then lets it wobble.
 */
public class SlideInFromTopFilter {
    /**
     * Captured once at construction. Because this is a singleton, later updates to
     * OverlayUtils.cacheDir are ignored here.
     */
    String fontDir = OverlayUtils.cacheDir;
    /**
     * The shared instance stays null until getInstance() first runs.
     */
    private static SlideInFromTopFilter instance;

    /**
     * The lock on the class makes the null check and the creation one step, so concurrent first
     * calls still end with a single instance.
     */
    public static synchronized SlideInFromTopFilter getInstance() {
        if (instance == null) {
            instance = new SlideInFromTopFilter();
        }
        return instance;
    }

    /**
     * Produces five comma-joined drawtext filters with back-to-back enable windows, covering
     * getInStart() to getInStart() + getInDuration() without a gap.
     */
    public String buildFilter(VideoConfig config) {
        float start = config.getInStart();
        // The vertical slide uses the first 60% and each wobble window 10%. With getInStart() =
        // 1 and getInDuration() = 10, the windows are 1–7, 7–8, 8–9, 9–10 and 10–11.
        float t1 = (float) (config.getInStart() + (0.6d * config.getInDuration()));
        // t1 to t4 are computed in double and cast to float. When appended, a boundary prints in
        // Float.toString form, such as 7.0 or 8.0.
        float t2 = (float) (config.getInStart() + (0.7d * config.getInDuration()));
        float t3 = (float) (config.getInStart() + (0.8d * config.getInDuration()));
        float t4 = (float) (config.getInStart() + (0.9d * config.getInDuration()));
        // t5 closes the last window and is summed directly in float.
        float t5 = config.getInStart() + config.getInDuration();
        // yPos is the resting y, reached at the end of the slide and held in the final window.
        String yPos = config.getYExpression();
        // drawtext y grows downward, so yUp is 20 pixels higher and yDown 20 pixels lower. With a
        // resting y of 300 they evaluate to 280 and 320.
        String yUp = "(" + config.getYExpression() + "+(-20))";
        String yDown = "(" + config.getYExpression() + "+(+20))";
        // A shadow opacity of "60" becomes 0.6. A non-numeric shadow opacity, or an opacity that
        // Integer.parseInt cannot read such as "50.0", throws NumberFormatException before any
        // text is built.
        float shadowAlpha = Float.parseFloat(config.getShadowOpacity()) / 100.0f;
        // The shadow is only drawn when the opacity value is above 99.
        if (Integer.parseInt(config.getOpacity()) <= 99) {
            // The shadow options are still written, only with alpha 0, so the shadow draws fully
            // transparent.
            shadowAlpha = 0.0f;
        }
        // One buffer collects the whole chain, with colons between options and commas between
        // filters.
        StringBuffer buffer = new StringBuffer();
        buffer.append("drawtext=");
        // The quotes protect the commas inside between(). Because between() includes both ends,
        // the frame at a shared boundary is enabled in two neighbouring filters.
        buffer.append("enable='between(t,").append(start).append(",").append(t1).append(")':");
        // The font path is fontDir, a slash, then getFontFile(). It is repeated unchanged in each
        // filter.
        buffer.append("fontfile=").append(this.fontDir).append("/").append(config.getFontFile()).append(":");
        buffer.append("fontsize=").append(config.getFontSize()).append(":");
        buffer.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getTextColor())).append(":");
        // The quotes keep commas in the caption from splitting the chain; escapeText does ' and :.
        buffer.append("text='").append(TailTextFilter.escapeText(config.getCaption())).append("':");
        buffer.append("shadowx=").append(config.getShadowX()).append(":");
        buffer.append("shadowy=").append(config.getShadowY()).append(":");
        // The shadow colour takes ffmpeg's colour@alpha form with the alpha worked out above, such
        // as @0.6 when the opacity is 100.
        buffer.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getShadowColor())).append("@").append(shadowAlpha).append(":");
        buffer.append("borderw=").append(config.getBorderWidth()).append(":");
        buffer.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(config.getBorderColor())).append(":");
        // Moves y linearly from 0 at start to the getYExpression() value at t1. A getInDuration() of
        // 0 makes the divisor t1 - start zero.
        buffer.append("y='").append("0").append("+(").append(yPos).append("-").append("0").append(")*(t-").append(start).append(")/(").append(t1).append("-").append(start).append(")':");
        // x stays at the getXExpression() value in every segment; only y moves.
        buffer.append("x=").append(config.getXExpression()).append(",");
        // Second window, t1 to t2: the text jumps from the resting y to yUp, the first vertical
        // jolt. In the 1–7 example the slide reaches the resting y at t = 7, and the text sits 20
        // pixels higher from 7 to 8.
        buffer.append("drawtext=");
        buffer.append("enable='between(t,").append(t1).append(",").append(t2).append(")':");
        buffer.append("fontfile=").append(this.fontDir).append("/").append(config.getFontFile()).append(":");
        buffer.append("fontsize=").append(config.getFontSize()).append(":");
        buffer.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getTextColor())).append(":");
        buffer.append("text='").append(TailTextFilter.escapeText(config.getCaption())).append("':");
        buffer.append("shadowx=").append(config.getShadowX()).append(":");
        buffer.append("shadowy=").append(config.getShadowY()).append(":");
        buffer.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getShadowColor())).append("@").append(shadowAlpha).append(":");
        buffer.append("borderw=").append(config.getBorderWidth()).append(":");
        buffer.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(config.getBorderColor())).append(":");
        buffer.append("y=").append(yUp).append(":");
        buffer.append("x=").append(config.getXExpression()).append(",");
        // Third window drops to yDown, 40 pixels below the previous position.
        buffer.append("drawtext=");
        buffer.append("enable='between(t,").append(t2).append(",").append(t3).append(")':");
        buffer.append("fontfile=").append(this.fontDir).append("/").append(config.getFontFile()).append(":");
        buffer.append("fontsize=").append(config.getFontSize()).append(":");
        buffer.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getTextColor())).append(":");
        buffer.append("text='").append(TailTextFilter.escapeText(config.getCaption())).append("':");
        buffer.append("shadowx=").append(config.getShadowX()).append(":");
        buffer.append("shadowy=").append(config.getShadowY()).append(":");
        buffer.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getShadowColor())).append("@").append(shadowAlpha).append(":");
        buffer.append("borderw=").append(config.getBorderWidth()).append(":");
        buffer.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(config.getBorderColor())).append(":");
        // yDown appears only in this window; the other two jolts use yUp.
        buffer.append("y=").append(yDown).append(":");
        buffer.append("x=").append(config.getXExpression()).append(",");
        // Fourth window rises back to yUp.
        buffer.append("drawtext=");
        buffer.append("enable='between(t,").append(t3).append(",").append(t4).append(")':");
        buffer.append("fontfile=").append(this.fontDir).append("/").append(config.getFontFile()).append(":");
        buffer.append("fontsize=").append(config.getFontSize()).append(":");
        buffer.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getTextColor())).append(":");
        buffer.append("text='").append(TailTextFilter.escapeText(config.getCaption())).append("':");
        buffer.append("shadowx=").append(config.getShadowX()).append(":");
        buffer.append("shadowy=").append(config.getShadowY()).append(":");
        buffer.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getShadowColor())).append("@").append(shadowAlpha).append(":");
        buffer.append("borderw=").append(config.getBorderWidth()).append(":");
        buffer.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(config.getBorderColor())).append(":");
        buffer.append("y=").append(yUp).append(":");
        buffer.append("x=").append(config.getXExpression()).append(",");
        // Final window holds the text at yPos up to getInStart() + getInDuration(); no filter here
        // draws it after that.
        buffer.append("drawtext=");
        buffer.append("enable='between(t,").append(t4).append(",").append(t5).append(")':");
        buffer.append("fontfile=").append(this.fontDir).append("/").append(config.getFontFile()).append(":");
        buffer.append("fontsize=").append(config.getFontSize()).append(":");
        buffer.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getTextColor())).append(":");
        buffer.append("text='").append(TailTextFilter.escapeText(config.getCaption())).append("':");
        buffer.append("shadowx=").append(config.getShadowX()).append(":");
        buffer.append("shadowy=").append(config.getShadowY()).append(":");
        buffer.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getShadowColor())).append("@").append(shadowAlpha).append(":");
        buffer.append("borderw=").append(config.getBorderWidth()).append(":");
        buffer.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(config.getBorderColor())).append(":");
        buffer.append("y=").append(yPos).append(":");
        // The chain ends on this x option with no trailing comma.
        buffer.append("x=").append(config.getXExpression());
        return buffer.toString();
    }
}
