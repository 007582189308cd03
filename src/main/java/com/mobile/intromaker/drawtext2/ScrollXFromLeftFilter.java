package com.mobile.intromaker.drawtext2;

import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.ffmpeg.text.TailTextFilter;
import com.mobile.intromaker.model.VideoConfig;

/**
 * Builds one drawtext filter in which x slides from 1000 to the title value while y stays fixed at
 * the subtitle value.
 */
public class ScrollXFromLeftFilter {

    private static ScrollXFromLeftFilter sharedInstance = null;
    /**
     * Read once when the shared instance is built, so later changes to pendingUrl are not picked
     * up.
     */
    String fontDir = OverlayUtils.pendingUrl;

    /**
     * Lazily creates the single shared instance. It is synchronized so two concurrent first calls
     * cannot build two instances.
     */
    public static synchronized ScrollXFromLeftFilter getInstance() {

        if (sharedInstance == null) {
            sharedInstance = new ScrollXFromLeftFilter();
        }
        return (sharedInstance);
    }


    public String buildFilter(VideoConfig intro) {

        float enableStartTime = intro.getInStart();
        // The window end is start plus length. For example, start 0 and length 4 give
        // between(t,0.0,4.0).
        float enableEndTime = intro.getInStart() + intro.getInDuration();


        String scrollPosition = intro.getXExpression();

        float shadowAlpha = Float.parseFloat(intro.getShadowOpacity()) / 100;
        int opacity = Integer.parseInt(intro.getOpacity());
        // Shadow alpha "50" becomes 0.5, but it is forced to 0 unless opacity is at least 100.
        // Both strings must parse as numbers, otherwise this throws NumberFormatException.
        if (opacity <= 99) {
            shadowAlpha = 0f;
        }

        StringBuffer videoFilter = new StringBuffer();
        videoFilter.append("drawtext=");

        videoFilter.append("enable='between(t," + enableStartTime + "," + enableEndTime + ")':");

        videoFilter.append("fontfile=" + fontDir + "/" + intro.getFontFile() + ":");
        videoFilter.append("fontsize=" + intro.getFontSize() + ":");
        videoFilter.append("fontcolor=" + IntroFileHelper.getInstance().toHexColor(intro.getTextColor()) + ":");
        videoFilter.append("text='" + TailTextFilter.escapeText(intro.getCaption()) + "':");
        videoFilter.append("shadowx=" + intro.getShadowX() + ":");
        videoFilter.append("shadowy=" + intro.getShadowY() + ":");
        videoFilter.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(intro.getShadowColor()) + "@" + shadowAlpha + ":");
        videoFilter.append("borderw=" + intro.getBorderWidth() + ":");
        videoFilter.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(intro.getBorderColor()) + ":");

        // With title 200, start 0 and end 4, t=1 gives x=800. A zero-length window leaves a zero
        // divisor.
        int startPos = 1000;

        // moves linearly from startPos to scrollPosition over the enable interval
        videoFilter.append("x=" + "'" + startPos + "+(" + scrollPosition + "-" + startPos + ")*(t-" + enableStartTime + ")/(" + enableEndTime + "-" + enableStartTime + ")" + "'" + ":");
        // This is the last option, so it has no trailing colon.
        videoFilter.append("y=" + intro.getYExpression());


        return videoFilter.toString();
    }

}
