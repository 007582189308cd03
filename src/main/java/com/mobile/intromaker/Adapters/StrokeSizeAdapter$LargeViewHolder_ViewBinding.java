/*
 * Binds the large tick view of StrokeSizeAdapter.LargeViewHolder to its inflated row and releases
 * it again. The constructor looks up R.id.view_large and stores it on the holder. unbind clears
 * the holder field and the stored holder.
 */
package com.mobile.intromaker.Adapters;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;

public class StrokeSizeAdapter$LargeViewHolder_ViewBinding implements Unbinder {
    private StrokeSizeAdapter.LargeViewHolder target;

    public StrokeSizeAdapter$LargeViewHolder_ViewBinding(StrokeSizeAdapter.LargeViewHolder target, View source) {
        this.target = target;

        target.viewLarge = Utils.findRequiredView(source, R.id.view_large, "field 'viewLarge'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StrokeSizeAdapter.LargeViewHolder target = this.target;
        // Each binding can be cleared once. A second unbind finds no holder and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewLarge = null;
    }
}
