/*
 * Controls a text shadow from a panel with two faces, swapped by the paint icon. One face is a
 * direction pad that moves the shadow one step per tap, or repeatedly while held; the other is a
 * colour strip. A horizontal strip of values 0 to 124 sets shadow opacity through
 * TextStyleListener from the item at its left edge, and stored values come back from callback
 * slots 50 and 55 as decimal strings. Held presses repeat on a background thread, which stops when
 * the touch handler clears the static flag OverlayUtils.isShadowMoveRepeating. callback is only
 * set in onActivityCreated, and the click, scroll and repeat paths use it without a null check.
 */
package com.mobile.intromaker.Fragments;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Adapters.AdjustTextSpaceSizeAdapter;
import com.mobile.intromaker.Adapters.ColorAdapter;
import com.mobile.intromaker.Utils.CenterLockHorizontalScrollview;
import com.mobile.intromaker.Utils.ColorPalette;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.callbacks.TextStyleListener;
import com.mobile.intromaker.dialogs.TextColorDialog;

import java.util.ArrayList;

public class MenuTextShadowFragment extends Fragment {
    Unbinder unbinder;
    /**
     * True while the direction pad is the visible face; the next paint tap then shows the colour
     * menu and clears this flag.
     */
    boolean colorMenuShown = true;
    @BindView(R.id.iv_text_thickness)
    ImageView ivTextShadowThickness;
    @BindView(R.id.iv_text_blur)
    ImageView ivTextShadowBlur;
    @BindView(R.id.iv_text_color)
    ImageView ivPaint;
    @BindView(R.id.rv_shadow_thicknes_blur)
    RecyclerView rvShadowThickBlur;
    @BindView(R.id.tv_shadow_percent)
    TextView tvShadowPercent;
    @BindView(R.id.cl_color_menu)
    ConstraintLayout clColorMenu;
    @BindView(R.id.cl_direction_menu)
    ConstraintLayout clDirectionMenu;
    @BindView(R.id.color_scrollView_tab1)
    CenterLockHorizontalScrollview colorScrollViewTab1;
    private ArrayList<Integer> colors;
    private ColorAdapter colorAdapter;
    AdjustTextSpaceSizeAdapter sizeAdapter;
    /**
     * While true, scrolling the value strip sends opacity, and setupRecycler and
     * restoreShadowProgress scroll back to the stored value.
     */
    boolean seekEnabled = true;
    /**
     * A single manager that setupRecycler, the scroll listener and the restore paths all use; each
     * rebuilt adapter is laid out by this same instance.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    ArrayList<Integer> shadowValues;
    TextStyleListener callback;
    /**
     * Holds the last string read from a slot, usually 50, though toggleColorMenu overwrites it
     * with slot 55. Readers fetch slot 50 again before parsing, so the held value only serves
     * their null checks.
     */
    String progressValue = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_text_shadow, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This runs again in onActivityCreated(). Only that second run has a callback, so only then does the strip
        // scroll to the stored value.
        buildValueList();
        return view;
    }

    /**
     * Leaves progressValue unchanged while no callback is set.
     */
    public void loadShadowProgress() {
        if (callback != null) {
            progressValue = callback.getSlot(50);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callback = (TextStyleListener) getActivity();
        // Reads the stored value before buildValueList, whose setupRecycler can now scroll to it
        // because callback is set.
        loadShadowProgress();
        buildValueList();
        setupColorPicker();
    }

    @OnTouch({R.id.iv_logo_shadowleft_move, R.id.iv_logo_shadowright_move,
            R.id.iv_logo_shadowdown_move, R.id.iv_logo_shadow_top_move})
    public boolean onTouchNavigationItems(View view, MotionEvent motionEvent) {
        // Passes the event to the view itself, so its click and long-click detection still runs
        // while this handler returns true. Lifting the finger,
        // or a cancelled gesture (also sent when the view is removed), clears the flag that ends
        // the repeat thread.
        view.onTouchEvent(motionEvent);
        switch (view.getId()) {
            case R.id.iv_logo_shadowleft_move:
            case R.id.iv_logo_shadowright_move:
            case R.id.iv_logo_shadow_top_move:
            case R.id.iv_logo_shadowdown_move:
                // Both ACTION_UP and ACTION_CANCEL end a repeat; the flag is only cleared while a
                // repeat is running.
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && (OverlayUtils.isShadowMoveRepeating)) {
                    OverlayUtils.isShadowMoveRepeating = false;
                }
                break;
            default:
                Log.e("default", "default");
        }
        return true;
    }

    // Direction codes: 0 left, 1 right, 2 down, 3 up
    @OnLongClick({R.id.iv_logo_shadowleft_move, R.id.iv_logo_shadowright_move,
            R.id.iv_logo_shadowdown_move, R.id.iv_logo_shadow_top_move})
    public boolean onLongClickNavigationItems(View view) {
        // isShadowMoveRepeating is set before the thread starts because the loop tests it after each step.
        // Returning true consumes the long press, so the release does not also fire onClick.
        switch (view.getId()) {
            case R.id.iv_logo_shadowleft_move:
                OverlayUtils.isShadowMoveRepeating = true;
                repeatShadowMove(0);
                break;
            case R.id.iv_logo_shadowright_move:
                OverlayUtils.isShadowMoveRepeating = true;
                repeatShadowMove(1);
                break;
            case R.id.iv_logo_shadowdown_move:
                OverlayUtils.isShadowMoveRepeating = true;
                repeatShadowMove(2);
                break;
            case R.id.iv_logo_shadow_top_move:
                OverlayUtils.isShadowMoveRepeating = true;
                repeatShadowMove(3);
                break;
            default:
                Log.e("default", "default");
        }
        return true;
    }

    @OnClick({R.id.iv_text_blur, R.id.iv_text_thickness, R.id.iv_text_color,
            R.id.iv_color_gradient, R.id.iv_logo_shadowleft_move, R.id.iv_logo_shadowright_move,
            R.id.iv_logo_shadowdown_move, R.id.iv_logo_shadow_top_move})
    public void onClickShadowMenuItem(View view) {
        switch (view.getId()) {
            case R.id.iv_text_thickness:
                seekEnabled = true;
                ivTextShadowBlur.setAlpha(0.5f);
                ivTextShadowThickness.setAlpha(1f);
                // Reads slot 50 again and puts that item at the strip's left edge; "30" scrolls to
                // item 30 with offset 0.
                progressValue = callback.getSlot(50);
                layoutManager.scrollToPositionWithOffset(Integer.parseInt(progressValue), 0);
                sizeAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_text_blur:
                break;
            case R.id.iv_text_color:
                toggleColorMenu();
                break;
            case R.id.iv_color_gradient:
                TextColorDialog.getInstance().show(getActivity());
                break;
            case R.id.iv_logo_shadowleft_move:
                // A single tap sends one moveShadow step, using the same direction codes as the
                // repeat path.
                callback.moveShadow(0);
                break;
            case R.id.iv_logo_shadowright_move:
                callback.moveShadow(1);
                break;
            case R.id.iv_logo_shadowdown_move:
                callback.moveShadow(2);
                break;
            case R.id.iv_logo_shadow_top_move:
                callback.moveShadow(3);
                break;
            default:
                Log.e("default", "default");
        }
    }

    public void buildValueList() {
        shadowValues = new ArrayList<Integer>(100);
        // Adds 125 entries, 0 to 124, so each list index equals its value; the scroll listener
        // relies on this when it reads a position as the amount.
        for (int x = 0; x < 125; x++) {
            shadowValues.add(x);
        }
        // Each call builds a new adapter on the same RecyclerView and layout manager.
        setupRecycler();
    }

    public void setupRecycler() {
        rvShadowThickBlur.setLayoutManager(layoutManager);
        rvShadowThickBlur.setItemAnimator(new DefaultItemAnimator());
        rvShadowThickBlur.setNestedScrollingEnabled(false);
        rvShadowThickBlur.setHasFixedSize(true);
        sizeAdapter = new AdjustTextSpaceSizeAdapter(getContext(), shadowValues);
        rvShadowThickBlur.setAdapter(sizeAdapter);
        // Skipped on the onCreateView pass, where callback is still null. After that, slot 50 must
        // hold a decimal integer, or Integer.parseInt throws NumberFormatException.
        if (seekEnabled && callback != null && progressValue != null) {
            progressValue = callback.getSlot(50);
            layoutManager.scrollToPositionWithOffset(Integer.parseInt(progressValue), 0);
            sizeAdapter.notifyDataSetChanged();
        }
        // setOnScrollListener holds one listener, so the second buildValueList run replaces the
        // first run's listener instead of adding another.
        rvShadowThickBlur.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                rvShadowThickBlur = recyclerView;
                if (seekEnabled) {
                    // The first visible position is the value: position 40 shows "40 %" and sends
                    // opacity 0.4f with the tag "40".
                    tvShadowPercent.setText(String.valueOf(layoutManager.findFirstVisibleItemPosition()) + " \u0025");
                    String shadowTag= String.valueOf(layoutManager.findFirstVisibleItemPosition());
                    callback.setShadowOpacity(layoutManager.findFirstVisibleItemPosition() / 100f, shadowTag);
                }
            }
        });
    }

    public void restoreShadowProgress() {
        // Reads slot 50 again on every call, but only moves the strip once setupRecycler has
        // created sizeAdapter.
        if (seekEnabled && progressValue != null) {
            progressValue = callback.getSlot(50);
            if ((layoutManager != null) && (sizeAdapter != null)) {
                layoutManager.scrollToPositionWithOffset(Integer.parseInt(progressValue), 0);
                sizeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void toggleColorMenu() {
        // Showing the colour face hides the direction pad and centres the colour strip on the
        // position stored in slot 55. The other branch swaps the faces back without touching the
        // strip.
        if (colorMenuShown) {
            ivPaint.setImageResource(R.mipmap.adjustment_swip);
            clColorMenu.setVisibility(View.VISIBLE);
            clDirectionMenu.setVisibility(View.GONE);
            if(progressValue!=null) {
                progressValue = callback.getSlot(55);
                colorScrollViewTab1.setCenter(getContext(), Integer.parseInt(progressValue), 1);
                colorAdapter.notifyDataSetChanged();
            }
            colorMenuShown = false;
        } else {
            ivPaint.setImageResource(R.mipmap.paint);
            clColorMenu.setVisibility(View.GONE);
            clDirectionMenu.setVisibility(View.VISIBLE);
            colorMenuShown = true;
        }
    }

    /**
     * Must run before toggleColorMenu, which notifies colorAdapter.
     */
    private void setupColorPicker() {
        colors = ColorPalette.getInstance().getColors();
        colorAdapter = new ColorAdapter(getContext(), colors, colorScrollViewTab1, 1, callback);
        colorScrollViewTab1.setAdapter(getContext(), colorAdapter); 
    }

    /**
     * A background thread sleeps 100 ms, then posts moveShadow(direction) to the UI thread, and
     * keeps looping while OverlayUtils.isShadowMoveRepeating is set. The do-while always sends at least one
     * step. Any exception is logged and the loop continues.
     */
    private void repeatShadowMove(final int direction) {
        final Runnable swipeController = new Runnable() {
            @Override
            public void run() {
                do {
                    final long currentTime = System.currentTimeMillis();
                    try {
                        Thread.sleep(100);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (System.currentTimeMillis() > currentTime) {
                                    callback.moveShadow(direction);
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.e("ThreadException=", "" + e);
                    }
                } while (OverlayUtils.isShadowMoveRepeating);
            }
        };
        final Thread threadSwipeLift = new Thread(swipeController);
        threadSwipeLift.start();
    }
}
