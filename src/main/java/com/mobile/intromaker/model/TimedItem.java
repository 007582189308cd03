package com.mobile.intromaker.model;

/**
 * Values are stored unchecked, so start may come after end. selected starts false and is the only
 * field with a setter.
 */
public class TimedItem {
    private final String name;
    private final int start;
    private final int end;
    private boolean selected;
    private int index;


    public TimedItem(String name, int start, int end, int index) {
        this.name = name;
        this.start = start;
        this.end = end;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getEnd() {
        return end;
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

    public int getStart() {
        return start;
    }
}
