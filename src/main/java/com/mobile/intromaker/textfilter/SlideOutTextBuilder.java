/*
 * Builds an FFmpeg chain of five drawtext filters for the exit of a caption, all with the same
 * text, font, colours, shadow and border, each enabled for one time window. The first four
 * windows, each 10% of getOutDuration(), place x 20 to the left, 20 to the right, 20 to the left,
 * then back at getXExpression(). The last 60% moves x linearly from getXExpression() to 0.
 * Segments are joined with commas in time order and the last has none. The single shared instance
 * from getInstance() keeps no per-call state.
 */
package com.mobile.intromaker.textfilter;

import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.model.VideoConfig;

public class SlideOutTextBuilder {

    private static SlideOutTextBuilder instance;

    /**
     * Lazily builds the one shared instance; synchronized so two threads calling it first at the
     * same time still get the same object.
     */
    public static synchronized SlideOutTextBuilder getInstance() {
        if (instance == null) {
            instance = new SlideOutTextBuilder();
        }
        return instance;
    }

    // Getting the Font Folder path
    String fontDir = OverlayUtils.cacheDir;

    // Shakes the text left and right, then slides it out towards x=0
    public String buildSlideOutFilter(VideoConfig videoConfig) {

        // The run starts at getOutStart() and lasts getOutDuration(). The first four segments take
        // 10% each and the slide takes the remaining 60%. A start of 2 with length 5 gives t2 2.5,
        // t3 3, t4 3.5, t5 4 and t6 7.
        float t1 = videoConfig.getOutStart();
        float t2 = (float) (videoConfig.getOutStart() + videoConfig.getOutDuration()*0.1);
        float t3 = (float) (videoConfig.getOutStart() + videoConfig.getOutDuration()*0.2);
        float t4 = (float) (videoConfig.getOutStart() + videoConfig.getOutDuration()*0.3);
        float t5 = (float) (videoConfig.getOutStart() + videoConfig.getOutDuration()*0.4);
        // t6 ends the whole exit, and the slide window t5 to t6 is six times as long as each shake
        // window: 3 s against 0.5 s in the example above.
        float t6 = videoConfig.getOutStart() + videoConfig.getOutDuration();

        String xPos = videoConfig.getXExpression();

        // These are offsets of 20 to either side of getXExpression(). The parentheses keep the sum
        // correct when getXExpression() holds an expression.
        String xRight = "(" + videoConfig.getXExpression() + "+" + "(+" + 20 + ")" + ")";
        String xLeft = "(" + videoConfig.getXExpression() + "+" + "(-" + 20 + ")" + ")";
        // xBack wraps getXExpression() alone so it is subtracted as a whole: for w/2-tw/2 the
        // slide writes 0.0-(w/2-tw/2) rather than 0.0-w/2-tw/2, which would subtract tw/2 instead
        // of adding it.
        String xBack = "(" + videoConfig.getXExpression() + ")";

        // Shadow opacity arrives as a percentage string: 60 gives 0.6, written after the shadow
        // colour as @0.6.
        float alpha = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        // At getOpacity() 99 or below the shadow alpha is written as 0.0, and a non-integer string
        // makes Integer.parseInt throw NumberFormatException.
        if (Integer.parseInt(videoConfig.getOpacity()) <= 99) {
            alpha = 0;
        }
        // One buffer holds all five segments in window order, and each ends its y option with a
        // comma except the last.
        StringBuffer filters = new StringBuffer();

        filters.append("drawtext=");
        filters.append("enable='between(t,"+t1+","+t2+")':");
        filters.append("fontfile="+fontDir+"/"+videoConfig.getFontFile()+":");
        // The font size is the same in every window; only the x option differs.
        filters.append("fontsize="+videoConfig.getFontSize()+":");
        filters.append("fontcolor="+ IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())+":");
        filters.append("text='" + escapeDrawText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        // The shake runs left, right, left, then returns to getXExpression() from t4 to t5.
        filters.append("x=" + xLeft + ":");
        filters.append("y=" + videoConfig.getYExpression()+",");

        filters.append("drawtext=");
        filters.append("enable='between(t,"+t2+","+t3+")':");
        filters.append("fontfile="+fontDir+"/"+videoConfig.getFontFile()+":");
        filters.append("fontsize="+videoConfig.getFontSize()+":");
        filters.append("fontcolor="+ IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())+":");
        filters.append("text='" + escapeDrawText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        // With getXExpression() 100 this is x=(100+(+20)), which evaluates to 120, while xLeft
        // gives (100+(-20)), 80.
        filters.append("x=" + xRight + ":");
        filters.append("y=" + videoConfig.getYExpression()+",");

        filters.append("drawtext=");
        filters.append("enable='between(t,"+t3+","+t4+")':");
        filters.append("fontfile="+fontDir+"/"+videoConfig.getFontFile()+":");
        filters.append("fontsize="+videoConfig.getFontSize()+":");
        filters.append("fontcolor="+ IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())+":");
        filters.append("text='" + escapeDrawText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        filters.append("x=" + xLeft + ":");
        filters.append("y=" + videoConfig.getYExpression()+",");

        filters.append("drawtext=");
        filters.append("enable='between(t,"+t4+","+t5+")':");
        filters.append("fontfile="+fontDir+"/"+videoConfig.getFontFile()+":");
        filters.append("fontsize="+videoConfig.getFontSize()+":");
        filters.append("fontcolor="+ IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())+":");
        filters.append("text='" + escapeDrawText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        // From t4 to t5 the text rests at its target, so the slide that follows starts from the
        // same place.
        filters.append("x=" + xPos + ":");
        filters.append("y=" + videoConfig.getYExpression()+",");

        filters.append("drawtext=");
        filters.append("enable='between(t,"+t5+","+t6+")':");
        filters.append("fontfile="+fontDir+"/"+videoConfig.getFontFile()+":");
        filters.append("fontsize="+videoConfig.getFontSize()+":");
        filters.append("fontcolor="+ IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())+":");
        filters.append("text='" + escapeDrawText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        // x falls linearly from xBack at t5 to 0 at t6. With a target of 100, t5 4 and t6 7, at t
        // 5.5 it is 100 + (0.0-100)*0.5 = 50. A zero getOutDuration() makes t6-t5, the divisor
        // here, zero.
        filters.append("x='" + xBack + "+" + "(" + 0.0f + "-" + xBack + ")*" + "(t" + "-" + t5 + ")/(" + t6 + "-" + t5 + ")" + "':");
        // Ends without a comma, so the returned string stops on a complete filter.
        filters.append("y=" + videoConfig.getYExpression());

        return filters.toString();
    }

    // Escapes the text for drawtext expansion, filter option parsing and the quoted filtergraph value
    private static String escapeDrawText(String text) {
        // A null caption gives null back, and the caller's concatenation then writes text='null'.
        if (text == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    // Doubled once, as in TailTextFilter, so the editor's \: \, \/ render as : , /.
                    escaped.append("\\\\");
                    break;
                case '%':
                    // Each % leaves as two backslashes and the sign, so a caption 50% is written
                    // as 50\\%.
                    escaped.append("\\\\%");
                    break;
                case '\'':
                    escaped.append("\\'\\''");
                    break;
                case ':':
                    // Each colon gets one backslash, so 10:30 is written 10\:30 and does not close
                    // the text option.
                    escaped.append("\\:");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

}
