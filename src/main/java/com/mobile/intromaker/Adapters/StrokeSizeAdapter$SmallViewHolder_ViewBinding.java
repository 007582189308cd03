/*
 * Binds the small tick view of StrokeSizeAdapter.SmallViewHolder to its inflated row and releases
 * it again. The constructor looks up R.id.view_small and stores it on the holder. unbind clears
 * the holder field and the stored holder.
 */
package com.mobile.intromaker.Adapters;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;

public class StrokeSizeAdapter$SmallViewHolder_ViewBinding implements Unbinder {
    private StrokeSizeAdapter.SmallViewHolder target;

    public StrokeSizeAdapter$SmallViewHolder_ViewBinding(StrokeSizeAdapter.SmallViewHolder target, View source) {
        this.target = target;

        target.viewSmall = Utils.findRequiredView(source, R.id.view_small, "field 'viewSmall'");
    }

    @Override
    @CallSuper
    public void unbind() {
        StrokeSizeAdapter.SmallViewHolder target = this.target;
        // Each binding can be cleared once. A second unbind finds no holder and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewSmall = null;
    }
}
