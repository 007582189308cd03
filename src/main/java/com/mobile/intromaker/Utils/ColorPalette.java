package com.mobile.intromaker.Utils;

import java.util.ArrayList;

/**
 * The swatches of the text, stroke and shadow colour strips, filled once at startup. A strip
 * position stored per text line is an index into this list.
 */
public class ColorPalette {
    private static ColorPalette instance;
    private final ArrayList<Integer> colors = new ArrayList<>();

    public static synchronized ColorPalette getInstance() {
        if (instance == null) {
            instance = new ColorPalette();
        }
        return instance;
    }

    /**
     * Refills the list, so calling it again does not add the swatches twice.
     */
    public void populateColors() {
        colors.clear();
        int[] argb = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFF607D8B, 0xFF795548, 0xFFF44336,
                0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4,
                0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
                0xFFFF5722, 0xFFB71C1C, 0xFF880E4F, 0xFF1A237E, 0xFF004D40, 0xFF1B5E20, 0xFFF57F17,
                0xFFBF360C};
        for (int color : argb) {
            colors.add(color);
        }
    }

    public ArrayList<Integer> getColors() {
        return colors;
    }
}
