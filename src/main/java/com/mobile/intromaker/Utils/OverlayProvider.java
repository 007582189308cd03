/*
 * Supplies the ordered overlay choices as label and drawable pairs: "None" first, then "F 1" to "F
 * 17". getInstance returns a new, stateless provider each time.
 */
package com.mobile.intromaker.Utils;

import com.mobile.intromaker.R;
import com.mobile.intromaker.model.ValueItem;

import java.util.Arrays;
import java.util.List;

public class OverlayProvider {
    private OverlayProvider() {
    }

    public static OverlayProvider getInstance() {
        return new OverlayProvider();
    }

    /**
     * Index i here holds the same drawable that OverlayIconMapper.getOverlayResId(i) returns, so
     * adding or reordering entries needs the same change there. The list is fixed-size and rebuilt
     * on each call.
     */
    public List<ValueItem> getOverlayList() {
        return Arrays.asList(
                new ValueItem("None", R.drawable.drawable_empty),
                new ValueItem("F 1", R.mipmap.advance_overlay_1),
                new ValueItem("F 2", R.mipmap.advance_overlay_2),
                new ValueItem("F 3", R.mipmap.advance_overlay_3),
                new ValueItem("F 4", R.mipmap.advance_overlay_4),
                new ValueItem("F 5", R.mipmap.advance_overlay_5),
                new ValueItem("F 6", R.mipmap.advance_overlay_6),
                new ValueItem("F 7", R.mipmap.advance_overlay_7),
                new ValueItem("F 8", R.mipmap.advance_overlay_8),
                new ValueItem("F 9", R.mipmap.advance_overlay_9),
                new ValueItem("F 10", R.mipmap.advance_overlay_10),
                new ValueItem("F 11", R.mipmap.advance_overlay_11),
                new ValueItem("F 12", R.mipmap.advance_overlay_12),
                new ValueItem("F 13", R.mipmap.advance_overlay_13),
                new ValueItem("F 14", R.mipmap.advance_overlay_14),
                new ValueItem("F 15", R.mipmap.advance_overlay_15),
                new ValueItem("F 16", R.mipmap.advance_overlay_16),
                new ValueItem("F 17", R.mipmap.advance_overlay_17)
        );
    }
}
