package com.mobile.intromaker.drawtext2;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds one drawtext filter in which x slides from the x expression to 0 while y stays fixed at
 * the y expression.
 */
public class ScrollXFromRightFilter {

    private static ScrollXFromRightFilter sharedInstance = null;
    /**
     * Read once when the shared instance is built, so later changes to cacheDir are not picked
     * up.
     */
    String fontDir = OverlayUtils.cacheDir;

    /**
     * Lazily creates the single shared instance. It is synchronized so two concurrent first calls
     * cannot build two instances.
     */
    public static synchronized ScrollXFromRightFilter getInstance() {

        if (sharedInstance == null) {
            sharedInstance = new ScrollXFromRightFilter();
        }

        return (sharedInstance);
    }


    public String buildFilter(VideoConfig videoConfig) {

        float enableStartTime = videoConfig.getOutStart();
        // The window starts at getOutStart and lasts getOutDuration. For example, 2 and 2 give
        // between(t,2.0,4.0).
        float enableEndTime = videoConfig.getOutStart() + videoConfig.getOutDuration();


        String scrollPosition = "(" + videoConfig.getXExpression() + ")";

        float shadowAlpha = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;
        int opacity = Integer.parseInt(videoConfig.getOpacity());
        // Shadow alpha "50" becomes 0.5, but it is forced to 0 unless opacity is at least 100.
        // Both strings must parse as numbers, otherwise this throws NumberFormatException.
        if (opacity <= 99) {
            shadowAlpha = 0f;
        }

        StringBuffer videoFilter = new StringBuffer();
        videoFilter.append("drawtext=");

        videoFilter.append("enable='between(t," + enableStartTime + "," + enableEndTime + ")':");

        videoFilter.append("fontfile=" + fontDir + "/" + videoConfig.getFontFile() + ":");
        videoFilter.append("fontsize=" + videoConfig.getFontSize() + ":");
        videoFilter.append("fontcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor()) + ":");
        videoFilter.append("text='" + TailTextFilter.escapeText(videoConfig.getCaption()) + "':");
        videoFilter.append("shadowx=" + videoConfig.getShadowX() + ":");
        videoFilter.append("shadowy=" + videoConfig.getShadowY() + ":");
        videoFilter.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + shadowAlpha + ":");
        videoFilter.append("borderw=" + videoConfig.getBorderWidth() + ":");
        videoFilter.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");


        // With an x of 400, start 2 and end 4, t=3 gives x=200. A zero-length window leaves a zero
        // divisor.
        int endPos = 0;

        // moves linearly from scrollPosition to endPos over the enable interval
        videoFilter.append("x=" + "'" + scrollPosition + "+(" + endPos + "-" + scrollPosition + ")*(t-" + enableStartTime + ")/(" + enableEndTime + "-" + enableStartTime + ")" + "'" + ":");
        // This is the last option, so it has no trailing colon.
        videoFilter.append("y=" + videoConfig.getYExpression());


        return videoFilter.toString();
    }

}
