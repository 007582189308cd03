package com.mobile.intromaker.model;

/**
 * Same shape as TextItem, but holds a drawable resource id that can be read. selected starts
 * false.
 */
public class ValueItem {

    private final String label;
    private final int imageResId;
    private boolean selected;


    public ValueItem(String label, int imageResId) {
        this.label = label;
        this.imageResId = imageResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public int getImageResId() {
        return imageResId;
    }
}
