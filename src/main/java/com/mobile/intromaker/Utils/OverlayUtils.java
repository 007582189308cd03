/*
 * Holds app-wide mutable static state that screens read and write directly, and builds the list of
 * overlay image resource ids. getOverlayIds creates a fresh list on every call, so a caller can
 * change its copy without affecting other callers.
 */
package com.mobile.intromaker.Utils;

import com.mobile.intromaker.R;

import java.util.ArrayList;

public class OverlayUtils
{
    // ============================================================
    // VARIABLES
    // ============================================================

    public static boolean isTextMoveRepeating = false,isShadowMoveRepeating = false,isVideoMoveRepeating = false;
    public static   String builtInPictureId ="2345";
    public static  boolean isCropMode = true,isRendered = false;
    /**
     * cacheFileId is the request id that VideoDownloader.downloadAsset passes to getSamplePath, so
     * a copied asset always lands in that one sample file.
     */
    public  static int musicStartSeconds = 0,cacheFileId = 2346,promptCount = 0,colorTarget = 0;
    public static long storeOpenedAt = 0;
    public static String renderedPath = "",shareTarget = "",renderStatus= "", thumbnailName= "layer",cacheDir = "";
    /**
     * Starts at -1, which is outside any list index.
     */
    public  static int templatePosition = -1;
    public static  boolean isRated = false;


    // ============================================================
    // METHODS
    // ============================================================

    /**
     * To get a list of overlay resource id's
     * @return the list containing overlay resource id's
     */
    public static ArrayList<Integer> getOverlayIds()
    {
        // Index 0 is the transparent drawable and index n from 1 to 17 is advance_overlay_n, 18
        // entries in all, so position 5 in the returned list is advance_overlay_5.
        ArrayList<Integer> ids = new ArrayList<>();

        ids.add(R.drawable.transparent);
        ids.add(R.mipmap.advance_overlay_1);
        ids.add(R.mipmap.advance_overlay_2);
        ids.add(R.mipmap.advance_overlay_3);
        ids.add(R.mipmap.advance_overlay_4);
        ids.add(R.mipmap.advance_overlay_5);
        ids.add(R.mipmap.advance_overlay_6);
        ids.add(R.mipmap.advance_overlay_7);
        ids.add(R.mipmap.advance_overlay_8);
        ids.add(R.mipmap.advance_overlay_9);
        ids.add(R.mipmap.advance_overlay_10);
        ids.add(R.mipmap.advance_overlay_11);
        ids.add(R.mipmap.advance_overlay_12);
        ids.add(R.mipmap.advance_overlay_13);
        ids.add(R.mipmap.advance_overlay_14);
        ids.add(R.mipmap.advance_overlay_15);
        ids.add(R.mipmap.advance_overlay_16);
        ids.add(R.mipmap.advance_overlay_17);

        return ids;
    }
}
