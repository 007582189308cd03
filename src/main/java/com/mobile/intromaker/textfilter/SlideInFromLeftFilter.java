/*
 * Builds one ffmpeg filter string that animates a caption during its intro interval. The caption's
 * x first moves linearly from 0 to the configured x. It then jumps 20 pixels left, right and left
 * in three short windows, and finally rests at the configured x. A single lazily created instance
 * serves every caller and keeps the font directory it read when built. buildFilter derives five
 * time boundaries from getInStart() and getInDuration(), then appends five drawtext filters. They
 * repeat the same font, colours, caption, shadow, border and y, and differ only in enable window
 * and x.
 */
package com.mobile.intromaker.textfilter;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds an ffmpeg drawtext chain that slides the text in horizontally and then lets it wobble.
 */
public class SlideInFromLeftFilter {
    /**
     * Copied once when the instance is built. Since the instance is a singleton, later changes to
     * OverlayUtils.cacheDir do not reach this filter.
     */
    String fontDir = OverlayUtils.cacheDir;
    /**
     * The one shared instance, null until the first getInstance() call creates it.
     */
    private static SlideInFromLeftFilter instance;

    /**
     * Synchronized so two threads calling at once cannot both see null and build two instances;
     * every later call returns the same object and so the same fontDir.
     */
    public static synchronized SlideInFromLeftFilter getInstance() {
        if (instance == null) {
            instance = new SlideInFromLeftFilter();
        }
        return instance;
    }

    /**
     * Returns five drawtext filters joined by commas, each enabled for one time window. The
     * windows share their endpoints, so the text stays on screen without a gap from
     * getInStart() to getInStart() + getInDuration().
     */
    public String buildFilter(VideoConfig config) {
        float start = config.getInStart();
        // The slide takes the first 60% of the length and each later window takes 10%. With
        // getInStart() = 2 and getInDuration() = 5, the windows are 2–5, 5–5.5, 5.5–6, 6–6.5
        // and 6.5–7.
        float t1 = (float) (config.getInStart() + (0.6d * config.getInDuration()));
        // Each of t1 to t4 is computed in double and cast to float, and it is appended through
        // Float.toString, so a boundary prints as 5.0 or 5.5.
        float t2 = (float) (config.getInStart() + (0.7d * config.getInDuration()));
        float t3 = (float) (config.getInStart() + (0.8d * config.getInDuration()));
        float t4 = (float) (config.getInStart() + (0.9d * config.getInDuration()));
        // t5 is the end of the whole effect and is summed directly in float.
        float t5 = config.getInStart() + config.getInDuration();
        // xPos is the resting x: it is the target of the slide and the position held in the final
        // window.
        String xPos = config.getXExpression();
        // The jolt positions add a fixed 20-pixel offset to the parenthesized x expression; with a
        // resting x of 100, xLeft evaluates to 80 and xRight to 120.
        String xLeft = "(" + config.getXExpression() + "+(-20))";
        String xRight = "(" + config.getXExpression() + "+(+20))";
        // Opacities are read as percentages, so a shadow opacity of "40" gives 0.4.
        // Float.parseFloat and the Integer.parseInt below throw NumberFormatException for text
        // they cannot parse (parseInt also rejects "99.5"), and buildFilter then returns nothing.
        float shadowAlpha = Float.parseFloat(config.getShadowOpacity()) / 100.0f;
        // The shadow is only drawn when the opacity value is above 99.
        if (Integer.parseInt(config.getOpacity()) <= 99) {
            // The zero alpha is still written into every shadowcolor, so the shadow options stay
            // in each filter but the shadow is fully transparent.
            shadowAlpha = 0.0f;
        }
        // One buffer collects all five filters, with colons between the options of a filter and
        // commas between filters.
        StringBuffer buffer = new StringBuffer();
        buffer.append("drawtext=");
        // The window is quoted because the commas inside between() would otherwise end the filter.
        // between() is true at both ends, so at a shared endpoint two adjacent filters are both
        // enabled.
        buffer.append("enable='between(t,").append(start).append(",").append(t1).append(")':");
        // The font path joins fontDir and getFontFile() with a slash and is rebuilt the same way
        // in all five filters.
        buffer.append("fontfile=").append(this.fontDir).append("/").append(config.getFontFile()).append(":");
        buffer.append("fontsize=").append(config.getFontSize()).append(":");
        buffer.append("fontcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getTextColor())).append(":");
        // The single quotes keep commas in the caption from splitting the chain, and escapeText
        // keeps its quotes and colons from ending the value or the option.
        buffer.append("text='").append(TailTextFilter.escapeText(config.getCaption())).append("':");
        buffer.append("shadowx=").append(config.getShadowX()).append(":");
        buffer.append("shadowy=").append(config.getShadowY()).append(":");
        // ffmpeg reads colour@alpha, so the shadow gets the alpha computed above, for example @0.4
        // when the opacity is 100 and the shadow opacity is 40.
        buffer.append("shadowcolor=").append(IntroFileHelper.getInstance().toHexColor(config.getShadowColor())).append("@").append(shadowAlpha).append(":");
        buffer.append("borderw=").append(config.getBorderWidth()).append(":");
        buffer.append("bordercolor=").append(IntroFileHelper.getInstance().toHexColor(config.getBorderColor())).append(":");
        // Moves x linearly from 0 at start to the getXExpression() value at t1. A getInDuration() of
        // 0 makes the divisor t1 - start zero.
        buffer.append("x='").append("0").append("+(").append(xPos).append("-").append("0").append(")*(t-").append(start).append(")/(").append(t1).append("-").append(start).append(")':");
        // Halfway through the slide, at t = 3.5 in the 2–5 window, x is half the resting x. y
        // keeps the configured expression in every window.
        buffer.append("y=").append(config.getYExpression()).append(",");
        // Second window: the text jumps from the resting x to xLeft, 20 pixels to the left, for
        // the first jolt.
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
        buffer.append("x=").append(xLeft).append(":");
        buffer.append("y=").append(config.getYExpression()).append(",");
        // Third window swings to xRight, 40 pixels from the previous position.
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
        buffer.append("x=").append(xRight).append(":");
        buffer.append("y=").append(config.getYExpression()).append(",");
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
        buffer.append("x=").append(xLeft).append(":");
        buffer.append("y=").append(config.getYExpression()).append(",");
        // Final window holds the text at the resting x until getInStart() + getInDuration(); after
        // that, no filter in this chain draws it.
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
        buffer.append("x=").append(xPos).append(":");
        // No trailing comma is added here, so the string ends on the last filter's y option.
        buffer.append("y=").append(config.getYExpression());
        return buffer.toString();
    }
}
