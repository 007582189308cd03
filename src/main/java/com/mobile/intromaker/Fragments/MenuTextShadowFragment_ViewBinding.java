/*
 * Connects MenuTextShadowFragment to its inflated layout. The constructor looks up each view by id
 * and stores the ones the fragment reads in its fields. It routes clicks, long-clicks and touches
 * to onClickShadowMenuItem, onLongClickNavigationItems and onTouchNavigationItems. Private fields
 * keep every view that got a listener, so unbind() can detach those listeners later. unbind() may
 * run once per binding; a second call throws IllegalStateException.
 */
package com.mobile.intromaker.Fragments;

import android.annotation.SuppressLint;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.CenterLockHorizontalScrollview;

public class MenuTextShadowFragment_ViewBinding implements Unbinder {
    private MenuTextShadowFragment target;
    /**
     * The eight view fields hold each view that was given a listener. They are kept apart from the
     * fragment's own fields because unbind() nulls those first and still needs these to remove
     * listeners.
     */
    private View viewTextThickness;
    private View viewTextBlur;
    private View viewTextColor;
    private View viewShadowTop;
    private View viewShadowRight;
    private View viewShadowDown;
    private View viewColorGradient;
    private View viewShadowLeft;

    @SuppressLint("ClickableViewAccessibility")
    public MenuTextShadowFragment_ViewBinding(MenuTextShadowFragment target, View source) {
        // Stored so unbind() can null the fragment's view fields. The listeners below capture the
        // constructor's target parameter, not this field, so they keep the fragment reachable
        // until they are removed.
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting the description string when the id
        // is not in source. castView does the same when the view is not an ImageView. A layout
        // missing any of these ids therefore fails at bind time, not later with a
        // NullPointerException.
        view = Utils.findRequiredView(source, R.id.iv_text_thickness, "field 'ivTextShadowThickness' and method 'onClickShadowMenuItem'");
        target.ivTextShadowThickness = Utils.castView(view, R.id.iv_text_thickness, "field 'ivTextShadowThickness'", ImageView.class);
        viewTextThickness = view;
        // DebouncingOnClickListener drops any click on a debounced view that arrives before its
        // posted re-enable runs on the main thread, so a fast double tap calls
        // onClickShadowMenuItem once. The icons, arrows and gradient button all share this one
        // handler, which receives only the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShadowMenuItem(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_text_blur, "field 'ivTextShadowBlur' and method 'onClickShadowMenuItem'");
        target.ivTextShadowBlur = Utils.castView(view, R.id.iv_text_blur, "field 'ivTextShadowBlur'", ImageView.class);
        viewTextBlur = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShadowMenuItem(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_text_color, "field 'ivPaint' and method 'onClickShadowMenuItem'");
        target.ivPaint = Utils.castView(view, R.id.iv_text_color, "field 'ivPaint'", ImageView.class);
        viewTextColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShadowMenuItem(v);
            }
        });
        // These five views only get fragment fields and no listeners, so unbind() just nulls them.
        target.tvShadowPercent = Utils.findRequiredViewAsType(source, R.id.tv_shadow_percent, "field 'tvShadowPercent'", TextView.class);
        target.clColorMenu = Utils.findRequiredViewAsType(source, R.id.cl_color_menu, "field 'clColorMenu'", ConstraintLayout.class);
        target.clDirectionMenu = Utils.findRequiredViewAsType(source, R.id.cl_direction_menu, "field 'clDirectionMenu'", ConstraintLayout.class);
        target.rvShadowThickBlur = Utils.findRequiredViewAsType(source, R.id.rv_shadow_thicknes_blur, "field 'rvShadowThickBlur'", RecyclerView.class);
        target.colorScrollViewTab1 = Utils.findRequiredViewAsType(source, R.id.color_scrollView_tab1, "field 'colorScrollViewTab1'", CenterLockHorizontalScrollview.class);
        // The four direction arrows get click, long-click and touch handlers. Under Android's
        // rules, the booleans returned by onLongClickNavigationItems and onTouchNavigationItems
        // decide whether the event is consumed. A touch handler that returns true stops the click
        // and long-click handlers from firing.
        view = Utils.findRequiredView(source, R.id.iv_logo_shadow_top_move, "method 'onClickShadowMenuItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        // The direction arrows have no fragment field, so this private field is the only reference
        // unbind() has to them.
        viewShadowTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShadowMenuItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return target.onLongClickNavigationItems(v);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchNavigationItems(v, event);
            }
        });
        // The down, left and right arrows repeat the top arrow's wiring exactly. The handlers
        // receive only the view, so its id is the one thing that tells the arrows apart.
        view = Utils.findRequiredView(source, R.id.iv_logo_shadowdown_move, "method 'onClickShadowMenuItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        viewShadowDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShadowMenuItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return target.onLongClickNavigationItems(v);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchNavigationItems(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_logo_shadowleft_move, "method 'onClickShadowMenuItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        viewShadowLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShadowMenuItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return target.onLongClickNavigationItems(v);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchNavigationItems(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_logo_shadowright_move, "method 'onClickShadowMenuItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        viewShadowRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShadowMenuItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return target.onLongClickNavigationItems(v);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchNavigationItems(v, event);
            }
        });
        // The gradient button has only a click listener, so unbind() clears just that one on it.
        view = Utils.findRequiredView(source, R.id.iv_color_gradient, "method 'onClickShadowMenuItem'");
        viewColorGradient = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickShadowMenuItem(v);
            }
        });
    }

    public void unbind() {
        // Reads target into a local before nulling the field. A null target means unbind() already
        // ran, and that case falls to the throw below.
        MenuTextShadowFragment menuTextShadowFragment = this.target;
        if (menuTextShadowFragment != null) {
            this.target = null;
            menuTextShadowFragment.ivTextShadowThickness = null;
            menuTextShadowFragment.ivTextShadowBlur = null;
            menuTextShadowFragment.ivPaint = null;
            menuTextShadowFragment.tvShadowPercent = null;
            menuTextShadowFragment.clColorMenu = null;
            menuTextShadowFragment.clDirectionMenu = null;
            menuTextShadowFragment.rvShadowThickBlur = null;
            menuTextShadowFragment.colorScrollViewTab1 = null;
            // Each listener is removed before the view reference is dropped. The anonymous
            // listeners hold the fragment, so leaving them on views that outlive this binding
            // would keep it in memory.
            this.viewTextThickness.setOnClickListener(null);
            this.viewTextThickness = null;
            this.viewTextBlur.setOnClickListener(null);
            this.viewTextBlur = null;
            this.viewTextColor.setOnClickListener(null);
            this.viewTextColor = null;
            // Each arrow had three listeners, so all three are cleared. Clearing only the click
            // listener would leave long-click and touch still calling the fragment.
            this.viewShadowTop.setOnClickListener(null);
            this.viewShadowTop.setOnLongClickListener(null);
            this.viewShadowTop.setOnTouchListener(null);
            this.viewShadowTop = null;
            this.viewShadowDown.setOnClickListener(null);
            this.viewShadowDown.setOnLongClickListener(null);
            this.viewShadowDown.setOnTouchListener(null);
            this.viewShadowDown = null;
            this.viewShadowLeft.setOnClickListener(null);
            this.viewShadowLeft.setOnLongClickListener(null);
            this.viewShadowLeft.setOnTouchListener(null);
            this.viewShadowLeft = null;
            this.viewShadowRight.setOnClickListener(null);
            this.viewShadowRight.setOnLongClickListener(null);
            this.viewShadowRight.setOnTouchListener(null);
            this.viewShadowRight = null;
            this.viewColorGradient.setOnClickListener(null);
            this.viewColorGradient = null;
            return;
        }
        // Reached when target is already null, as on a second unbind().
        throw new IllegalStateException("Bindings already cleared.");
    }
}
