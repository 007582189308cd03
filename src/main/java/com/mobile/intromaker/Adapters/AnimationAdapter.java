/*
 * Shows a grid of animation choices, each a preview image with a label, and reports taps to the
 * hosting screen. bindAnimationItem sizes every cell from itemSize and picks a selected or plain
 * preview image by position. It shows a pro badge on items past the fifth while purchase 0 is not
 * owned. A tap on a free or unlocked item moves the selected flag in the shared TextItem list,
 * records selectedPosition, redraws everything and calls the listener. A locked tap may instead
 * show an ad and temporarily disables the preview. selectPosition lets other code move
 * selectedPosition without a tap.
 */
package com.mobile.intromaker.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.ViewHelper;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.callbacks.TextStyleListener;
import com.mobile.intromaker.model.TextItem;

import java.util.List;

public class AnimationAdapter extends RecyclerView.Adapter<AnimationAdapter.AnimationViewHolder> {
    TextStyleListener listener;
    Context context;
    private RecyclerView recyclerView;
    private List<TextItem> items;
    /**
     * Index of the TextItem currently flagged selected; starts at 0 and is unflagged before any
     * new selection is recorded.
     */
    int selectedPosition = 0;
    int pendingOffset = 0;
    int itemSize;
    int columns;
    int mode;

    /**
     * The tap listener is context cast to TextStyleListener, so context must implement that
     * interface or construction fails with ClassCastException.
     */
    public AnimationAdapter(Context context, List<TextItem> items, int size, int columns, TextStyleListener listener, int mode) {
        this.context = context;
        this.items = items;
        this.itemSize = size;
        this.columns = columns;
        this.listener = (TextStyleListener) context;
        this.mode = mode;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public AnimationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAnimationHolder(parent, viewType);
    }

    public AnimationViewHolder createAnimationHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_animation_item, parent, false);
        return new AnimationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnimationViewHolder viewHolder, int position) {
        bindAnimationItem(viewHolder, position);
    }

    /**
     * Cell sizes are fractions of itemSize, truncated to int. With itemSize 1000 the cell is
     * 190×250, the preview box 160×160 and the label 160×90, and the badge image is loaded at
     * 100×50.
     */
    public void bindAnimationItem(AnimationViewHolder holder, final int pos) {

        holder.itemContainer.getLayoutParams().width = (int) (itemSize * 0.19);
        holder.itemContainer.getLayoutParams().height = (int) (itemSize * 0.25);

        holder.animationContainer.getLayoutParams().width = (int) (itemSize * 0.16);
        holder.animationContainer.getLayoutParams().height = (int) (itemSize * 0.16);

        holder.nameText.getLayoutParams().width = (int) (itemSize * 0.16);
        holder.nameText.getLayoutParams().height = (int) (itemSize * 0.09);

        com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.pro)).override((int) (itemSize * 0.10), (int) (itemSize * 0.05)).dontAnimate().into(holder.proBadge);

        TextItem item = items.get(pos);

        holder.nameText.setText(item.getLabel());

        // Only the first five animations are free
        if (pos > 4) {
            // Visibility is set in every branch because the holder may be recycled from a row that
            // showed the badge.
            if (!PurchasePreferences.getInstance(this.context).isPurchased(0)) {
                holder.proBadge.setVisibility(View.VISIBLE);
            } else {
                holder.proBadge.setVisibility(View.GONE);
            }
        } else {
            holder.proBadge.setVisibility(View.GONE);
        }

        // Preview images are looked up by name from the position. Position 3 uses mipmap
        // anim_sel_3 when selected and anim_3 otherwise, so both forms must exist for every index.
        if (item.isSelected()) {

            final int resID = context.getResources().getIdentifier("anim_sel_" + pos, "mipmap", context.getPackageName());
            holder.typeImage.setImageResource(resID);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.app_blue));

        } else {
            final int resID = context.getResources().getIdentifier("anim_" + pos, "mipmap", context.getPackageName());
            holder.typeImage.setImageResource(resID);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.light_grey));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class AnimationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RelativeLayout itemContainer;
        private RelativeLayout animationContainer;
        private ImageView typeImage;
        private TextView nameText;
        private ImageView proBadge;

        public AnimationViewHolder(View view) {
            super(view);
            itemContainer = view.findViewById(R.id.animation_item_container);
            animationContainer = view.findViewById(R.id.animation_container);
            typeImage = view.findViewById(R.id.iv_animation_type);
            nameText = view.findViewById(R.id.tv_animation_name);
            proBadge = view.findViewById(R.id.iv_pro);

            typeImage.setOnClickListener(this);
        }

        /**
         * The previous selection's flag is cleared first, before the position or purchase is
         * checked.
         */
        @Override
        public void onClick(View view) {

            items.get(selectedPosition).setSelected(false);

            int position = getAdapterPosition();
            // NO_POSITION means the holder's item was removed or is waiting for a layout update,
            // so nothing further is done.
            if (position != RecyclerView.NO_POSITION) {

                if (position > 4) {

                    // Without purchase 0 the item is not selected. Instead an ad may be shown, and
                    // the preview image is disabled for a period set by ViewHelper.
                    if (!PurchasePreferences.getInstance(context).isPurchased(0)) {
                        IntroFileHelper.getInstance().maybeShowAd(context);
                        ViewHelper.getInstance().disableViewTemporarily(typeImage);
                    } else {
                        items.get(position).setSelected(true);
                        selectedPosition = position;
                        // A full refresh rebinds every cell, so both the old and the new cell
                        // redraw with their new image and label colour.
                        AnimationAdapter.this.notifyDataSetChanged();

                        listener.selectAnimation(position);
                        // Mode 1 passes 1 to setAnimation, and any other mode passes 2.
                        if (mode == 1) {
                            listener.setAnimation(position, 1);
                        } else {
                            listener.setAnimation(position, 2);
                        }
                    }
                } else {
                    // Items 0–4 skip the purchase check but follow the same steps as an unlocked
                    // item.
                    items.get(position).setSelected(true);
                    selectedPosition = position;
                    AnimationAdapter.this.notifyDataSetChanged();

                    listener.selectAnimation(position);
                    if (mode == 1) {
                        listener.setAnimation(position, 1);
                    } else {
                        listener.setAnimation(position, 2);
                    }
                }
            }
        }
    }

    /**
     * Only moves the index and unflags the old item. Setting the new item's flag and refreshing
     * the list are left to the caller.
     */
    public void selectPosition(int pos) {
        items.get(selectedPosition).setSelected(false);
        selectedPosition = pos;
    }
}
