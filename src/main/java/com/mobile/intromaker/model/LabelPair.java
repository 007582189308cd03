package com.mobile.intromaker.model;

/**
 * Immutable once built, since both fields are final.
 */
public class LabelPair{

    private final String text;
    private final int count;

    /**
     * Constructs a new {@code LabelPair}
     * @param text the label text
     * @param count the count associated with the label
     */
    public LabelPair(String text, int count) {
        this.count = count;
        this.text = text;
    }

}
