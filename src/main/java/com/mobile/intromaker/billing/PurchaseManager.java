package com.mobile.intromaker.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.Arrays;

/**
 * Process-wide owner of the Google Play BillingProcessor. The activity given to the last
 * initBilling launches purchases and hears the results. An item counts as owned only when the
 * store's answer is verified against LICENSE_KEY; while that is empty nothing is.
 */
public class PurchaseManager implements BillingProcessor.IBillingHandler {

    /**
     * Product ids by purchase id: index n is the item PurchasePreferences.isPurchased(n) reports.
     */
    static final String[] productIds = {"com.intro.transitions", "com.intro.unlockfeaturevideos",
            "com.intro.watermarkremove", "com.intro.fontspurchase", "com.intro.audiorecord",
            "com.intro.adsremove", "com.intro.allpurchase", "com.intro.textsunlock"};

    /**
     * The store's base64 public licence key for this app, put here by the app's maker. Empty in
     * this project, so no store answer can be verified.
     */
    static final String LICENSE_KEY = "";

    private static PurchaseManager instance;
    private BillingProcessor billingProcessor;
    private Activity activity;

    public static synchronized PurchaseManager getInstance() {
        if (instance == null) {
            instance = new PurchaseManager();
        }
        return instance;
    }

    /**
     * The first call binds to the store, which restores owned items once it is connected. Every
     * later call (each dashboard resume, the Settings restore button) re-reads them at once.
     */
    public <T extends Activity & PurchaseCallback> void initBilling(T activity) {
        this.activity = activity;
        if (billingProcessor == null) {
            billingProcessor = new BillingProcessor(activity.getApplicationContext(), LICENSE_KEY, this);
        } else {
            restore();
        }
    }

    public void purchase(String productId) {
        billingProcessor.purchase(activity, productId);
    }

    /**
     * Null until the first initBilling.
     */
    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    /**
     * Writes what the store owns to PurchasePreferences. Only a store that answers with owned items
     * counts as restored.
     */
    private void restore() {
        boolean restored = false;
        if (billingProcessor.loadOwnedPurchasesFromGoogle()) {
            PurchasePreferences preferences = PurchasePreferences.getInstance(activity);
            for (int id = 0; id < productIds.length; id++) {
                boolean owned = verified(billingProcessor.getPurchaseTransactionDetails(productIds[id]));
                preferences.setPurchased(id, owned);
                restored |= owned;
            }
            preferences.setRestored(restored);
        }
        ((PurchaseCallback) activity).onRestoreFinished(restored);
    }

    /**
     * Whether the store's answer is signed with LICENSE_KEY; with an empty key anjlab would take
     * any signature, so nothing is.
     */
    private boolean verified(TransactionDetails details) {
        return !TextUtils.isEmpty(LICENSE_KEY) && details != null
                && billingProcessor.isValidTransactionDetails(details);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        int id = Arrays.asList(productIds).indexOf(productId);
        if (id != -1 && verified(details)) {
            PurchasePreferences.getInstance(activity).setPurchased(id, true);
            ((PurchaseCallback) activity).onItemUnlocked(id);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // onBillingInitialized follows and restores.
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e("Billing", "error " + errorCode, error);
    }

    @Override
    public void onBillingInitialized() {
        restore();
    }
}
