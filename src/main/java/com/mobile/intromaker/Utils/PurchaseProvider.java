/*
 * Supplies the ordered purchase entries, each pairing a code string with a drawable; getInstance
 * returns a new provider on each call.
 */
package com.mobile.intromaker.Utils;

import com.mobile.intromaker.R;
import com.mobile.intromaker.model.LabelPair;

import java.util.Arrays;
import java.util.List;

public class PurchaseProvider {
    private PurchaseProvider() {
    }

    public static PurchaseProvider getInstance() {
        return new PurchaseProvider();
    }

    /**
     * Arrays.asList makes the list fixed-size, so add or remove throws; the order follows the
     * purchase_0 to purchase_6 drawables.
     */
    public List<LabelPair> getPurchaseList() {
        return Arrays.asList(
                new LabelPair("101",R.drawable.purchase_0),
                new LabelPair("112",R.drawable.purchase_1),
                new LabelPair("113",  R.drawable.purchase_2),
                new LabelPair("114",  R.drawable.purchase_3),
                new LabelPair("115",R.drawable.purchase_4),
                new LabelPair("116",R.drawable.purchase_5),
                new LabelPair("117",R.drawable.purchase_6)

        );
    }
}
