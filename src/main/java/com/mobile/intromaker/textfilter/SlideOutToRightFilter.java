/*
 * Builds one ffmpeg filter string that animates a caption during its outro interval. The caption
 * starts 20 pixels left of its configured x, jumps right, then left, then rests at that x for one
 * window. Over the final window it moves linearly to a fixed x of 1000. y keeps the configured
 * expression throughout. A single lazily created instance serves every caller with the font
 * directory captured when built. buildFilter derives five boundaries from getOutStart() and
 * getOutDuration() and appends five drawtext filters that repeat font, colours, caption, shadow
 * and border, and differ in enable window and x.
 */
package com.mobile.intromaker.textfilter;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds an ffmpeg drawtext chain that lets the text wobble and then slides it out to the right.
 */
public class SlideOutToRightFilter {
    /**
     * Read once when the instance is built. As the instance is a singleton, later changes to
     * OverlayUtils.cacheDir are not picked up.
     */
    String fontDir = OverlayUtils.cacheDir;
    /**
     * Single shared instance, created on the first getInstance() call.
     */
    private static SlideOutToRightFilter instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances, each with its own
     * captured fontDir.
     */
    public static synchronized SlideOutToRightFilter getInstance() {
        if (instance == null) {
            instance = new SlideOutToRightFilter();
        }
        return instance;
    }

    /**
     * Returns five comma-joined drawtext filters whose enable windows meet end to end. The text
     * therefore shows without a gap from getOutStart() to getOutStart() + getOutDuration().
     */
    public String buildFilter(VideoConfig config) {
        float start = config.getOutStart();
        // The wobble comes first at 10% per window, and the slide-out takes the last 60%. With
        // getOutStart() = 3 and getOutDuration() = 10, the windows are 3–4, 4–5, 5–6, 6–7 and 7–13.
        float t1 = (float) (config.getOutStart() + (0.1d * config.getOutDuration()));
        // t1 to t4 are computed in double and cast to float, and they print through
        // Float.toString, such as 4.0 or 7.0.
        float t2 = (float) (config.getOutStart() + (0.2d * config.getOutDuration()));
        float t3 = (float) (config.getOutStart() + (0.3d * config.getOutDuration()));
        float t4 = (float) (config.getOutStart() + (0.4d * config.getOutDuration()));
        // t5 ends the last window and the whole effect; it is summed directly in float.
        float t5 = config.getOutStart() + config.getOutDuration();
        // xRight is +20 and xLeft is -20 from the resting x. The windows use xLeft, xRight, xLeft,
        // then the resting x in xBack.
        String xRight = "(" + config.getXExpression() + "+(+20))";
        String xLeft = "(" + config.getXExpression() + "+(-20))";
        // xBack wraps the x expression in parentheses because the slide below substitutes it after
        // a minus sign. Without them, 1000 minus an expression such as W-tw would subtract only
        // its first term.
        String xBack = "(" + config.getXExpression() + ")";
        // Percent values become fractions: a shadow opacity of "30" gives 0.3. Text that
        // Float.parseFloat or the Integer.parseInt below cannot read throws NumberFormatException,
        // and no string is returned.
        float shadowAlpha = Float.parseFloat(config.getShadowOpacity()) / 100.0f;
        // The shadow is only drawn when the opacity value is above 99.
        if (Integer.parseInt(config.getOpacity()) <= 99) {
            // The shadow options are still written with alpha 0, so the shadow is drawn fully
            // transparent.
            shadowAlpha = 0.0f;
        }
        // The buffer holds all five filters, with colons between options and commas between
        // filters.
        StringBuffer buffer = new StringBuffer();
        buffer.append("drawtext=");
        // The first window opens at getOutStart() with the text already at xLeft; there is no
        // movement into that position. The quotes keep the commas of between() inside this option.
        buffer.append("enable='between(t,").append(start).append(",").append(t1).append(")':");
        // fontDir and getFontFile() are joined with a slash, identically in each of the five
        // filters.
        buffer.append("fontfile=").append(this.fontDir).append("/").append(config.getFontFile()).append(":");
        buffer.append("fontsize=").append(config.getFontSize()).append(":");
        buffer.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getTextColor())).append(":");
        // Quoting keeps commas in the caption from splitting filters; escapeText does ' and :.
        buffer.append("text='").append(TailTextFilter.escapeText(config.getCaption())).append("':");
        buffer.append("shadowx=").append(config.getShadowX()).append(":");
        buffer.append("shadowy=").append(config.getShadowY()).append(":");
        // colour@alpha is ffmpeg's notation, so this appends the alpha computed above, such as
        // @0.3 for an opacity of 100.
        buffer.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getShadowColor())).append("@").append(shadowAlpha).append(":");
        buffer.append("borderw=").append(config.getBorderWidth()).append(":");
        buffer.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(config.getBorderColor())).append(":");
        buffer.append("x=").append(xLeft).append(":");
        // y is the configured expression in every window; only x changes.
        buffer.append("y=").append(config.getYExpression()).append(",");
        buffer.append("drawtext=");
        // Second window: the text jumps from 20 pixels left to 20 pixels right of the resting x, a
        // 40-pixel swing.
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
        buffer.append("x=").append(xRight).append(":");
        buffer.append("y=").append(config.getYExpression()).append(",");
        buffer.append("drawtext=");
        // Third window returns to xLeft.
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
        buffer.append("x=").append(xLeft).append(":");
        buffer.append("y=").append(config.getYExpression()).append(",");
        buffer.append("drawtext=");
        // Fourth window rests at the configured x, which is also where the slide-out begins.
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
        buffer.append("x=").append(xBack).append(":");
        buffer.append("y=").append(config.getYExpression()).append(",");
        buffer.append("drawtext=");
        // Last window, t4 to t5, carries the slide. In the 7–13 example, between() includes t4, so
        // at t = 7 both this filter and the previous one draw the text at the resting x.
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
        // Moves x linearly from the getXExpression() value at t4 to a fixed x of 1000 at t5, whatever
        // the frame width. A getOutDuration() of 0 makes the divisor t5 - t4 zero.
        buffer.append("x='").append(xBack).append("+(").append("1000").append("-").append(xBack).append(")*(t-").append(t4).append(")/(").append(t5).append("-").append(t4).append(")':");
        // Worked example: with a resting x of 100 and the 7–13 window, x at t = 10 is 100 + 900 *
        // 3 / 6 = 550. The string ends on this y option, with no trailing comma.
        buffer.append("y=").append(config.getYExpression());
        return buffer.toString();
    }
}
