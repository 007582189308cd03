package com.mobile.intromaker.model;

/**
 * Same shape as TextItem, but position can be read. selected starts false.
 */
public class ValueItem {

    private final String label;
    private final int position;
    private boolean selected;


    public ValueItem(String label, int position) {
        this.label = label;
        this.position = position;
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

    public int getPosition() {
        return position;
    }
}
