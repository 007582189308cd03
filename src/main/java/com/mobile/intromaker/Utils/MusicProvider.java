/*
 * Supplies the fixed catalog of built-in music tracks, each pairing a display name with an icon
 * resource, a raw audio resource and a number. getInstance builds a new provider on every call,
 * since the provider holds no state.
 */
package com.mobile.intromaker.Utils;

import com.mobile.intromaker.R;
import com.mobile.intromaker.model.TimedItem;

import java.util.Arrays;
import java.util.List;

public class MusicProvider {
    private MusicProvider() {
    }

    public static MusicProvider getInstance() {
        return new MusicProvider();
    }

    /**
     * List order is the position order callers see. Index 0 is the "None" entry with a black
     * rectangle icon and 0 as its number, and every other entry carries 3800, 3000 or 2200.
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException. A new list is built on each call.
     */
    public List<TimedItem> getMusicList() {
        return Arrays.asList(
                new TimedItem("None", R.drawable.black_rectangle, R.raw.none, 0),
                new TimedItem("9thWonder", R.mipmap.default_music_icon_1, R.raw.wonder, 3800),
                new TimedItem("Aftermath Interscope", R.mipmap.default_music_icon_2, R.raw.aftermathinterscope, 3000),
                new TimedItem("Beat", R.mipmap.default_music_icon_3, R.raw.beat, 3000),
                new TimedItem("Beautiful", R.mipmap.default_music_icon_4, R.raw.beautiful, 2200),
                new TimedItem("Clickz", R.mipmap.default_music_icon_5, R.raw.clickz, 2200),

                new TimedItem("Cool", R.mipmap.default_music_icon_6, R.raw.cool, 2200),
                new TimedItem("Crunk Kits", R.mipmap.default_music_icon_7, R.raw.crunkkits, 2200),
                new TimedItem("Dive", R.mipmap.default_music_icon_8, R.raw.dive, 2200),
                new TimedItem("Elevation", R.mipmap.default_music_icon_9, R.raw.elevation, 2200),
                new TimedItem("I'm Gonna Run", R.mipmap.default_music_icon_10, R.raw.imgonnarun, 2200),
                new TimedItem("Joy", R.mipmap.default_music_icon_11, R.raw.joy, 2200),
                new TimedItem("Kings", R.mipmap.default_music_icon_12, R.raw.kings, 2200),
                new TimedItem("Landscap", R.mipmap.default_music_icon_13, R.raw.landscap, 2200),
                new TimedItem("Melancho", R.mipmap.default_music_icon_14, R.raw.melancho, 2200),
                new TimedItem("MyLife", R.mipmap.default_music_icon_15, R.raw.mylife, 2200),
                new TimedItem("Nostalgic", R.mipmap.default_music_icon_16, R.raw.nostalgi, 2200),
                new TimedItem("Paint Sky", R.mipmap.default_music_icon_17, R.raw.paintsky, 2200),
                new TimedItem("Precious", R.mipmap.default_music_icon_18, R.raw.precious, 2200),
                new TimedItem("TheDrums", R.mipmap.default_music_icon_19, R.raw.thedrums, 2200),
                new TimedItem("Hansatom", R.mipmap.default_music_icon_20, R.raw.hansatom, 2200)


        );
    }
}
