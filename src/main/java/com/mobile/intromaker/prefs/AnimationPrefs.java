/*
 * Reads the last chosen in and out animation positions from the "IntroMakerPro" shared
 * preferences, returning 0 when none is stored.
 */
package com.mobile.intromaker.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class AnimationPrefs {

    public static AnimationPrefs instance = null;

    public static SharedPreferences preferences;

    /**
     * Reloads the static preferences on every call, so from must run before either getter reads
     * them.
     */
    public static AnimationPrefs from(Context context){
        preferences = context.getSharedPreferences("IntroMakerPro",Context.MODE_PRIVATE);

        if(instance == null){
            instance = new AnimationPrefs();
            return instance;
        }

        return instance;
    }

    public int getAnimationPositionIn(){
        return preferences.getInt("lastSelectedAnimationPositionIn",0);
    }

    public int getAnimationPositionOut(){
        return preferences.getInt("lastSelectedAnimationPositionOut",0);
    }

}
