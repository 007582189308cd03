package com.mobile.intromaker.billing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What PurchaseManager has learnt from the store, kept in the "IntroMakerPurchases" file. Ids 0 to
 * 7 are the products in PurchaseManager.productIds; owning 6 ("Unlock Everything") unlocks every
 * id. Nothing is owned until the store says so.
 */
public class PurchasePreferences {

    private final SharedPreferences preferences;

    private PurchasePreferences(Context context) {
        preferences = context.getSharedPreferences("IntroMakerPurchases", Context.MODE_PRIVATE);
    }

    /**
     * A new accessor on each call, over the given context's preferences file.
     */
    public static PurchasePreferences getInstance(Context context) {
        return new PurchasePreferences(context);
    }

    public boolean isPurchased(int id) {
        return preferences.getBoolean("purchased_" + id, false) || preferences.getBoolean("purchased_6", false);
    }

    /**
     * True when 6 is owned or every single item (0 to 7 apart from 6) is owned.
     */
    public boolean isAllPurchased() {
        for (int id = 0; id < PurchaseManager.productIds.length; id++) {
            if (id != 6 && !isPurchased(id)) {
                return isPurchased(6);
            }
        }
        return true;
    }

    public boolean isRestored() {
        return preferences.getBoolean("restored", false);
    }

    public void setPurchased(int id, boolean purchased) {
        preferences.edit().putBoolean("purchased_" + id, purchased).apply();
    }

    public void setRestored(boolean restored) {
        preferences.edit().putBoolean("restored", restored).apply();
    }
}
