/*
 * Shows in-app purchase offers as image tiles with prices, listing the purchaseItems twice. Each
 * tile's image is a drawable named purchase_ plus its item index, and its price comes from
 * priceLabels at that same index. A tap reduces the row to that index and then either starts the
 * matching purchase through PurchaseManager or, when PurchasePreferences already holds the
 * matching flag, shows an Already Purchased message.
 */
package com.mobile.intromaker.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mobile.intromaker.R;
import com.mobile.intromaker.billing.PurchaseManager;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.callbacks.Messages;
import com.mobile.intromaker.dialogs.ErrorDialog;
import com.mobile.intromaker.model.LabelPair;

import java.util.List;

public class PurchaseListAdapter extends RecyclerView.Adapter<PurchaseListAdapter.PurchaseViewHolder> {

    private List<LabelPair> purchaseItems;
    /**
     * Read by item index, so it needs at least as many entries as purchaseItems.
     */
    private List<String> priceLabels;
    private Context context;

    public PurchaseListAdapter(Context context, List<LabelPair> purchaseItems, List<String> priceLabels) {
        this.context = context;
        this.purchaseItems = purchaseItems;
        this.priceLabels = priceLabels;
    }

    @Override
    public PurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_purchase_item, parent, false);
        return new PurchaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PurchaseViewHolder holder, int position) {
        // The row is folded back to an item index: with 7 items, row 9 uses drawable purchase_2
        // and the third price label. getIdentifier returns 0 when no drawable has that name.
        int resId = context.getResources().getIdentifier("purchase_" + (position % purchaseItems.size()), "drawable", context.getPackageName());
        // Images are resized to 180 by 200, and the loading drawable is shown if the load fails.
        Picasso.with(context).load(resId).resize(180, 200).error(R.drawable.loading).into(holder.iconView);
        holder.priceView.setText(priceLabels.get(position % purchaseItems.size()));
    }

    // Every purchase item is listed twice; images and prices repeat by index.
    @Override
    public int getItemCount() {
        // A null list gives no rows, as does an empty one.
        return purchaseItems == null ? 0 : 2 * purchaseItems.size();
    }

    class PurchaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iconView;
        private TextView priceView;

        private PurchaseViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_purchase_type);
            priceView = itemView.findViewById(R.id.tv_price);

            iconView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both copies of an item (rows n and n + 7) act alike.
            int position = getAdapterPosition() % purchaseItems.size();
            Log.e("PurchasePosition=", "" + position);

            // Indices 0 to 6 check the flags 3, 4, 0, 1, 7, 2 and 5 in that order, each paired
            // with one product id; any other index matches no case and the tap does nothing.
            switch (position) {
                case 0:
                    if (!PurchasePreferences.getInstance(context).isPurchased(3))
                        PurchaseManager.getInstance().purchase("com.intro.fontspurchase");
                    else
                        ErrorDialog.getInstance().show(context, Messages.inAppPurchaseMessage, "Already Purchased");
                    break;
                case 1:
                    if (!PurchasePreferences.getInstance(context).isPurchased(4))
                        PurchaseManager.getInstance().purchase("com.intro.audiorecord");
                    else
                        ErrorDialog.getInstance().show(context, Messages.inAppPurchaseMessage, "Already Purchased");
                    break;
                case 2:
                    if (!PurchasePreferences.getInstance(context).isPurchased(0))
                        PurchaseManager.getInstance().purchase("com.intro.transitions");
                    else
                        ErrorDialog.getInstance().show(context, Messages.inAppPurchaseMessage, "Already Purchased");
                    break;
                case 3:
                    if (!PurchasePreferences.getInstance(context).isPurchased(1))
                        PurchaseManager.getInstance().purchase("com.intro.unlockfeaturevideos");
                    else
                        ErrorDialog.getInstance().show(context, Messages.inAppPurchaseMessage, "Already Purchased");
                    break;
                case 4:
                    if (!PurchasePreferences.getInstance(context).isPurchased(7))
                        PurchaseManager.getInstance().purchase("com.intro.textsunlock");
                    else
                        ErrorDialog.getInstance().show(context, Messages.inAppPurchaseMessage, "Already Purchased");
                    break;
                case 5:
                    if (!PurchasePreferences.getInstance(context).isPurchased(2))
                        PurchaseManager.getInstance().purchase("com.intro.watermarkremove");
                    else
                        ErrorDialog.getInstance().show(context, Messages.inAppPurchaseMessage, "Already Purchased");
                    break;
                case 6:
                    if (!PurchasePreferences.getInstance(context).isPurchased(5))
                        PurchaseManager.getInstance().purchase("com.intro.adsremove");
                    else
                        ErrorDialog.getInstance().show(context, Messages.inAppPurchaseMessage, "Already Purchased");
                    break;
            }
        }
    }
}
