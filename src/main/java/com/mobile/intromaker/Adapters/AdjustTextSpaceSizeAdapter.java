/*
 * Feeds a horizontal tick ruler to a RecyclerView, with one tick per entry of the integer list;
 * only the list's size is read. getItemViewType makes every fifth position a large tick and the
 * rest small, and onCreateViewHolder inflates the matching layout. onBindViewHolder paints the
 * ticks dark grey at both ends and white in between. Each holder gets its tick view from
 * ButterKnife through the generated ViewBinding classes.
 */
package com.mobile.intromaker.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.intromaker.R;

import java.util.List;

public class AdjustTextSpaceSizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Integer> items;

    public AdjustTextSpaceSizeAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * viewType 0 only comes from getItemViewType for positions divisible by 5, and any other value
     * gets the small layout. Rows are inflated unattached because the RecyclerView adds them
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_text_adjust_large_view, parent, false);
            holder = new LargeViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_text_adjust_small_view, parent, false);
            holder = new SmallViewHolder(v);
        }

        return holder;
    }

    /**
     * The casts follow the holder's own view type, so they match the holder class that
     * onCreateViewHolder built. Positions 0–9 and 111 onward are dark, and 10–110 are white. For
     * example, position 10 is a white large tick and 111 a dark small one. Every branch sets a
     * colour, so a recycled holder never keeps its previous row's shade.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Ticks outside the usable range are drawn dark
        if (position < 10) {
            if (holder.getItemViewType() == 0) {
                ((LargeViewHolder) holder).viewLarge.setBackgroundResource(R.color.dark_grey);
            } else {
                ((SmallViewHolder) holder).viewSmall.setBackgroundResource(R.color.dark_grey);
            }
        } else if (position > 110) {
            if (holder.getItemViewType() == 0) {
                ((LargeViewHolder) holder).viewLarge.setBackgroundResource(R.color.dark_grey);
            } else {
                ((SmallViewHolder) holder).viewSmall.setBackgroundResource(R.color.dark_grey);
            }
        } else {
            if (holder.getItemViewType() == 0) {
                ((LargeViewHolder) holder).viewLarge.setBackgroundResource(R.color.white);
            } else {
                ((SmallViewHolder) holder).viewSmall.setBackgroundResource(R.color.white);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Position 15 gives 0 (large) and position 17 gives 1 (small).
     */
    @Override
    public int getItemViewType(int position) {
        // Every fifth tick is a large one
        return (position % 5 == 0) ? 0 : 1;
    }

    /**
     * ButterKnife.bind must run before viewLarge is touched, because the field stays null until
     * the generated binding fills it.
     */
    class LargeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_large)
        View viewLarge;

        public LargeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            viewLarge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition() - 10;
                }
            });
        }
    }

    /**
     * Same as the large holder: viewSmall is null until ButterKnife.bind returns.
     */
    class SmallViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_small)
        View viewSmall;

        public SmallViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            viewSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition() - 10;

                }
            });
        }
    }
}
