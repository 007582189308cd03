package com.mobile.intromaker.model;

/**
 * Immutable once built, since both fields are final.
 */
public class LabelPair{

    private final String text;
    private final int imageResId;

    /**
     * Constructs a new {@code LabelPair}
     * @param text the label text
     * @param imageResId the drawable shown with the label
     */
    public LabelPair(String text, int imageResId) {
        this.imageResId = imageResId;
        this.text = text;
    }

}
