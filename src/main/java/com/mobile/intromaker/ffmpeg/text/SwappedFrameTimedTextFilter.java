/*
 * Creates the drawtext filter for the getOutStart()/getOutDuration() window of a VideoConfig, with
 * x written before y. A single lazily built instance holds the font directory. buildFilter
 * combines that directory with the config's font, colors, shadow and border, and escapes the
 * caption so that quotes and colons cannot break the option list.
 */
package com.mobile.intromaker.ffmpeg.text;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.model.VideoConfig;

public class SwappedFrameTimedTextFilter {
    /**
     * Set once by getInstance().
     */
    private static SwappedFrameTimedTextFilter instance;

    /**
     * Read from OverlayUtils.cacheDir when the singleton is constructed; a later change to
     * cacheDir does not reach this instance.
     */
    String fontDir = OverlayUtils.cacheDir;

    public static synchronized SwappedFrameTimedTextFilter getInstance() {
        if (instance == null) {
            instance = new SwappedFrameTimedTextFilter();
        }
        return instance;
    }

    /**
     * Doubling backslashes first keeps the later quote and colon escapes from being doubled. A
     * null caption is returned as null.
     */
    private static String escapeText(String text) {
        if (text == null) {
            return null;
        }
        String escaped = text.replace("\\", "\\\\").replace("'", "\\'").replace(":", "\\:");
        return escaped.replace("'", "'\\''");
    }

    public String buildFilter(VideoConfig videoConfig) {
        float start = videoConfig.getOutStart();
        // The window is [getOutStart(), getOutStart() + getOutDuration()]. For example, 3 and
        // 2 give between(t,3,5).
        float end = videoConfig.getOutStart() + videoConfig.getOutDuration();

        String y = videoConfig.getYExpression();
        String x = videoConfig.getXExpression();

        // "40" becomes 0.4. A parse of non-numeric text throws NumberFormatException.
        float alpha = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        // An opacity of 99 or less zeroes the shadow alpha. For example, opacity 100 with shadow
        // 40 keeps @0.4, while opacity 99 writes @0.0.
        if (Integer.parseInt(videoConfig.getOpacity()) <= 99) {
            alpha = 0;
        }

        StringBuffer filters = new StringBuffer();
        filters.append("drawtext=");
        filters.append("enable='between(t," + start + "," + end + ")':");
        filters.append("fontfile=" + fontDir + "/" + videoConfig.getFontFile() + ":");
        filters.append("fontsize=" + videoConfig.getFontSize() + ":");
        filters.append("fontcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor()) + ":");
        filters.append("text='" + escapeText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        // The raw x and y expressions must already be valid drawtext syntax. y ends the string
        // without a colon.
        filters.append("x=" + x + ":");
        filters.append("y=" + y);

        return filters.toString();
    }
}
