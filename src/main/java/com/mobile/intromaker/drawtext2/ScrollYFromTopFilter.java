package com.mobile.intromaker.drawtext2;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds one drawtext filter in which y slides from 0 to the y expression while x stays fixed at
 * the x expression.
 */
public class ScrollYFromTopFilter {

    private static ScrollYFromTopFilter sharedInstance = null;
    /**
     * Read once when the shared instance is built, so later changes to cacheDir are not picked
     * up.
     */
    String fontDir = OverlayUtils.cacheDir;

    /**
     * Lazily creates the single shared instance. It is synchronized so two concurrent first calls
     * cannot build two instances.
     */
    public static synchronized ScrollYFromTopFilter getInstance() {

        if (sharedInstance == null) {
            sharedInstance = new ScrollYFromTopFilter();
        }

        return (sharedInstance);
    }


    public String buildFilter(VideoConfig videoConfig) {

        float enableStartTime = videoConfig.getInStart();
        // The window end is start plus length. For example, start 2 and length 3 give
        // between(t,2.0,5.0).
        float enableEndTime = videoConfig.getInStart() + videoConfig.getInDuration();

        String scrollPosition = videoConfig.getYExpression();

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

        // With start 2, end 5 and a y of 300, t=3.5 gives y=150. Equal start and end leave a
        // zero divisor in the expression.
        int startPos = 0;

        // moves linearly from startPos to scrollPosition over the enable interval
        videoFilter.append("y=" + "'" + startPos + "+(" + scrollPosition + "-" + startPos + ")*(t-" + enableStartTime + ")/(" + enableEndTime + "-" + enableStartTime + ")" + "'" + ":");
        // This is the last option, so it has no trailing colon.
        videoFilter.append("x=" + videoConfig.getXExpression());


        return videoFilter.toString();
    }
}
