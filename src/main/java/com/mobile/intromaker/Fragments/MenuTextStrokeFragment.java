/*
 * Lets the user pick a text stroke by scrolling a horizontal list of 225 numbered positions, pick
 * a colour from a strip, and toggle the stroke edge style. Views are bound in onCreateView, but
 * saved state is read only after onActivityCreated sets textCallback from the activity. Slot 54
 * gives the stroke position to scroll to, and slot 57 gives the colour position to centre.
 * Scrolling maps the first visible position to a width and colour settings sent back through
 * textCallback. resetStrokeSize() re-applies slot 54 on demand.
 */
package com.mobile.intromaker.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mobile.intromaker.Adapters.ColorAdapter;
import com.mobile.intromaker.Adapters.StrokeSizeAdapter;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.CenterLockHorizontalScrollview;
import com.mobile.intromaker.Utils.ColorPalette;
import com.mobile.intromaker.callbacks.TextStyleListener;
import com.mobile.intromaker.dialogs.TextColorDialog;

import java.util.ArrayList;

/**
 * Stroke settings panel: a horizontal list of stroke sizes and a colour strip. Both report to the
 * TextStyleListener taken from getActivity().
 */
public class MenuTextStrokeFragment extends Fragment {
    /**
     * Holds the values 0 to 224, each equal to its own list position, so a scroll position read
     * back is also the value.
     */
    ArrayList<Integer> strokeSizes;
    /**
     * Starts true. Each edge-icon click flips it and sends the new value through setStrokeEdge.
     */
    boolean edgeSharp = true;
    @BindView(R.id.iv_stroke_edge)
    ImageView ivTextStrokeEdge;
    /**
     * False means the layout is not reversed.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    @BindView(R.id.rv_stroke_edge)
    RecyclerView rvStrokeEdge;
    StrokeSizeAdapter strokeSizeAdapter;
    /**
     * Holds whichever slot was read last: normally slot 54's stroke position, but slot 57's colour
     * position right after setupColorMenu() runs. Integer.parseInt on it throws
     * NumberFormatException if the slot holds non-numeric text.
     */
    String strokeValue = "0";
    @BindView(R.id.tv_stroke_percent)
    TextView tvStrokePercent;
    Unbinder unbinder;

    @BindView(R.id.color_scrollView_tab1)
    CenterLockHorizontalScrollview colorScrollViewTab1;
    private ArrayList<Integer> colorList;
    private ColorAdapter colorAdapter;
    TextStyleListener textCallback;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.layout_text_stroke, viewGroup, false);
        // Binding must come before initStrokeData(), which uses rvStrokeEdge and would throw
        // NullPointerException while it is unbound.
        unbinder = ButterKnife.bind(this, view);
        initStrokeData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. A second unbind() on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the object from getActivity() does not implement TextStyleListener.
        textCallback = (TextStyleListener) getActivity();
        // textCallback must be set before these three calls. Each one reads a slot through it, and
        // setupColorMenu() also passes it to ColorAdapter.
        refreshStrokeValue();
        // Second build of the stroke list. On first creation textCallback is still null when
        // onCreateView(...) runs, so the saved stroke position is applied by this run.
        initStrokeData();
        setupColorMenu();
    }

    public void refreshStrokeValue() {
        if (textCallback != null) {
            strokeValue = textCallback.getSlot(54);
        }
    }

    @OnClick({R.id.iv_stroke_edge, R.id.iv_color_gradient})
    public void onClickStrokeMenuItem(View view) {
        // Both ids reach this method through @OnClick; any other id only logs.
        switch (view.getId()) {
            case R.id.iv_color_gradient:
                TextColorDialog.getInstance().show(getActivity());
                break;
            case R.id.iv_stroke_edge:
                toggleStrokeEdge();
                // Sends the value after the flip, so the first click sends false.
                textCallback.setStrokeEdge(edgeSharp);
                break;
            default:
                Log.e("default", "default");
        }
    }

    public void initStrokeData() {
        strokeSizes = new ArrayList<>(200);
        for (int i = 0; i < 225; i++) {
            strokeSizes.add(i);
        }
        setupStrokeRecycler();
    }

    public void setupStrokeRecycler() {
        // Runs twice on first creation, and each run builds a new adapter to replace the old one.
        // setOnScrollListener replaces the previous listener rather than adding one, so the
        // handler below is never registered twice.
        rvStrokeEdge.setLayoutManager(layoutManager);
        rvStrokeEdge.setItemAnimator(new DefaultItemAnimator());
        rvStrokeEdge.setNestedScrollingEnabled(false);
        rvStrokeEdge.setHasFixedSize(true);
        strokeSizeAdapter = new StrokeSizeAdapter(getContext(), strokeSizes);
        rvStrokeEdge.setAdapter(strokeSizeAdapter);
        // Skipped on the onCreateView() pass, because textCallback is null then.
        // scrollToPositionWithOffset(p, 0) puts item p at the start edge, so
        // findFirstVisibleItemPosition() then returns p. For example, a saved "130" lands the list
        // on 130.
        if (textCallback != null && strokeValue != null) {
            strokeValue = textCallback.getSlot(54);
            layoutManager.scrollToPositionWithOffset(Integer.parseInt(strokeValue), 0);
            strokeSizeAdapter.notifyDataSetChanged();
        }
        // The scrolled-to position picks the stroke width; the label shows it relative to position 100
        rvStrokeEdge.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // RecyclerView also calls this with zero deltas after a layout pass. Restoring the
            // saved position therefore re-sends that position's width and colours to textCallback.
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                rvStrokeEdge = recyclerView;
                // Example: with layoutManager.findFirstVisibleItemPosition() at 130 the label reads "30 %" and the 121–150
                // band passes 1.0F. At 70 it reads "-30 %", also with 1.0F.
                String positionText = String.valueOf(layoutManager.findFirstVisibleItemPosition());
                tvStrokePercent.setText(String.valueOf(layoutManager.findFirstVisibleItemPosition() - 100) + " %");
                // Sizes mirror around 100: moving toward 100 from below they go 3, 2, 1, -1, and
                // moving away above it they go -1, 1, 2, 3. Below 100, the flag and colour calls
                // get fixed arguments (Color.BLACK, true, 251). From 100 up, they get the listener's
                // getTextColor() and getShadowColor() with false. Values under 0 or over 180 fall to the
                // last branch.
                if (layoutManager.findFirstVisibleItemPosition() >= 0 && layoutManager.findFirstVisibleItemPosition() <= 30) {
                    textCallback.setStrokeWidth(3.0F, positionText);
                    textCallback.setTextColor(Color.BLACK, true, textCallback.getShadowColorPosition());
                    textCallback.setShadowColor(251, textCallback.getShadowColorPosition());
                } else if (layoutManager.findFirstVisibleItemPosition() > 30 && layoutManager.findFirstVisibleItemPosition() <= 60) {
                    textCallback.setStrokeWidth(2.0F, positionText);
                    textCallback.setTextColor(Color.BLACK, true, textCallback.getShadowColorPosition());
                    textCallback.setShadowColor(251, textCallback.getShadowColorPosition());
                } else if (layoutManager.findFirstVisibleItemPosition() > 60 && layoutManager.findFirstVisibleItemPosition() <= 90) {
                    textCallback.setStrokeWidth(1.0F, positionText);
                    textCallback.setTextColor(Color.BLACK, true, textCallback.getShadowColorPosition());
                    textCallback.setShadowColor(251, textCallback.getShadowColorPosition());
                } else if (layoutManager.findFirstVisibleItemPosition() > 90 && layoutManager.findFirstVisibleItemPosition() < 100) {
                    textCallback.setStrokeWidth(-1.0F, positionText);
                    textCallback.setTextColor(Color.BLACK, true, textCallback.getShadowColorPosition());
                    textCallback.setShadowColor(251, textCallback.getShadowColorPosition());
                } else if (layoutManager.findFirstVisibleItemPosition() >= 100 && layoutManager.findFirstVisibleItemPosition() <= 120) {
                    textCallback.setStrokeWidth(-1.0F, positionText);
                    textCallback.setTextColor(textCallback.getTextColor(), false, textCallback.getShadowColorPosition());
                    textCallback.setShadowColor(textCallback.getShadowColor(), textCallback.getShadowColorPosition());
                } else if (layoutManager.findFirstVisibleItemPosition() > 120 && layoutManager.findFirstVisibleItemPosition() <= 150) {
                    textCallback.setStrokeWidth(1.0F, positionText);
                    textCallback.setTextColor(textCallback.getTextColor(), false, textCallback.getShadowColorPosition());
                    textCallback.setShadowColor(textCallback.getShadowColor(), textCallback.getShadowColorPosition());
                } else if (layoutManager.findFirstVisibleItemPosition() > 150 && layoutManager.findFirstVisibleItemPosition() <= 180) {
                    textCallback.setStrokeWidth(2.0F, positionText);
                    textCallback.setTextColor(textCallback.getTextColor(), false, textCallback.getShadowColorPosition());
                    textCallback.setShadowColor(textCallback.getShadowColor(), textCallback.getShadowColorPosition());
                } else {
                    textCallback.setStrokeWidth(3.0F, positionText);
                    textCallback.setTextColor(textCallback.getTextColor(), false, textCallback.getShadowColorPosition());
                    textCallback.setShadowColor(textCallback.getShadowColor(), textCallback.getShadowColorPosition());
                }
            }
        });
    }

    public void resetStrokeSize() {
        // Needs textCallback, which is set in onActivityCreated(); called earlier, this throws
        // NullPointerException. It re-sends the current shadow colour unchanged before restoring
        // the stroke position.
        textCallback.setShadowColor(textCallback.getShadowColor(), textCallback.getShadowColorPosition());
        if (strokeValue != null) {
            strokeValue = textCallback.getSlot(54);
            // strokeSizeAdapter is null until setupStrokeRecycler() has run, so an earlier call
            // only re-reads the slot without scrolling.
            if (layoutManager != null && strokeSizeAdapter != null) {
                layoutManager.scrollToPositionWithOffset(Integer.parseInt(strokeValue), 0);
                strokeSizeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void toggleStrokeEdge() {
        // Both branches set alpha to 1.0F; only the icon and the flag differ. The sharp state
        // swaps to the sharpe_edge icon and clears the flag.
        if (edgeSharp) {
            ivTextStrokeEdge.setImageResource(R.mipmap.sharpe_edge);
            ivTextStrokeEdge.setAlpha(1.0F);
            edgeSharp = false;
            return;
        }
        ivTextStrokeEdge.setImageResource(R.mipmap.edge);
        ivTextStrokeEdge.setAlpha(1.0F);
        edgeSharp = true;
    }

    private void setupColorMenu() {
        // Needs a non-null textCallback, which is passed to ColorAdapter and read for slot 57
        // below.
        colorList = ColorPalette.getInstance().getColors();
        colorAdapter = new ColorAdapter(getContext(), colorList, colorScrollViewTab1, 1, textCallback);
        colorScrollViewTab1.setAdapter(getContext(), colorAdapter);
        if (strokeValue != null) {
            // Reuses strokeValue for the colour position and overwrites the stroke value.
            // setupStrokeRecycler() and resetStrokeSize() read slot 54 again before they scroll.
            strokeValue = textCallback.getSlot(57);
            colorScrollViewTab1.setCenter(getContext(), Integer.parseInt(strokeValue), 1);
            colorAdapter.notifyDataSetChanged();
        }
    }
}
