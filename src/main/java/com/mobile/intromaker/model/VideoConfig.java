/*
 * Holds every setting for one video: canvas size and resolution, text content and its font,
 * colour, border, shadow and placement, in and out animation timing, clip and audio options, and
 * playback values kept as strings. Each field starts at a fixed default, and most accessors store
 * or return values as given with no range checks; getCaption and getShadowOpacity convert on the
 * way out. The fields have package access, so other classes in this package can read and write
 * them without the accessors. Related values sit in separate fields that nothing keeps in step,
 * such as resolution against width and height, or yOffset against offsetY.
 */
package com.mobile.intromaker.model;

/**
 * 默认 video 设置
 */
public class VideoConfig {

    /**
     * Starts null; no default background is set here, so readers must handle a missing path.
     */
    String backgroundPath;
    /**
     * videoDuration, quality and textColor have no default and start at 0.
     */
    int videoDuration, quality, textColor;
    /**
     * Int rotation, unused by the filters.
     */
    int rotation;
    /**
     * xExpression and yExpression are the ffmpeg x and y of the text, e.g. "(w-text_w)*0.5". caption
     * and headline below hold CharSequence, so they can carry styled text such as a Spanned.
     */
    String xExpression,yExpression;
    /**
     * scaleX and scaleY start at 0, not 1, like fontSize and offsetY.
     */
    float scaleX, scaleY, fontSize,offsetY;
    /**
     * getHeadline hands back the same object that was set; getCaption gives it as plain text.
     */
    CharSequence caption, headline;
    /**
     * Border width and colour start at 0, and strokeWidth below is a separate float with its own
     * default of 0.
     */
    float borderWidth;
    int borderColor;
    float letterSpacing;
    /**
     * The shadow offsets are strings, like the text expressions, and start null until setShadowX
     * and setShadowY run.
     */
    String shadowX, shadowY;
    float strokeWidth, shadowOpacity;
    /**
     * A bare file name, not a path, kept until setFontFile replaces it.
     */
    String fontFile = "Aileron-Regular.otf";
    float lineSpacing = 1.5f;
    /**
     * shadowColor and yOffset default to -30. The in and out windows are in seconds.
     */
    int shadowColor = -30, yOffset= -30;
    /**
     * The in window runs from inStart for inDuration seconds: inStart 1.5 with inDuration 0.5
     * covers 1.5 to 2.0. Both at 0 give an empty window at the start.
     */
    float inStart = 0, inDuration= 0;
    /**
     * The out window works the same way: outStart 8 with outDuration 2 covers 8 to 10. Nothing
     * here keeps it within videoDuration or after the in window.
     */
    float outStart = 0, outDuration = 0;
    /**
     * repeatCount starts at 1. The animation ids and the music fade start at 0.
     */
    int repeatCount =1 , inAnimation = 0, musicFade = 0, outAnimation= 0;
    /**
     * audioInput and note start empty rather than null.
     */
    String audioInput = "";
    /**
     * sampleId starts null, unlike audioInput and note.
     */
    String sampleId;
    String videoSource = "intromaker";
    /**
     * resolution and the width and height ints describe the same 1280 by 720 size in two forms;
     * each setter changes only its own field, so moving to 1920 by 1080 needs
     * setResolution("1920*1080") plus setWidth and setHeight to keep them matching.
     */
    String resolution = "1280*720";
    int width = 1280, height =720;
    /**
     * The audio and watermark flags default on. overlayAdded below defaults off.
     */
    boolean audioAdded = true;
    boolean watermarkAdded = true;
    String note = "";
    /**
     * overlay is an int chosen by the caller and starts at 0; whether an overlay is applied is
     * held apart in overlayAdded, so both need setting.
     */
    int overlay =0;
    boolean overlayAdded = false;
    /**
     * Clip bounds both start at 0, an empty range, and the setters accept any pair, including an
     * end before the start.
     */
    int clipStart = 0, clipEnd = 0;
    /**
     * Four playback values kept as text; the setters store any string without checking that it
     * parses as a number.
     */
    String startTime = "0", maxFrames = "60", sampleRate = "30", volume= "100";
    /**
     * transitionCount starts at 3 and is separate from repeatCount, which setRepeatCount writes.
     */
    int transitionCount = 3;
    /**
     * opacity is a string like the values above, unlike the float shadowOpacity.
     */
    String opacity = "100";
    String speed = "1", zoom ="6", pitch="1";
    String fillMode = "empty";
    /**
     * Text position in the frame, starting at 0,0; these floats are independent of the string
     * xExpression and yExpression.
     */
    float posX = 0.f;
    float posY = 0.f;

    public CharSequence getHeadline() {
        return headline;
    }

    public void setHeadline(CharSequence headline) {
        this.headline = headline;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOverlay() {
        return overlay;
    }

    public void setOverlay(int overlay) {
        this.overlay = overlay;
    }

    public boolean isOverlayAdded() {
        return overlayAdded;
    }

    public void setOverlayAdded(boolean overlayAdded) {
        this.overlayAdded = overlayAdded;
    }

    /**
     * Reads the int yOffset, default -30; the float offsetY read by getOffsetY is a different
     * field with default 0.
     */
    public int getYOffset() {
        return yOffset;
    }

    /**
     * Writes only the int yOffset; offsetY is left as it was.
     */
    public void setYOffset(int offset) {
        this.yOffset = offset;
    }

    public boolean isWatermarkAdded() {
        return watermarkAdded;
    }

    public void setWatermarkAdded(boolean watermarkAdded) {
        this.watermarkAdded = watermarkAdded;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public int getClipStart() {
        return clipStart;
    }

    public void setClipStart(int clipStart) {
        this.clipStart = clipStart;
    }

    public int getClipEnd() {
        return clipEnd;
    }

    public void setClipEnd(int clipEnd) {
        this.clipEnd = clipEnd;
    }

    public boolean isAudioAdded() {
        return audioAdded;
    }

    public void setAudioAdded(boolean audioAdded) {
        this.audioAdded = audioAdded;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getSampleId() {
        return sampleId;
    }

    public void setSampleId(String sampleId) {
        this.sampleId = sampleId;
    }

    public String getAudioInput() {
        return audioInput;
    }

    public void setAudioInput(String audioInput) {
        this.audioInput = audioInput;
    }

    public int getMusicFade() {
        return musicFade;
    }

    public void setMusicFade(int musicFade) {
        this.musicFade = musicFade;
    }


    public String getFontFile() {
        return fontFile;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * Returns caption.toString(), so any styling spans in the stored text are dropped; a null
     * caption returns null instead of the text "null".
     */
    public String getCaption() {
        return caption == null ? null : caption.toString();
    }

    public void setCaption(CharSequence caption) {
        this.caption = caption;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getXExpression() {
        return xExpression;
    }

    public void setXExpression(String xExpression) {
        this.xExpression = xExpression;
    }

    public String getYExpression() {
        return yExpression;
    }

    public void setYExpression(String yExpression) {
        this.yExpression = yExpression;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    /**
     * Returns shadowColor as stored; its default is -30, the same as yOffset.
     */
    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public String getShadowX() {
        return shadowX;
    }

    public void setShadowX(String shadowX) {
        this.shadowX = shadowX;
    }

    public String getShadowY() {
        return shadowY;
    }

    public void setShadowY(String shadowY) {
        this.shadowY = shadowY;
    }

    public float getInStart() {
        return inStart;
    }

    public void setInStart(float inStart) {
        this.inStart = inStart;
    }

    public float getInDuration() {
        return inDuration;
    }

    public void setInDuration(float inDuration) {
        this.inDuration = inDuration;
    }

    /**
     * Despite the parameter name, this stores into repeatCount, default 1, and leaves
     * transitionCount unchanged.
     */
    public void setRepeatCount(int transitionCount) {
        this.repeatCount = transitionCount;
    }

    public int getInAnimation() {
        return inAnimation;
    }

    public void setInAnimation(int inAnimation) {
        this.inAnimation = inAnimation;
    }

    public float getOutStart() {
        return outStart;
    }

    public void setOutStart(float outStart) {
        this.outStart = outStart;
    }

    public float getOutDuration() {
        return outDuration;
    }

    public void setOutDuration(float outDuration) {
        this.outDuration = outDuration;
    }

    public int getOutAnimation() {
        return outAnimation;
    }

    public void setOutAnimation(int outAnimation) {
        this.outAnimation = outAnimation;
    }

    /**
     * Returns 0 until setScaleX runs, so a reader multiplying by it gets 0 rather than the
     * unscaled size.
     */
    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Shadow alpha in percent, as the text the filters parse ("50.0" is half).
     */
    public String getShadowOpacity() {
        // Converts with String.valueOf, so the default 0 returns "0.0" and 75f returns "75.0".
        return String.valueOf(shadowOpacity);
    }

    public void setShadowOpacity(float shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getMaxFrames() {
        return maxFrames;
    }

    public void setMaxFrames(String maxFrames) {
        this.maxFrames = maxFrames;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getSampleRate() {
        return sampleRate;
    }

    public int getTransitionCount() {
        return transitionCount;
    }

    public void setTransitionCount(int transCount) {
        this.transitionCount = transCount;
    }

    /**
     * Reads the float offsetY, not the int yOffset.
     */
    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returned as stored text, "1" by default; callers that need a number must parse it.
     */
    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getZoom() {
        return zoom;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }

    public String getPitch() {
        return pitch;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }
}
