/*
 * Binds the small tick view of AdjustTextSpaceSizeAdapter.SmallViewHolder to its inflated row and
 * releases it again. The constructor looks up R.id.view_small and stores it on the holder. unbind
 * clears both the holder field and the stored holder.
 */
package com.mobile.intromaker.Adapters;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;

public class AdjustTextSpaceSizeAdapter$SmallViewHolder_ViewBinding implements Unbinder {
    private AdjustTextSpaceSizeAdapter.SmallViewHolder target;

    public AdjustTextSpaceSizeAdapter$SmallViewHolder_ViewBinding(AdjustTextSpaceSizeAdapter.SmallViewHolder target, View source) {
        this.target = target;

        target.viewSmall = Utils.findRequiredView(source, R.id.view_small, "field 'viewSmall'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AdjustTextSpaceSizeAdapter.SmallViewHolder target = this.target;
        // Each binding can be cleared once. A second unbind finds no holder and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewSmall = null;
    }
}
