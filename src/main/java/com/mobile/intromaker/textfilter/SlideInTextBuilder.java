/*
 * Builds an FFmpeg chain of five drawtext filters that all draw the same caption with the same
 * font, colours, shadow and border, each switched on for one time window by
 * enable='between(t,...)'. The first window moves x linearly from 1000 to getXExpression(). The
 * next three place it 20 to the left, 20 to the right and 20 to the left of that target, and the
 * last holds it at getXExpression(). The filters are joined with commas in time order and the last
 * has none, so the result is a single chain. getInstance() hands out one shared builder, and the
 * method keeps no state between calls.
 */
package com.mobile.intromaker.textfilter;

import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.model.VideoConfig;

public class SlideInTextBuilder {

    private static SlideInTextBuilder instance;

    /**
     * Creates the one instance on first call; synchronized stops two threads that arrive together
     * from each building their own.
     */
    public static synchronized SlideInTextBuilder getInstance() {
        if (instance == null) {
            instance = new SlideInTextBuilder();
        }
        return instance;
    }

    // Getting the Font Folder path
    String fontDir = OverlayUtils.cacheDir;

    // Slides the text in from x=1000, then shakes it left and right before it settles
    public String buildSlideInFilter(VideoConfig videoConfig) {

        // The run starts at getInStart() and lasts getInDuration(). The slide takes the first
        // 60% and each later segment takes 10%. A start of 1 with length 5 gives t2 4, t3 4.5, t4
        // 5, t5 5.5 and t6 6.
        float t1 = videoConfig.getInStart();
        float t2 = (float) (videoConfig.getInStart() + videoConfig.getInDuration()*0.6);
        float t3 = (float) (videoConfig.getInStart() + videoConfig.getInDuration()*0.7);
        float t4 = (float) (videoConfig.getInStart() + videoConfig.getInDuration()*0.8);
        float t5 = (float) (videoConfig.getInStart() + videoConfig.getInDuration()*0.9);
        float t6 = videoConfig.getInStart() + videoConfig.getInDuration();

        // Inserted as is, so it must already be a valid drawtext x expression; both the slide
        // expression and the final window end on this value.
        String xPos = videoConfig.getXExpression();

        // These are offsets of 20 to either side of getXExpression(). The parentheses keep the sum
        // correct when getXExpression() holds an expression rather than a number.
        String xRight = "(" + videoConfig.getXExpression() + "+" + "(+" + 20 + ")" + ")";
        String xLeft = "(" + videoConfig.getXExpression() + "+" + "(-" + 20 + ")" + ")";

        // Shadow opacity is a percentage string, so 60 becomes 0.6 and is written after the shadow
        // colour as @0.6. It is parsed before the opacity check, so a non-numeric value throws
        // NumberFormatException even when the result would then be replaced by 0.
        float alpha = Float.parseFloat(videoConfig.getShadowOpacity()) / 100;

        // getOpacity() must parse as an int; 100 keeps the shadow alpha, while 99 or less writes
        // @0.0, a fully transparent shadow.
        if (Integer.parseInt(videoConfig.getOpacity()) <= 99) {
            alpha = 0;
        }
        // All five segments go into this one buffer in window order, and each segment but the last
        // ends its y option with a comma, which chains it to the next drawtext.
        StringBuffer filters = new StringBuffer();

        filters.append("drawtext=");
        filters.append("enable='between(t,"+t1+","+t2+")':");
        filters.append("fontfile="+fontDir+"/"+videoConfig.getFontFile()+":");
        // getFontSize() is the same in every window; only x changes from one segment to the next.
        filters.append("fontsize="+videoConfig.getFontSize()+":");
        filters.append("fontcolor="+ IntroFileHelper.getInstance().toHexColor(videoConfig.getTextColor())+":");
        filters.append("text='" + escapeDrawText(videoConfig.getCaption()) + "':");
        filters.append("shadowx=" + videoConfig.getShadowX() + ":");
        filters.append("shadowy=" + videoConfig.getShadowY() + ":");
        filters.append("shadowcolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getShadowColor()) + "@" + alpha + ":");
        filters.append("borderw=" + videoConfig.getBorderWidth() + ":");
        filters.append("bordercolor=" + IntroFileHelper.getInstance().toHexColor(videoConfig.getBorderColor()) + ":");
        // x moves linearly from 1000 at t1 to getXExpression() at t2. With a target of 100, t1 1 and t2
        // 4, at t 2.5 it is 1000 + (100-1000)*0.5 = 550. The single quotes keep the whole
        // expression as one option value.
        filters.append("x='" + 1000 + "+" + "(" + xPos + "-" + 1000 + ")*" + "(t" + "-" + t1 + ")/(" + t2 + "-" + t1 + ")" + "':");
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
        // With getXExpression() 100 this writes x=(100+(-20)), which evaluates to 80, while xRight
        // gives (100+(+20)), 120.
        filters.append("x=" + xLeft + ":");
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
        filters.append("x=" + xRight + ":");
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
        filters.append("x=" + xLeft + ":");
        filters.append("y=" + videoConfig.getYExpression()+",");

        // The final window, t5 to t6, draws the text at rest at getXExpression(); no filter in
        // this chain draws anything before t1 or after t6.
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
        filters.append("x=" + xPos + ":");
        // The last y has no comma after it, so the returned chain ends on a complete filter and
        // can be joined to others with a comma.
        filters.append("y=" + videoConfig.getYExpression());

        return filters.toString();
    }

    // Escapes the text for drawtext expansion, filter option parsing and the quoted filtergraph value
    private static String escapeDrawText(String text) {
        // A null caption returns null, which the callers' string concatenation then writes as the
        // word null inside text=''.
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
                    // A percent sign, which drawtext can treat as the start of an expansion,
                    // leaves here as two backslashes followed by %.
                    escaped.append("\\\\%");
                    break;
                case '\'':
                    escaped.append("\\'\\''");
                    break;
                case ':':
                    // A colon gets one backslash, so a caption 10:30 is written as 10\:30 and does
                    // not end the text option.
                    escaped.append("\\:");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

}
