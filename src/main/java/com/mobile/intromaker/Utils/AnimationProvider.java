package com.mobile.intromaker.Utils;

import com.mobile.intromaker.model.TextItem;

import java.util.Arrays;
import java.util.List;

/**
 * Returns a new provider and a new list on every call, so selection flags are not shared.
 */
public class AnimationProvider {
    private AnimationProvider() {
    }

    public static AnimationProvider getInstance() {
        return new AnimationProvider();
    }

    /**
     * The 16 animations in AnimationMapper order; positions 0 to 4 are free. One label serves both
     * the entrance and the exit of a position.
     */
    public List<TextItem> getAnimations() {
        return Arrays.asList(
                new TextItem("Flash", 0),
                new TextItem("Slide Left", 1),
                new TextItem("Slide Right", 2),
                new TextItem("Slide Down", 3),
                new TextItem("Slide Up", 4),
                new TextItem("Fade", 5),
                new TextItem("Land", 6),
                new TextItem("Zoom", 7),
                new TextItem("Bounce Left", 8),
                new TextItem("Bounce Right", 9),
                new TextItem("Bounce Up", 10),
                new TextItem("Bounce Down", 11),
                new TextItem("Bounce Inside", 12),
                new TextItem("Bounce", 13),
                new TextItem("Rotate", 14),
                new TextItem("Pinch", 15)
        );
    }
}
