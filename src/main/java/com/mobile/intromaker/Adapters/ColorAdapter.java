/*
 * Supplies a horizontal strip of colour swatches, one row per entry in the colors list, through
 * BaseAdapter. getView inflates or reuses a swatch row, paints it with the colour at its position
 * and stores that position as the row's tag. The click handler reads that tag back and centres the
 * strip on the swatch through CenterLockHorizontalScrollview before calling the listener.
 */
package com.mobile.intromaker.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.CenterLockHorizontalScrollview;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.callbacks.TextStyleListener;

import java.util.ArrayList;

/**
 * Horizontal colour strip. A tap centres the tapped swatch and reports its colour in a way that
 * depends on OverlayUtils.colorTarget.
 */
public class ColorAdapter extends BaseAdapter {
    /**
     * Last colour picked while colorTarget is 1; it is written only inside the delayed tap
     * handler.
     */
    public int selectedColor = 251;
    TextStyleListener listener;
    private Context context;
    private LayoutInflater inflater;
    private ColorViewHolder holderCache;
    private ArrayList<Integer> colors = new ArrayList<>();
    private int scrollCenter;
    private CenterLockHorizontalScrollview scrollView;

    public ColorAdapter(Context context, ArrayList<Integer> colors, CenterLockHorizontalScrollview scrollView, int center, TextStyleListener listener) {
        this.context = context;
        this.colors = colors;
        this.scrollCenter = center;
        this.scrollView = scrollView;
        this.listener = listener;

    }

    @Override
    public int getCount() {
        return colors.size();
    }

    /**
     * Returns the position itself, not the colour; the colour has to be read from colors.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The inflater comes from context cast to Activity. If that cast fails, the exception is only
     * printed and inflater keeps its earlier value, so the first call needs an Activity context.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        if (view == null) {
            try {
                inflater = ((Activity) context).getLayoutInflater();
            } catch (Exception e) {
                e.printStackTrace();
            }
            holderCache = new ColorViewHolder();
            rowView = inflater.inflate(R.layout.single_colorview, viewGroup, false);

            holderCache.colorView = rowView.findViewById(R.id.color_view);
            rowView.setTag(holderCache);

        } else {
            holderCache = (ColorViewHolder) rowView.getTag();
        }

        holderCache.colorView.setVisibility(View.VISIBLE);

        holderCache.colorView.setBackgroundColor(colors.get(position));
        // The position replaces the holder as the tag, so the click listener can recover the index
        // from the tapped view.
        rowView.setTag(position);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View viewTag) {
                // Each branch sends the colour as an int plus its index as a string; for example,
                // index 4 is sent as "4". A colorTarget other than 1, 2 or 3 leaves the tap
                // without effect.
                final int index = (int) viewTag.getTag();

                if (OverlayUtils.colorTarget == 1) {
                    // Centring and the text colour are applied 110 ms later on the tapped view's
                    // queue. The current shadow values are re-sent before the text colour, as in
                    // the stroke branch.
                    viewTag.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.setCenter(context, index, scrollCenter);
                            selectedColor = colors.get(index);
                            listener.setShadowColor(listener.getShadowColor(), listener.getShadowColorPosition());

                            listener.setTextColor(selectedColor, false, index + "");
                        }
                    }, 110);
                } else if (OverlayUtils.colorTarget == 2) {
                    scrollView.setCenter(context, index, scrollCenter);
                    int color = colors.get(index);

                    listener.setShadowColor(listener.getShadowColor(), listener.getShadowColorPosition());
                    listener.applyStrokeColor(color, index + "");
                } else if (OverlayUtils.colorTarget == 3) {
                    scrollView.setCenter(context, index, scrollCenter);
                    int color = colors.get(index);

                    listener.setShadowColor(color, index + "");
                }

            }
        });

        return rowView;
    }


    private class ColorViewHolder {
        private View colorView;
    }
}
