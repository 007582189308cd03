/*
 * List entry whose label and position are fixed at construction, with a selected flag that starts
 * false and that callers change through setSelected.
 */
package com.mobile.intromaker.model;

public class TextItem {

    private final String label;
    private final int position;
    private boolean selected;


    public TextItem(String label, int position) {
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

}
