package com.mobile.intromaker.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper class to handle
 * all the SharedPreference
 * related operations.
 * Singleton with context.
 * <p/>
 * All settings are stored in key-Value
 * format in the "IntroMakerPro" preferences.
 */

public class TextPrefs {

    public static TextPrefs instance = null;

    public static SharedPreferences preferences;

    /**
     * Re-fetches preferences into the static field on every call, so getters work only after
     * from() has run at least once.
     */
    public static TextPrefs from(Context context) {
        preferences = context.getSharedPreferences("IntroMakerPro", Context.MODE_PRIVATE);

        if (instance == null) {
            instance = new TextPrefs();
            return instance;
        }

        return instance;
    }

    /**
     * Get Last selected Text Tab Index.
     *
     * @return Last Selected Index.
     * 10 is returned in case we don't have any preference.
     */
    public int getTextTab() {
        return preferences.getInt("lastSelectedTextTab", 10);
    }

    /**
     * Set Last Selected Text Tab Index.
     *
     * @param index the selected tab index
     */
    public void setTextTab(int index) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("lastSelectedTextTab", index);
        // commit writes synchronously on the calling thread. Its boolean result is ignored here.
        editor.commit();
    }

    /**
     * Clears the whole "IntroMakerPro" file, which includes the AnimationPrefs keys and not only
     * the text tab.
     */
    public void clearPreferences() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}
