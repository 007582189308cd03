/*
 * Lists media overlay choices as tiles sized from baseSize, each showing an icon, a label and one
 * shared video thumbnail. loadThumbnail grabs a frame near the start of a video and rebinds every
 * tile so each shows it. Tapping a tile's icon moves the selected flag on the ValueItem list and
 * passes the new position to the listener's setOverlay.
 */
package com.mobile.intromaker.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mobile.intromaker.R;
import com.mobile.intromaker.callbacks.TextStyleListener;
import com.mobile.intromaker.model.ValueItem;

import java.io.IOException;
import java.util.List;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MediaViewHolder> {

    private List<ValueItem> mediaItems;
    int baseSize, baseHeight;
    Context context;
    TextStyleListener listener;
    /**
     * Index whose item is cleared on the next tap; it starts at 0, so item 0 is cleared on the
     * first tap whatever it held.
     */
    int selectedPosition = 0;
    /**
     * One bitmap shared by all tiles; the constructor's value is used until loadThumbnail replaces
     * it.
     */
    Bitmap thumbnail;
    private RecyclerView recyclerView;

    public MediaListAdapter(Context context, List<ValueItem> mediaItems, int baseSize, int baseHeight, TextStyleListener listener,Bitmap thumbnail) {
        this.context = context;
        this.mediaItems = mediaItems;
        this.baseSize = baseSize;
        this.baseHeight = baseHeight;
        this.listener = listener;
        this.thumbnail=thumbnail;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_media_item, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // Sizes are fractions of baseSize: with 1000 the tile is 190 by 210, the media box 160 by
        // 160 and the label 160 by 50 pixels.
        holder.itemContainer.getLayoutParams().width = (int) (baseSize * 0.19);
        holder.itemContainer.getLayoutParams().height = (int) (baseSize * 0.21);

        holder.mediaContainer.getLayoutParams().width = (int) (baseSize * 0.16);
        holder.mediaContainer.getLayoutParams().height = (int) (baseSize * 0.16);

        holder.nameView.getLayoutParams().width = (int) (baseSize * 0.16);
        holder.nameView.getLayoutParams().height = (int) (baseSize * 0.05);

        ValueItem item = mediaItems.get(position);
        // Glide loads the item's image resource at 150 by 150 into the type icon.
        Glide.with(context).load(item.getImageResId()).override(150,150).into(holder.typeIcon);

        try {
            // The shared thumbnail is scaled to 50 by 40 on each bind without filtering; if
            // scaling throws, as with no bitmap, only a log line is written and the rest of the
            // row still binds.
            holder.thumbnailView.setImageBitmap(Bitmap.createScaledBitmap(thumbnail,50, 40, false));

        } catch (Exception e) {
            Log.e("exception", "exception");
        }


        holder.nameView.setText(item.getLabel());

        // Selection is shown only through the label color: blue when selected, light grey
        // otherwise.
        if (item.isSelected())
            holder.nameView.setTextColor(context.getResources().getColor(R.color.app_blue));
        else
            holder.nameView.setTextColor(context.getResources().getColor(R.color.light_grey));

    }
    public void loadThumbnail(String path) {

        Uri uri = Uri.parse(path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A URI the retriever cannot open is only logged, and the frame is still requested
            // afterwards.
            retriever.setDataSource(context, uri);

        } catch (RuntimeException ex) {

            Log.e("Exception ", "" + ex);
        }
        // The time is in microseconds, so 2 asks for the frame closest to the very start of the
        // video.
        thumbnail = retriever.getFrameAtTime(2, MediaMetadataRetriever.OPTION_CLOSEST);

        // Every tile is rebound so each one picks up the new thumbnail.
        notifyDataSetChanged();

        try {
            // The retriever is released only after the frame has been read; a failure here is just
            // logged.
            retriever.release();
        } catch (IOException ex) {
            Log.e("Exception ", "" + ex);
        }

    }

    @Override
    public int getItemCount() {
        return mediaItems.size();
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemContainer, mediaContainer;
        private ImageView typeIcon,thumbnailView;
        private TextView nameView;

        public MediaViewHolder(View itemView) {
            super(itemView);

            itemContainer = itemView.findViewById(R.id.media_item_container);
            mediaContainer = itemView.findViewById(R.id.media_container);

            typeIcon = itemView.findViewById(R.id.iv_media_type);
            nameView = itemView.findViewById(R.id.tv_media_name);
            thumbnailView = itemView.findViewById(R.id.iv_video_thumbnail);

            typeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old selection is cleared before the position check, so a tap that yields
                    // -1 leaves nothing selected. The new position is passed to setOverlay.
                    mediaItems.get(selectedPosition).setSelected(false);
                    int position = getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, returned while the holder is not tied to a
                    // row.
                    if (position != -1) {
                        mediaItems.get(position).setSelected(true);
                        selectedPosition = position;
                        // Rebinding all rows repaints both the old and the new label color.
                        MediaListAdapter.this.notifyDataSetChanged();
                        listener.setOverlay(position);

                    }
                }
            });

        }

    }


}
