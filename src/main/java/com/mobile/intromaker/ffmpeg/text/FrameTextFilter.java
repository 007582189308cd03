/*
 * Turns one VideoConfig into a single ffmpeg drawtext filter string that shows the caption during
 * the getInStart()/getInDuration() window. Callers go through getInstance(), which builds one
 * shared object and fixes its fontDir at that moment. buildFilter then reads every styling value
 * from the config, escapes the caption with escapeText, and joins the options with colons in a
 * fixed order.
 */
package com.mobile.intromaker.ffmpeg.text;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.model.VideoConfig;

public class FrameTextFilter {
    /**
     * Created lazily by getInstance(); the synchronized getter keeps two threads from each
     * building an instance.
     */
    private static FrameTextFilter instance;

    /**
     * Captured when the single instance is built. Later changes to OverlayUtils.cacheDir are not
     * seen.
     */
    String fontDir = OverlayUtils.cacheDir;

    public static synchronized FrameTextFilter getInstance() {
        if (instance == null) {
            instance = new FrameTextFilter();
        }
        return instance;
    }

    /**
     * Backslashes are doubled first; if that pass ran later it would also double the backslashes
     * added before quotes and colons. Colons get a backslash because ':' separates drawtext
     * options. A null caption returns null, and string concatenation in buildFilter then writes
     * the word null as the text.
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
        // The window runs from getInStart() for getInDuration() seconds. For example, 1.5 and 3
        // give between(t,1.5,4.5).
        float end = videoConfig.getInStart() + videoConfig.getInDuration();

        String y = videoConfig.getYExpression();
        String x = videoConfig.getXExpression();

        // Shadow opacity is a percentage string, so "60" gives 0.6. Both parse calls throw
        // NumberFormatException on text that is not a number.
        float alpha = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        // Any text opacity of 99 or less forces a fully transparent shadow, so only 100 or more
        // keeps the computed alpha. For example, opacity 80 with shadow opacity 60 writes @0.0.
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
        // The color from toHexColor is followed by @ and alpha, which sets how opaque the shadow
        // is.
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        // Position expressions go in unescaped, so they must already be valid drawtext syntax, and
        // a bare colon in them would split the option.
        filters.append("y=" + y + ":");
        // x is the last option, so it takes no trailing colon.
        filters.append("x=" + x);

        return filters.toString();
    }
}
