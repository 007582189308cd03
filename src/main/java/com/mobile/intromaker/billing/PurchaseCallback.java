package com.mobile.intromaker.billing;

/**
 * Told by PurchaseManager what the store reports. Ids are the PurchasePreferences ids 0 to 7.
 */
public interface PurchaseCallback {

    /**
     * A purchase went through; id is the unlocked item.
     */
    void onItemUnlocked(int id);

    /**
     * A re-sync of owned items ended; restored is true when owned items were found.
     */
    void onRestoreFinished(boolean restored);
}
