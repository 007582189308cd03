/*
 * Produces the drawtext filter for the getOutStart()/getOutDuration() window of a VideoConfig.
 * getInstance() lazily makes one shared object, and fontDir is fixed from OverlayUtils.cacheDir at
 * that point. buildFilter reads the config, escapes its caption, works out the shadow alpha, and
 * returns one colon-separated option string.
 */
package com.mobile.intromaker.ffmpeg.text;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds one drawtext filter timed from getOutStart() for getOutDuration() seconds, at a fixed x/y.
 */
public class FrameTimedTextFilter {
    /**
     * Built on the first getInstance() call and reused after that.
     */
    private static FrameTimedTextFilter instance;

    /**
     * Taken from OverlayUtils.cacheDir once, when the singleton is first created.
     */
    String fontDir = OverlayUtils.cacheDir;

    public static synchronized FrameTimedTextFilter getInstance() {
        if (instance == null) {
            instance = new FrameTimedTextFilter();
        }
        return instance;
    }

    /**
     * Backslashes are doubled before quotes and colons get their escapes, so the added backslashes
     * are not doubled again. Null in gives null out, and buildFilter then writes it as the word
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
        float start = videoConfig.getOutStart();
        // For example, getOutStart() 4 and getOutDuration() 2 give between(t,4.0,6.0), because a
        // float concatenates with its decimal part.
        float end = videoConfig.getOutStart() + videoConfig.getOutDuration();

        String y = videoConfig.getYExpression();
        String x = videoConfig.getXExpression();

        // "60" becomes 0.6. A non-numeric string throws NumberFormatException here or in the
        // opacity check.
        float alpha = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        // At 99 or less the shadow is written with alpha 0, so it is only visible at opacity 100
        // or more.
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
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        // Both expressions are copied raw and must already be valid drawtext syntax. x closes the
        // string without a colon.
        filters.append("y=" + y + ":");
        filters.append("x=" + x);

        return filters.toString();
    }
}
