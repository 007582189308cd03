/*
 * Creates a drawtext filter for the stretch between two timing windows of a VideoConfig.
 * getInstance() hands out one shared object whose fontDir is fixed when it is built. buildFilter
 * works out the start and end times, the escaped caption and the shadow alpha, and writes them
 * with the config's style values into one colon-separated string.
 */
package com.mobile.intromaker.ffmpeg.text;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Draws the caption from the end of the getInStart()/getInDuration() window until the
 * getOutStart() time.
 */
public class TailTextFilter {
    /**
     * Built lazily by the synchronized getInstance().
     */
    private static TailTextFilter instance;

    /**
     * Fixed at singleton creation from OverlayUtils.cacheDir.
     */
    String fontDir = OverlayUtils.cacheDir;

    public static synchronized TailTextFilter getInstance() {
        if (instance == null) {
            instance = new TailTextFilter();
        }
        return instance;
    }

    /**
     * Unlike the private copies in the other filter classes, this one is public, so any caller can
     * use it. Backslashes are doubled first so that the escapes added later are not doubled. A
     * null input gives null.
     */
    public static String escapeText(String text) {
        if (text == null) {
            return null;
        }
        String escaped = text.replace("\\", "\\\\").replace("'", "\\'").replace(":", "\\:");
        return escaped.replace("'", "'\\''");
    }

    public String buildFilter(VideoConfig videoConfig) {
        // The end of this window is getOutStart(), so the span is the gap between the end of the
        // in-window and the out start.
        float end = videoConfig.getOutStart();
        // For example, 1.5 + 3 = 4.5, so with getOutStart() at 10 the text shows for t in
        // [4.5,10]. Nothing is drawn if that value is below the sum.
        float start = videoConfig.getInStart() + videoConfig.getInDuration();

        String y = videoConfig.getYExpression();
        String x = videoConfig.getXExpression();

        // "75" gives 0.75. Non-numeric opacity text throws NumberFormatException.
        float alpha = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        // Unless text opacity is 100 or more, the shadow alpha is forced to 0.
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
        // x is written before y, and y ends the option string.
        filters.append("x=" + x + ":");
        filters.append("y=" + y);

        return filters.toString();
    }
}
