/*
 * Connects MenuTextStrokeFragment to its layout. It looks up the edge icon, percent label, stroke
 * list and colour strip by id and stores them in the fragment's fields. Clicks on the edge icon
 * and the gradient button go to onClickStrokeMenuItem. unbind() nulls those fields, removes both
 * click listeners, and throws if called a second time.
 */
package com.mobile.intromaker.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.CenterLockHorizontalScrollview;

public class MenuTextStrokeFragment_ViewBinding implements Unbinder {
    private MenuTextStrokeFragment target;
    /**
     * The two clickable views, kept here so unbind() can remove their listeners after the
     * fragment's own fields are cleared. The gradient button has no fragment field at all.
     */
    private View viewStrokeEdge;
    private View viewColorGradient;

    public MenuTextStrokeFragment_ViewBinding(MenuTextStrokeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_stroke_edge, "field 'ivTextStrokeEdge' and method 'onClickStrokeMenuItem'");
        target.ivTextStrokeEdge = Utils.castView(view, R.id.iv_stroke_edge, "field 'ivTextStrokeEdge'", ImageView.class);
        viewStrokeEdge = view;
        // Clicks on either view are debounced, so a fast double tap on the edge icon toggles it
        // once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickStrokeMenuItem(v);
            }
        });
        target.tvStrokePercent = Utils.findRequiredViewAsType(source, R.id.tv_stroke_percent, "field 'tvStrokePercent'", TextView.class);
        target.rvStrokeEdge = Utils.findRequiredViewAsType(source, R.id.rv_stroke_edge, "field 'rvStrokeEdge'", RecyclerView.class);
        target.colorScrollViewTab1 = Utils.findRequiredViewAsType(source, R.id.color_scrollView_tab1, "field 'colorScrollViewTab1'", CenterLockHorizontalScrollview.class);
        view = Utils.findRequiredView(source, R.id.iv_color_gradient, "method 'onClickStrokeMenuItem'");
        viewColorGradient = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickStrokeMenuItem(v);
            }
        });
    }

    public void unbind() {
        MenuTextStrokeFragment menuTextStrokeFragment = this.target;
        if (menuTextStrokeFragment != null) {
            // target is nulled first, so a repeat call sees null and reaches the throw below.
            this.target = null;
            menuTextStrokeFragment.ivTextStrokeEdge = null;
            menuTextStrokeFragment.tvStrokePercent = null;
            menuTextStrokeFragment.rvStrokeEdge = null;
            menuTextStrokeFragment.colorScrollViewTab1 = null;
            this.viewStrokeEdge.setOnClickListener(null);
            this.viewStrokeEdge = null;
            this.viewColorGradient.setOnClickListener(null);
            this.viewColorGradient = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
