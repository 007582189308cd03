/*
 * Lists built-in music tracks as tiles sized from baseSize, each with an icon, a name and an
 * underline colored by selection. Tapping a tile's icon moves the selected flag, tells the
 * VideoEditCallback about the chosen track, and resets fade and other-sound state. It then fills
 * the shared WaveData with the track's waveform length and the project data and hands it to
 * MenubarAudioFragment to draw. The starting selected index is supplied by the caller.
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

import com.mobile.intromaker.Fragments.MenubarAudioFragment;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.ProjectUtils;
import com.mobile.intromaker.callbacks.VideoEditCallback;
import com.mobile.intromaker.model.TimedItem;
import com.mobile.intromaker.waveform.WaveData;

import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {

    private List<TimedItem> musicItems;
    int baseSize, baseHeight;
    Context context;
    VideoEditCallback listener;
    /**
     * Index cleared on the next tap; it must be a valid index into musicItems, because the click
     * handler reads it before any check.
     */
    int selectedPosition = 0;
    private RecyclerView recyclerView;
    /**
     * One WaveData created with the adapter and refilled on each tap.
     */
    WaveData waveform;
    private MenubarAudioFragment fragment;

    public MusicListAdapter(Context context, List<TimedItem> musicItems, int baseSize, int baseHeight, VideoEditCallback listener, MenubarAudioFragment fragment, int selectedPosition) {
        this.context = context;
        this.musicItems = musicItems;
        this.baseSize = baseSize;
        this.baseHeight = baseHeight;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
        this.fragment = fragment;
        waveform = new WaveData();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_music_rv_item, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        // With baseSize 500 the tile is 95 by 105, the music box 80 by 80 and the name 80 by 25
        // pixels.
        holder.itemContainer.getLayoutParams().width = (int) (baseSize * 0.19);
        holder.itemContainer.getLayoutParams().height = (int) (baseSize * 0.21);

        holder.musicContainer.getLayoutParams().width = (int) (baseSize * 0.16);
        holder.musicContainer.getLayoutParams().height = (int) (baseSize * 0.16);

        holder.nameView.getLayoutParams().width = (int) (baseSize * 0.16);
        holder.nameView.getLayoutParams().height = (int) (baseSize * 0.05);

        TimedItem item = musicItems.get(position);
        // The item's icon is a drawable resource id.
        holder.iconView.setImageResource(item.getIconResId());
        holder.nameView.setText(item.getName());

        // Selected tiles get a blue underline and name; all others get a dark grey underline and a
        // light grey name.
        if (item.isSelected()) {
            holder.underline.setBackgroundColor(context.getResources().getColor(R.color.app_blue));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.app_blue));
        }
        else {
            holder.underline.setBackgroundColor(context.getResources().getColor(R.color.dark_grey));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.light_grey));
        }
    }

    @Override
    public int getItemCount() {
        return musicItems.size();
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemContainer, musicContainer;
        private ImageView iconView;
        private View underline;
        private TextView nameView;

        public MusicViewHolder(View itemView) {
            super(itemView);

            itemContainer = itemView.findViewById(R.id.music_item_container);
            musicContainer = itemView.findViewById(R.id.music_container);

            iconView = itemView.findViewById(R.id.iv_music_type);
            nameView = itemView.findViewById(R.id.tv_music_name);
            underline=itemView.findViewById(R.id.view_underline);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous selection is cleared before the position check, so a tap from a
                    // holder with no position leaves no tile selected.
                    musicItems.get(selectedPosition).setSelected(false);
                    int position = getAdapterPosition();
                    if (position != -1) {
                        musicItems.get(position).setSelected(true);
                        selectedPosition = position;
                        // The item's raw id goes to onBuiltInTrackPicked and its waveform length to
                        // the waveform, while the position itself goes to onTrackPositionChanged. The
                        // fade is reset to 0 and the other sound marked as stopped.
                        listener.onBuiltInTrackPicked(musicItems.get(position).getRawId());
                        listener.onFadeChanged(0);
                        listener.onOtherSoundPlaying(false);
                        listener.onTrackPositionChanged(position);
                        // Length comes from the tapped item and project data from the ProjectUtils
                        // singleton, and both are set before the fragment draws the waveform.
                        waveform.setLength(musicItems.get(position).getWaveformLength());
                        waveform.setProjectData(ProjectUtils.getInstance().getProjectData());
                        // The fragment draws this waveform and then switches to its beats tab.
                        fragment.displayWaveForm(waveform);
                        fragment.selectBeatsTab();
                        // The rebind comes last and repaints the old and new tiles after all
                        // callbacks have run.
                        MusicListAdapter.this.notifyDataSetChanged();

                    }
                }
            });

        }
    }

}
