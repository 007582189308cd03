package com.mobile.intromaker.model;

/**
 * A built-in music track: its name, icon drawable, raw resource and waveform length. selected
 * starts false and is the only field with a setter.
 */
public class TimedItem {
    private final String name;
    private final int iconResId;
    private final int rawId;
    private boolean selected;
    private int waveformLength;


    public TimedItem(String name, int iconResId, int rawId, int waveformLength) {
        this.name = name;
        this.iconResId = iconResId;
        this.rawId = rawId;
        this.waveformLength = waveformLength;
    }

    public int getWaveformLength() {
        return waveformLength;
    }

    public int getRawId() {
        return rawId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
