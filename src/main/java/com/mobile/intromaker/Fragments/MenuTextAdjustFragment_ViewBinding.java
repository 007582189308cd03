/*
 * Connects MenuTextAdjustFragment to its inflated layout. The constructor looks up each required
 * view in source, stores the image, text and list views in the fragment's fields, and attaches
 * listeners that forward events to the fragment's handlers. The two mode icons get only click
 * forwarding, while the four arrow buttons get click, long-click and touch forwarding. unbind
 * reverses this by clearing the fragment's fields and detaching every listener, and a second call
 * does nothing.
 */
package com.mobile.intromaker.Fragments;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;

public class MenuTextAdjustFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so any later unbind call skips its body.
     */
    private MenuTextAdjustFragment target;

    /**
     * Kept only so unbind can detach their listeners, since the four arrow views have no matching
     * field on the fragment.
     */
    private View textSpaceView;
    private View textSizeView;
    private View leftMoveView;
    private View downMoveView;
    private View rightMoveView;
    private View topMoveView;

    /**
     * Suppresses the lint warning about touch listeners set on views that don't override
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public MenuTextAdjustFragment_ViewBinding(final MenuTextAdjustFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the description string
        // names the field and method in that error. The view is then cast to the field's declared
        // type.
        view = Utils.findRequiredView(source, R.id.iv_text_space, "field 'ivTextSpace' and method 'onClickMenuItem'");
        target.ivTextSpace = Utils.castView(view, R.id.iv_text_space, "field 'ivTextSpace'", ImageView.class);
        textSpaceView = view;
        // ButterKnife's debouncing listener can drop rapid repeat clicks before doClick is
        // reached, so one quick double tap may give only one onClickMenuItem call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenuItem(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_text_size, "field 'ivTextSize' and method 'onClickMenuItem'");
        target.ivTextSize = Utils.castView(view, R.id.iv_text_size, "field 'ivTextSize'", ImageView.class);
        textSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenuItem(v);
            }
        });
        // These two views get no listeners, so a typed lookup alone fills each field.
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.rvAdjustText = Utils.findRequiredViewAsType(source, R.id.rv_text_space_size, "field 'rvAdjustText'", RecyclerView.class);
        // Arrow views get no fragment field. Each one receives click, long-click and touch
        // listeners, and the boolean results of the long-click and touch handlers are passed
        // straight back to the framework.
        view = Utils.findRequiredView(source, R.id.iv_logo_left_move, "method 'onClickMenuItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        leftMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenuItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClickNavigationItems(v);
            }
        });
        // The fragment's touch handler returns true, so the view's own processing is skipped here.
        // The handler compensates by calling the view's onTouchEvent itself, which lets the click
        // and long-click listeners above still fire.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchNavigationItems(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_logo_down_move, "method 'onClickMenuItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        downMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenuItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClickNavigationItems(v);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchNavigationItems(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_logo_right_move, "method 'onClickMenuItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        rightMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenuItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClickNavigationItems(v);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchNavigationItems(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_logo_top_move, "method 'onClickMenuItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        topMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMenuItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClickNavigationItems(v);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchNavigationItems(v, event);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing, which makes
        // repeated calls no-ops.
        MenuTextAdjustFragment target = this.target;
        if(target != null) {
            this.target = null;

            target.ivTextSpace = null;
            target.ivTextSize = null;
            target.tvPercent = null;
            target.rvAdjustText = null;

            // Listeners are set to null because the anonymous listener classes capture the
            // fragment, and the views would otherwise keep a reference to it.
            textSpaceView.setOnClickListener((View.OnClickListener) null);
            textSpaceView = null;
            textSizeView.setOnClickListener((View.OnClickListener) null);
            textSizeView = null;
            leftMoveView.setOnClickListener((View.OnClickListener) null);
            leftMoveView.setOnLongClickListener((View.OnLongClickListener) null);
            leftMoveView.setOnTouchListener((View.OnTouchListener) null);
            leftMoveView = null;
            downMoveView.setOnClickListener((View.OnClickListener) null);
            downMoveView.setOnLongClickListener((View.OnLongClickListener) null);
            downMoveView.setOnTouchListener((View.OnTouchListener) null);
            downMoveView = null;
            rightMoveView.setOnClickListener((View.OnClickListener) null);
            rightMoveView.setOnLongClickListener((View.OnLongClickListener) null);
            rightMoveView.setOnTouchListener((View.OnTouchListener) null);
            rightMoveView = null;
            topMoveView.setOnClickListener((View.OnClickListener) null);
            topMoveView.setOnLongClickListener((View.OnLongClickListener) null);
            topMoveView.setOnTouchListener((View.OnTouchListener) null);
            topMoveView = null;
        }
    }
}
