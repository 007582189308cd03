/*
 * Binds the large tick view of AdjustTextSpaceSizeAdapter.LargeViewHolder to its inflated row and
 * releases it again. The constructor looks up R.id.view_large and stores it on the holder. unbind
 * clears both the holder field and the stored holder.
 */
package com.mobile.intromaker.Adapters;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;

public class AdjustTextSpaceSizeAdapter$LargeViewHolder_ViewBinding implements Unbinder {
    private AdjustTextSpaceSizeAdapter.LargeViewHolder target;

    public AdjustTextSpaceSizeAdapter$LargeViewHolder_ViewBinding(AdjustTextSpaceSizeAdapter.LargeViewHolder target, View source) {
        this.target = target;

        target.viewLarge = Utils.findRequiredView(source, R.id.view_large, "field 'viewLarge'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AdjustTextSpaceSizeAdapter.LargeViewHolder target = this.target;
        // Each binding can be cleared once. A second unbind finds no holder and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewLarge = null;
    }
}
