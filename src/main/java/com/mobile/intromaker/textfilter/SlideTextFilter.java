/*
 * Chains five drawtext filters with commas so that one caption moves through timed steps over the
 * getOutStart()/getOutDuration() span. All steps share the font, colors, shadow and border taken
 * from the config, plus the caption escaped by escapeText. They differ only in their enable window
 * and y expression, which moves through the -20, +20, -20 and 0 pixel offsets around
 * getYExpression() and then a linear slide to y=0. getInstance() provides one lazily built object,
 * and its fontDir is fixed at that time.
 */
package com.mobile.intromaker.textfilter;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.model.VideoConfig;

public class SlideTextFilter {
    /**
     * Assigned once by the synchronized getInstance().
     */
    private static SlideTextFilter instance;
    /**
     * Read once, when the single instance is created. Later reassignments of
     * OverlayUtils.cacheDir do not reach this instance.
     */
    String fontDir = OverlayUtils.cacheDir;

    public static synchronized SlideTextFilter getInstance() {
        if (instance == null) {
            instance = new SlideTextFilter();
        }
        return instance;
    }

    /**
     * Backslashes are doubled before the quote and colon escapes, so those added backslashes are
     * not doubled. A null caption returns null, and the concatenation then writes it as the word
     * null.
     */
    private static String escapeText(String text) {
        if (text == null) {
            return null;
        }
        String escaped = text.replace("\\", "\\\\").replace("'", "\\'").replace(":", "\\:");
        return escaped.replace("'", "'\\''");
    }

    /**
     * The five steps are appended in time order. Each step except the last ends with a comma, so
     * ffmpeg receives a single chain.
     */
    public String buildFilter(VideoConfig videoConfig) {

        // Five consecutive drawtext steps: the text bounces between two offsets around its
        // position, rests there, then slides towards y=0 until the end of its display time.
        float start = videoConfig.getOutStart();
        // Step boundaries are fractions of the getOutDuration() span starting at getOutStart(). For
        // example, with a start of 2 and a span of 10 the windows are 2-3, 3-4, 4-5, 5-6 and 6-12.
        // The products are computed in double and cast back to float.
        float end1 = (float) (videoConfig.getOutStart() + (videoConfig.getOutDuration() * 0.1));

        float end2 = (float) (videoConfig.getOutStart() + (videoConfig.getOutDuration() * 0.2));

        // The cast also shortens the printed value. For example, 2 + 3 * 0.1 is 2.3000000000000003
        // as a double but prints as 2.3 once it is a float.
        float end3 = (float) (videoConfig.getOutStart() + (videoConfig.getOutDuration() * 0.3));

        float end4 = (float) (videoConfig.getOutStart() + (videoConfig.getOutDuration() * 0.4));

        // end5 is plain float addition, so the last window ends exactly at getOutStart() +
        // getOutDuration().
        float end5 = videoConfig.getOutStart() + videoConfig.getOutDuration();

        // getYExpression() is spliced in raw as a y expression, so it must be valid drawtext
        // expression syntax. These two positions offset it by +20 and -20 pixels.
        String top = "(" + videoConfig.getYExpression() + "+(+" + 20 + "))";
        String bottom = "(" + videoConfig.getYExpression() + "+(-" + 20 + "))";
        // The parentheses let the fifth step subtract and scale center without operator precedence
        // mixing with the inner expression.
        String center = "(" + videoConfig.getYExpression() + ")";

        // "50" gives 0.5. Non-numeric opacity strings throw NumberFormatException.
        float alpha = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        // Opacity of 99 or less writes every shadow color with alpha 0.
        if (Integer.parseInt(videoConfig.getOpacity()) <= 99) {
            alpha = 0;
        }

        StringBuffer filters = new StringBuffer();
        // First step, from start to end1, draws at the -20 offset.
        filters.append("drawtext=");
        filters.append("enable='between(t," + start + "," + end1 + ")':");
        filters.append("fontfile=" + fontDir + "/" + videoConfig.getFontFile() + ":");
        filters.append("fontsize=" + videoConfig.getFontSize() + ":");
        filters.append("fontcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor()) + ":");
        filters.append("text='" + escapeText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        filters.append("y=" + bottom + ":");
        // The comma closes this drawtext and starts the next filter in the chain.
        filters.append("x=" + videoConfig.getXExpression() + ",");



        ////////SECOND FRAME FILTER START///////

        filters.append("drawtext=");
        // Second step, from end1 to end2, draws at the +20 offset.
        filters.append("enable='between(t," + end1 + "," + end2 + ")':");
        filters.append("fontfile=" + fontDir + "/" + videoConfig.getFontFile() + ":");
        filters.append("fontsize=" + videoConfig.getFontSize() + ":");
        filters.append("fontcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor()) + ":");
        filters.append("text='" + escapeText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        filters.append("y=" + top + ":");
        filters.append("x=" + videoConfig.getXExpression() + ",");

        ////////END SECOND FRAME FILTER///////


        ////////THIRD FRAME FILTER START///////

        filters.append("drawtext=");
        // Third step, from end2 to end3, goes back to the -20 offset.
        filters.append("enable='between(t," + end2 + "," + end3 + ")':");
        filters.append("fontfile=" + fontDir + "/" + videoConfig.getFontFile() + ":");
        filters.append("fontsize=" + videoConfig.getFontSize() + ":");
        filters.append("fontcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor()) + ":");
        filters.append("text='" + escapeText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        filters.append("y=" + bottom + ":");
        filters.append("x=" + videoConfig.getXExpression() + ",");

        ////////END THIRD FRAME FILTER///////

        ////////FOURTH FRAME FILTER START///////

        filters.append("drawtext=");
        // Fourth step, from end3 to end4, rests at the unshifted position.
        filters.append("enable='between(t," + end3 + "," + end4 + ")':");
        filters.append("fontfile=" + fontDir + "/" + videoConfig.getFontFile() + ":");
        filters.append("fontsize=" + videoConfig.getFontSize() + ":");
        filters.append("fontcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor()) + ":");
        filters.append("text='" + escapeText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        filters.append("y=" + center + ":");
        filters.append("x=" + videoConfig.getXExpression() + ",");

        ////////END FOURTH FRAME FILTER///////

        ////////FIFTH FRAME FILTER START///////

        filters.append("drawtext=");
        // Fifth step runs from end4 to end5, which covers the remaining 60% of the span.
        filters.append("enable='between(t," + end4 + "," + end5 + ")':");
        filters.append("fontfile=" + fontDir + "/" + videoConfig.getFontFile() + ":");
        filters.append("fontsize=" + videoConfig.getFontSize() + ":");
        filters.append("fontcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor()) + ":");
        filters.append("text='" + escapeText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");

        // y moves linearly from center at end4 to 0 at end5. With end4 6 and end5 12, t=9 gives
        // center + (0 - center) * 3 / 6, which is half of center. Quoting keeps the whole
        // expression as one option value.
        filters.append("y='" + center + "+(" + 0 + "-" + center +
                ")*(t-" + end4 + ")/(" + end5 +
                "-" + end4 + ")':");
        // x is the final option of the final step, so the chain ends with no comma or colon.
        filters.append("x=" + videoConfig.getXExpression());


        ////////END FIFTH FRAME FILTER///////
        return filters.toString();
    }
}
