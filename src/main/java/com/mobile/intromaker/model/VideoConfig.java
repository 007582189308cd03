package com.mobile.intromaker.model;

/**
 * 默认 video 设置
 */
public class VideoConfig {

    /**
     * Defaults used for a video. Fields are package-private, so classes in this package can bypass
     * the setters. Values without an initialiser start at 0, false or null.
     */
    String backgroundPath;
    /**
     * frameRate, quality and duration have no default and start at 0.
     */
    int frameRate, quality, duration;
    /**
     * Int rotation, independent of the float rotationAngle below.
     */
    int rotation;
    /**
     * title and subtitle are plain strings. caption and headline below hold CharSequence, so they
     * can carry styled text such as a Spanned.
     */
    String title,subtitle;
    /**
     * scaleX and scaleY start at 0, not 1, like the float offsets.
     */
    float scaleX, scaleY, offsetX,offsetY;
    /**
     * getHeadline hands back the same object that was set; getCaption gives it as plain text.
     */
    CharSequence caption, headline;
    float textSize;
    int textColor;
    float letterSpacing;
    String backgroundMusic, coverImage;
    float strokeWidth, shadowOpacity;
    /**
     * Font stored as a file name only, not a path.
     */
    String fontFile = "Aileron-Regular.otf";
    float lineSpacing = 1.5f;
    /**
     * Integer offsets default to -30 and are separate from the float offsetX and offsetY, which
     * start at 0. Setting one pair leaves the other unchanged.
     */
    int xOffset = -30, yOffset= -30;
    float translateX = 0, translateY= 0;
    float rotationAngle = 0, alpha = 0;
    /**
     * repeatCount starts at 1. The fades and delay start at 0.
     */
    int repeatCount =1 , fadeIn = 0, fadeOut = 0, delay= 0;
    /**
     * watermarkText and note start empty rather than null.
     */
    String watermarkText = "";
    String outputPath;
    String appName = "intromaker";
    /**
     * The resolution string and width/height are independent fields, and no setter updates the
     * other. Keep "1280*720" and 1280 by 720 in step by hand.
     */
    String resolution = "1280*720";
    int width = 1280, height =720;
    /**
     * Audio and autoplay default on. muted below defaults off and is a separate flag from
     * playAudio.
     */
    boolean autoPlay = true;
    boolean playAudio = true;
    String note = "";
    int progress =0;
    boolean muted = false;
    /**
     * Both ends of the clip default to 0. Nothing keeps clipStart at or before clipEnd.
     */
    int clipStart = 0, clipEnd = 0;
    /**
     * Numeric settings are kept as strings, for example startTime "0" and volume "100". Parse them
     * before arithmetic and expect a NumberFormatException on non-numeric text.
     */
    String startTime = "0", maxFrames = "60", sampleRate = "30", volume= "100";
    int transitionCount = 3;
    /**
     * opacity is a string like the values above, unlike the float shadowOpacity and alpha.
     */
    String opacity = "100";
    String speed = "1", zoom ="6", pitch="1";
    String fillMode = "empty";
    /**
     * posX and posY are a third position pair, apart from the offsets and translations.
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

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public int getYOffset() {
        return yOffset;
    }

    public void setYOffset(int offset) {
        this.yOffset = offset;
    }

    public boolean isPlayAudio() {
        return playAudio;
    }

    public void setPlayAudio(boolean playAudio) {
        this.playAudio = playAudio;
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

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getWatermarkText() {
        return watermarkText;
    }

    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }

    public int getFadeOut() {
        return fadeOut;
    }

    public void setFadeOut(int fadeOut) {
        this.fadeOut = fadeOut;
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

    public float getOffsetX() {
        return offsetX;
    }

    /**
     * The font size, which the other filters read as getOffsetX.
     */
    public float getFontSize() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public String getBackgroundMusic() {
        return backgroundMusic;
    }

    public void setBackgroundMusic(String backgroundMusic) {
        this.backgroundMusic = backgroundMusic;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    /**
     * Writes repeatCount. Despite the parameter name, the transitionCount field is changed only by
     * setTransitionCount.
     */
    public void setRepeatCount(int transitionCount) {
        this.repeatCount = transitionCount;
    }

    public int getFadeIn() {
        return fadeIn;
    }

    public void setFadeIn(int fadeIn) {
        this.fadeIn = fadeIn;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Exit animation length in seconds, which the other filters read as getAlpha.
     */
    public float getExitDuration() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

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
        return String.valueOf(shadowOpacity);
    }

    public String getShadowAlpha() {
        return getShadowOpacity();
    }

    public String getOpacityPercent() {
        return getShadowOpacity();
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
