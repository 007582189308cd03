/*
 * Receives whether the tabs are shown when the flag changes.
 */
package com.mobile.intromaker.callbacks;

public interface ToggleCallback {

    void onFlagChanged(boolean tabsShown);
}
