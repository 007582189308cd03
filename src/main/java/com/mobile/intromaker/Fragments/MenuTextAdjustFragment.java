/*
 * Drives the text-adjust menu: a horizontal list of 125 numbered items whose first visible index
 * sets either text spacing or text size on the host activity, plus four arrow buttons that nudge
 * the text. onCreateView binds the views and builds the list, then onActivityCreated fetches the
 * host, reads the saved slot and rebuilds the list so the saved scroll can be restored now that
 * host is set. Tapping the space or size icon flips spaceMode, which decides what scrolling
 * applies and which saved slot, 53 or 52, is reloaded. A long press on an arrow starts a
 * background loop that moves the text until the shared OverlayUtils.isTextMoveRepeating flag is
 * cleared when the finger lifts.
 */
package com.mobile.intromaker.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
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

import com.mobile.intromaker.Adapters.AdjustTextSpaceSizeAdapter;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.callbacks.TextStyleListener;

import java.util.ArrayList;

/**
 * Menu page for text spacing, text size and moving the text. The object from getActivity() is cast to
 * TextStyleListener without a check, so it must implement that interface or a ClassCastException
 * follows.
 */
public class MenuTextAdjustFragment extends Fragment {

    @BindView(R.id.iv_text_space)
    ImageView ivTextSpace;
    @BindView(R.id.iv_text_size)
    ImageView ivTextSize;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.rv_text_space_size)
    RecyclerView rvAdjustText;


    /**
     * A new adapter is created by each setupRecyclerView call, and it stays null until the first
     * such call, which restorePosition checks for.
     */
    AdjustTextSpaceSizeAdapter adapter;
    /**
     * Handle returned by ButterKnife.bind in onCreateView, used to release the bound views and
     * their listeners.
     */
    Unbinder unbinder;
    /**
     * Null until onActivityCreated runs; the click, scroll and restore handlers dereference it
     * without a check, so they depend on that order.
     */
    TextStyleListener host;
    /**
     * position is a list index kept as a string and passed to Integer.parseInt before each scroll,
     * so a slot value that is not an integer string throws NumberFormatException; scaleValue holds
     * the last spacing bucket sent to the host.
     */
    String position = "0", scaleValue = null;
    /**
     * When true, scrolling applies spacing and slot 53 is used; when false, scrolling applies size
     * and slot 52 is used.
     */
    boolean spaceMode = true;
    ArrayList<Integer> positions;
    /**
     * Horizontal and not reversed; the same instance is used by setupRecyclerView, the scroll
     * listener and both restore paths, so every index read and scroll acts on one layout.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_text_adjust, container, false);
        // Must come before fillPositions, which reaches rvAdjustText through setupRecyclerView.
        unbinder = ButterKnife.bind(this, view);
        // host is still null at this point, so setupRecyclerView builds the list but skips the
        // saved-position scroll.
        fillPositions();
        return view;
    }

    // Key 53 holds the saved spacing position, key 52 the saved size position.
    public void loadPosition() {
        // Leaves position unchanged while host is not set.
        if (host != null) {
            Log.e("getScrollPosition=", host.getSlot(53));
            position = host.getSlot(53);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // host has to be assigned before loadPosition and fillPositions so that setupRecyclerView
        // can read slot 53 and scroll to it.
        host = (TextStyleListener) getActivity();

        loadPosition();
        // Second build of the list: it replaces the adapter made in onCreateView and, with host
        // now set, restores the spacing scroll when spaceMode is true.
        fillPositions();
    }

    @OnTouch({R.id.iv_logo_top_move, R.id.iv_logo_down_move, R.id.iv_logo_left_move, R.id.iv_logo_right_move})
    public boolean onTouchNavigationItems(View view, MotionEvent event) {
        // A touch listener runs before the view's own event handling, and returning true below
        // stops that handling, so the event is passed to the view here to keep its click and
        // long-click detection working.
        view.onTouchEvent(event);
        switch (view.getId()) {
            case R.id.iv_logo_top_move:
                // Lifting the finger clears the shared flag, which ends the repeatMove loop after
                // its current pass; each arrow case does the same.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (OverlayUtils.isTextMoveRepeating) {

                        OverlayUtils.isTextMoveRepeating = false;
                    }
                }
                break;
            case R.id.iv_logo_down_move:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (OverlayUtils.isTextMoveRepeating) {

                        OverlayUtils.isTextMoveRepeating = false;
                    }
                }
                break;
            case R.id.iv_logo_left_move:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (OverlayUtils.isTextMoveRepeating) {

                        OverlayUtils.isTextMoveRepeating = false;
                    }
                }
                break;
            case R.id.iv_logo_right_move:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (OverlayUtils.isTextMoveRepeating) {

                        OverlayUtils.isTextMoveRepeating = false;
                    }
                }
                break;
            default:
                Log.e("default", "default");
        }
        return true;
    }

    @OnLongClick({R.id.iv_logo_top_move, R.id.iv_logo_down_move, R.id.iv_logo_left_move, R.id.iv_logo_right_move})
    public boolean onLongClickNavigationItems(View view) {
        switch (view.getId()) {
            case R.id.iv_logo_top_move:
                // The flag is set before repeatMove starts its thread, so the loop condition is
                // already true when first checked. Direction codes are 3 for top, 2 for down, 0
                // for left and 1 for right, the same as the single-tap moves below.
                OverlayUtils.isTextMoveRepeating = true;
                repeatMove(3);
                break;
            case R.id.iv_logo_down_move:
                OverlayUtils.isTextMoveRepeating = true;
                repeatMove(2);
                break;
            case R.id.iv_logo_left_move:
                OverlayUtils.isTextMoveRepeating = true;
                repeatMove(0);
                break;
            case R.id.iv_logo_right_move:
                OverlayUtils.isTextMoveRepeating = true;
                repeatMove(1);
                break;
            default:
                Log.e("default", "default");
        }
        return true;
    }

    @OnClick({R.id.iv_text_space, R.id.iv_text_size, R.id.iv_logo_top_move, R.id.iv_logo_down_move, R.id.iv_logo_left_move, R.id.iv_logo_right_move})
    public void onClickMenuItem(View view) {
        switch (view.getId()) {
            case R.id.iv_logo_top_move:
                // A single tap moves the text by one step, using the same direction codes as the
                // long press.
                host.redrawText();
                host.moveText(3);
                break;
            case R.id.iv_logo_down_move:
                host.redrawText();
                host.moveText(2);
                break;
            case R.id.iv_logo_left_move:
                host.redrawText();
                host.moveText(0);
                break;
            case R.id.iv_logo_right_move:
                host.redrawText();
                host.moveText(1);
                break;
            case R.id.iv_text_size:
                // Switching to size mode shows the size icon fully opaque and dims the spacing
                // icon, then scrolls the list to the saved size index read from slot 52.
                spaceMode = false;
                ivTextSize.setAlpha(1.0f);
                ivTextSpace.setAlpha(0.5f);
                position = host.getSlot(52);
                layoutManager.scrollToPositionWithOffset(Integer.parseInt(position), 0);
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_text_space:
                // Same steps as the size case, but for spacing and slot 53.
                spaceMode = true;
                ivTextSize.setAlpha(0.5f);
                ivTextSpace.setAlpha(1.0f);
                position = host.getSlot(53);
                layoutManager.scrollToPositionWithOffset(Integer.parseInt(position), 0);
                adapter.notifyDataSetChanged();
                break;
            default:
                Log.e("default", "default");
        }

    }

    public void fillPositions() {
        // Rebuilt on every call, holding the values 0 to 124 in order.
        positions = new ArrayList<>(100);
        for (int i = 0; i < 125; i++) {
            positions.add(i);
        }
        setupRecyclerView();
    }

    public void setupRecyclerView() {
        rvAdjustText.setLayoutManager(layoutManager);
        rvAdjustText.setItemAnimator(new DefaultItemAnimator());
        rvAdjustText.setNestedScrollingEnabled(false);
        // Lets RecyclerView skip re-measuring itself when the adapter's items change.
        rvAdjustText.setHasFixedSize(true);
        adapter = new AdjustTextSpaceSizeAdapter(getContext(), positions);
        rvAdjustText.setAdapter(adapter);
        // A saved index is restored here only in spacing mode and only once host is set.
        if (spaceMode) {
            if (host != null) {
                if (position != null) {
                    position = host.getSlot(53);
                    layoutManager.scrollToPositionWithOffset(Integer.parseInt(position), 0);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // On every scroll the style is reset before a value is applied. Spacing mode maps findFirstVisibleItemPosition() into
        // buckets: 0 gives "0.0", 1 to 19 give "2.0", 20 to 60 give "15", and anything else gives
        // "27". The raw value is also passed as offset, so 35 gives scaleValue "15" with offset
        // 35.
        rvAdjustText.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Reassigns the field to the RecyclerView passed in, which is the one this
                // listener is attached to.
                rvAdjustText = rv;
                host.redrawText();
                if (spaceMode) {
                    // The label shows the raw first visible index, so index 35 reads "35 %".
                    tvPercent.setText(String.valueOf(layoutManager.findFirstVisibleItemPosition()) + " %");
                    int offset = layoutManager.findFirstVisibleItemPosition();
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        scaleValue = String.valueOf(0.0);
                        host.applyTextSpacing(scaleValue, offset);
                    } else if (layoutManager.findFirstVisibleItemPosition() > 0 && layoutManager.findFirstVisibleItemPosition() < 20) {
                        scaleValue = String.valueOf(2.0);
                        host.applyTextSpacing(scaleValue, offset);
                    } else if (layoutManager.findFirstVisibleItemPosition() >= 20 && layoutManager.findFirstVisibleItemPosition() <= 60) {
                        scaleValue = String.valueOf(15);
                        host.applyTextSpacing(scaleValue, offset);
                    } else {
                        scaleValue = String.valueOf(27);
                        host.applyTextSpacing(scaleValue, offset);
                    }
                } else {
                    tvPercent.setText(String.valueOf(layoutManager.findFirstVisibleItemPosition()) + " %");
                    String value;
                    // Indices below 10 are doubled before being passed as the size, while the
                    // label value stays raw. For example, 5 gives size 10 with value "5", 12 gives
                    // size 12, and both 9 and 18 give size 18.
                    if (layoutManager.findFirstVisibleItemPosition() < 10) {
                        value = String.valueOf(layoutManager.findFirstVisibleItemPosition());
                        host.applyTextSize(layoutManager.findFirstVisibleItemPosition() * 2, value);
                    } else {
                        value = String.valueOf(layoutManager.findFirstVisibleItemPosition());
                        host.applyTextSize(layoutManager.findFirstVisibleItemPosition(), value);
                    }
                }

            }

        });
    }


    /**
     * Re-reads the saved slot for the current mode and scrolls to it. The layoutManager and
     * adapter checks let it run before setupRecyclerView has made an adapter, but host is used
     * first, so it must already be set. A null position skips the restore entirely.
     */
    public void restorePosition() {
        host.redrawText();
        if (spaceMode) {
            if (position != null) {
                position = host.getSlot(53);
                Log.e("space_position_load", position + "--");
                if (layoutManager != null && adapter != null) {
                    layoutManager.scrollToPositionWithOffset(Integer.parseInt(position), 0);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if (position != null) {
                position = host.getSlot(52);
                Log.e("size_position_load", position + "--");
                if (layoutManager != null && adapter != null) {
                    layoutManager.scrollToPositionWithOffset(Integer.parseInt(position), 0);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    // Repeats the move every 100 ms while a move button is held down.
    private void repeatMove(final int direction) {
        // Each pass sleeps 100 ms, then posts moveText to the UI thread, because view
        // changes must happen there. The do-while runs at least once, so a long click always gives
        // one step. Any exception, including an interrupted sleep, is logged and looping continues
        // while the flag stays set.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                do {
                    final long stepTime = System.currentTimeMillis();
                    try {
                        Thread.sleep(100);
                        // stepTime is taken at the start of each pass, before the 100 ms sleep,
                        // and the posted runnable compares the current time against it before
                        // moving.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (System.currentTimeMillis() > stepTime) {
                                    host.moveText(direction);
                                }
                            }
                        });

                    } catch (Exception e) {
                        Log.e("ThreadException=", "" + e);
                    }
                } while (OverlayUtils.isTextMoveRepeating);
            }
        });
        th.start();
    }
}
