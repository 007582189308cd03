/*
 * Shows the home grid of video templates, each a thumbnail sized from the screen width, and opens
 * the editor for a tapped one. onBindViewHolder shows a loading image for the built-in id. For
 * other ids it loads a remote thumbnail built from the picture id, with a star badge while
 * purchase 1 is missing. A tap without purchase 1 may show an ad and disables the thumbnail for a
 * while. With purchase 1, the tap packs the item's id, position and video size, plus either a
 * downloaded flag or the stream URL, into an Intent for EditAnimationActivity and hands it to
 * AdManager. videoUrl, downloadedVideoId and currentItem are shared fields overwritten on every
 * tap or bind.
 */
package com.mobile.intromaker.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.ViewHelper;
import com.mobile.intromaker.ads.AdManager;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.model.PictureItem;
import com.mobile.intromaker.network.Endpoints;

import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<PictureItem> items;
    /**
     * Item of the most recent onBindViewHolder call; it is replaced on each bind.
     */
    PictureItem currentItem;

    String videoUrl;
    int downloadedVideoId;
    int screenWidth;
    int spanCount;
    int selectedIndex = 0;

    /**
     * Holds the same list object as items, not a copy, so a change through either reference shows
     * in both.
     */
    private List<PictureItem> cachedItems;

    public DashboardAdapter(Context context, List<PictureItem> items, int screenWidth, int spanCount) {
        this.items = items;
        this.cachedItems = items;
        this.context = context;
        this.screenWidth = screenWidth;
        this.spanCount = spanCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dashboard_item, parent, false);
            holder = new ItemViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_layout, parent, false);
            holder = new PoweredByViewHolder(v);

        }

        return holder;
    }

    public class PoweredByViewHolder extends RecyclerView.ViewHolder {

        TextView poweredByText;

        public PoweredByViewHolder(View view) {
            super(view);
            this.poweredByText = view.findViewById(R.id.tv_powered_by_pixabay);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView titleText;

        ImageView starBadge;

        public ItemViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_image);
            titleText = view.findViewById(R.id.text);
            starBadge = view.findViewById(R.id.iv_image_star);

            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The purchase is checked before the position is read, so an unpaid tap never
                    // touches the item list.
                    if (!PurchasePreferences.getInstance(context).isPurchased(1)) {
                        IntroFileHelper.getInstance().maybeShowAd(context);
                        ViewHelper.getInstance().disableViewTemporarily(ItemViewHolder.this.thumbnail);
                    } else {
                        int position = ItemViewHolder.this.getAdapterPosition();
                        // A loading or empty row has no video to open.
                        if (items.get(position).getPictureId().equalsIgnoreCase(OverlayUtils.builtInPictureId) || items.get(position).getPictureId().length() == 0) {
                            return;
                        }

                        // The picture id must be a decimal integer because it is parsed for
                        // user_id and for the sample-file lookup; for example, "12345" becomes
                        // 12345. The width and height strings are parsed the same way below, and a
                        // non-numeric value throws NumberFormatException.
                        videoUrl = items.get(position).getVideos().getStream().getUrl();
                        downloadedVideoId = Integer.parseInt(items.get(position).getPictureId());

                        Log.e("videoUrl", "" + videoUrl);
                        Log.e("downloadedVideoId", "" + downloadedVideoId);

                        Log.e("videoWidth_DashAdap=", "" + items.get(position).getVideos().getDimensions().getWidth());

                        Log.e("videoHeight_=", "" + items.get(position).getVideos().getDimensions().getHeight());

                        Intent intent = new Intent(context, EditAnimationActivity.class);
                        intent.putExtra("user_id", downloadedVideoId);
                        intent.putExtra("position_clicked", position);
                        intent.putExtra("downloaded_videoWidth", Integer.parseInt(items.get(position).getVideos().getDimensions().getWidth()));
                        intent.putExtra("downloaded_videoHeight", Integer.parseInt(items.get(position).getVideos().getDimensions().getHeight()));

                        // When a sample file for this id is already stored, only downloaded=true
                        // is sent. The stream URL is added only when no such file exists.
                        if (IntroFileHelper.getInstance().hasSampleFile(context, downloadedVideoId)) {
                            intent.putExtra("downloaded", true);
                        } else {
                            intent.putExtra("url", videoUrl);
                            intent.putExtra("downloaded", false);
                        }

                        // The activity is not started here; AdManager starts it from the prepared
                        // Intent.
                        AdManager.getInstance().showAdThenStart(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == 1) {
            ItemViewHolder mItemViewHolder = (ItemViewHolder) holder;

            currentItem = items.get(position);

            // The thumbnail is 48% of the screen width wide and 35% of it high. On a
            // 1080-pixel-wide screen that is 518×378, the same size the images are resized to
            // below.
            mItemViewHolder.thumbnail.getLayoutParams().height = (int) ((screenWidth) * 0.35);
            mItemViewHolder.thumbnail.getLayoutParams().width = (int) ((screenWidth) * 0.48);

            // An id equal to OverlayUtils.builtInPictureId shows only the loading image with no badge
            // change. A non-empty id loads a remote thumbnail.
            if (currentItem.getPictureId().equalsIgnoreCase(OverlayUtils.builtInPictureId)) {

                Picasso.with(context).load(R.drawable.loading).resize((int) (screenWidth * 0.48), (int) (screenWidth * 0.35)).into(mItemViewHolder.thumbnail);

            } else if (currentItem.getPictureId().length() != 0) {

                // An empty id matches neither branch, so such a row keeps whatever image and badge
                // its recycled holder last showed.
                if (!PurchasePreferences.getInstance(context).isPurchased(1)) {
                    mItemViewHolder.starBadge.setVisibility(View.VISIBLE);
                } else {
                    mItemViewHolder.starBadge.setVisibility(View.GONE);
                }

                try {
                    // The thumbnail URL is the Endpoints base, then the picture id, then
                    // _200x150.jpg, and the loading drawable stays until it arrives. An
                    // OutOfMemoryError while setting up the request is only logged, and the row is
                    // left unchanged.
                    Picasso.with(context)
                            .load(Endpoints.vimeoUrl + currentItem.getPictureId() + "_200x150.jpg")
                            .resize((int) (screenWidth * 0.48), (int) (screenWidth * 0.35)).placeholder(R.drawable.loading).into(mItemViewHolder.thumbnail);
                } catch (OutOfMemoryError e) {
                    Log.e("Exception", "OutOfMemoryError");
                }
            }
        } else {
            PoweredByViewHolder mPoweredHolder = (PoweredByViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // send item layout
        return 1;
    }
}
