/*
 * Translates an overlay position into a drawable resource id through one shared mapper that is
 * created on first use. Positions 0 to 17 give the same resources, in the same order, as
 * OverlayProvider.getOverlayList, so a list index can be turned into its image here.
 */
package com.mobile.intromaker.Utils;

import com.mobile.intromaker.R;

public class OverlayIconMapper {
    private static OverlayIconMapper instance;

    /**
     * Synchronized, so concurrent first calls cannot create two mappers.
     */
    public static synchronized OverlayIconMapper getInstance() {
        if (instance == null) {
            instance = new OverlayIconMapper();
        }
        return instance;
    }

    /**
     * Position 0 is the empty drawable and 1 to 17 are the numbered overlays. Any other value,
     * including negatives, returns 0, which Android never assigns as a resource id, so callers
     * should check for it before loading.
     */
    public int getOverlayResId(int position) {
        int rId;
        switch (position) {
            case 0:
                rId = R.drawable.drawable_empty;
                break;
            case 1:
                rId = R.mipmap.advance_overlay_1;
                break;
            case 2:
                rId = R.mipmap.advance_overlay_2;
                break;
            case 3:
                rId = R.mipmap.advance_overlay_3;
                break;
            case 4:
                rId = R.mipmap.advance_overlay_4;
                break;
            case 5:
                rId = R.mipmap.advance_overlay_5;
                break;
            case 6:
                rId = R.mipmap.advance_overlay_6;
                break;
            case 7:
                rId = R.mipmap.advance_overlay_7;
                break;
            case 8:
                rId = R.mipmap.advance_overlay_8;
                break;
            case 9:
                rId = R.mipmap.advance_overlay_9;
                break;
            case 10:
                rId = R.mipmap.advance_overlay_10;
                break;
            case 11:
                rId = R.mipmap.advance_overlay_11;
                break;
            case 12:
                rId = R.mipmap.advance_overlay_12;
                break;
            case 13:
                rId = R.mipmap.advance_overlay_13;
                break;
            case 14:
                rId = R.mipmap.advance_overlay_14;
                break;
            case 15:
                rId = R.mipmap.advance_overlay_15;
                break;
            case 16:
                rId = R.mipmap.advance_overlay_16;
                break;
            case 17:
                rId = R.mipmap.advance_overlay_17;
                break;

            default:
                rId=0;

        }
        return rId;
    }
}
