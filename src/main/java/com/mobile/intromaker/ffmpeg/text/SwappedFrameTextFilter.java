/*
 * Builds one drawtext filter that shows the caption from getInStart() for getInDuration() seconds.
 * It is reached through a lazily created shared instance whose fontDir is read from
 * OverlayUtils.cacheDir once. buildFilter escapes the caption, derives the shadow alpha from two
 * opacity strings, and writes its options with x before y.
 */
package com.mobile.intromaker.ffmpeg.text;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.model.VideoConfig;

public class SwappedFrameTextFilter {
    /**
     * Filled in by the first getInstance() call; getInstance() is synchronized, so only one
     * instance is built.
     */
    private static SwappedFrameTextFilter instance;

    /**
     * Read once at singleton creation. Later reassignment of cacheDir is not picked up.
     */
    String fontDir = OverlayUtils.cacheDir;

    public static synchronized SwappedFrameTextFilter getInstance() {
        if (instance == null) {
            instance = new SwappedFrameTextFilter();
        }
        return instance;
    }

    /**
     * The backslash pass runs first so that it does not double the escapes added for quotes and
     * colons. Colons need escaping because they separate drawtext options. A null caption stays
     * null.
     */
    private static String escapeText(String text) {
        if (text == null) {
            return null;
        }
        String escaped = text.replace("\\", "\\\\").replace("'", "\\'").replace(":", "\\:");
        return escaped.replace("'", "'\\''");
    }

    public String buildFilter(VideoConfig videoConfig) {
        float start = videoConfig.getInStart();
        // For example, getInStart() 1 and getInDuration() 2.5 enable the text for t in [1,3.5].
        float end = videoConfig.getInStart() + videoConfig.getInDuration();

        String y = videoConfig.getYExpression();
        String x = videoConfig.getXExpression();

        // A shadow opacity of "25" gives 0.25. Non-numeric input makes either parse call throw
        // NumberFormatException.
        float alpha = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        // Text opacity must be 100 or more for the shadow alpha to survive; otherwise it is
        // written as @0.0.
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
        // x comes before y here. y is the last option and carries no trailing colon.
        filters.append("x=" + x + ":");
        filters.append("y=" + y);

        return filters.toString();
    }
}
