/*
 * Lists songs from storage with a play-on-tap preview and an add button. Tapping a row marks it as
 * playing, rebinds, and plays its file through one shared MediaPlayer; once prepared,
 * progressUpdater copies the player position into that row every 1.5 seconds so its progress bar
 * follows. The add button sizes the shared WaveData from the duration of the last prepared song,
 * releases the player and passes the file path and waveform to MenubarAudioFragment. releasePlayer
 * resets and releases the player and cancels pending updates.
 */
package com.mobile.intromaker.Adapters;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.intromaker.Fragments.MenubarAudioFragment;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.ProjectUtils;
import com.mobile.intromaker.callbacks.VideoEditCallback;
import com.mobile.intromaker.model.ProjectInfo;
import com.mobile.intromaker.waveform.WaveData;

import java.io.File;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder> {

    /**
     * Milliseconds of the most recently prepared song; it is 0 until a song is prepared and serves
     * as the progress maximum for every row shown as ready.
     */
    int duration;
    /**
     * Row whose ready mark is cleared on the next tap.
     */
    int playingIndex = 0;
    /**
     * Delay before the first progress update after start; every path that sets it sets it to 0.
     */
    int resumeDelay = 0;
    int savedPosition = 0;
    /**
     * Row that progressUpdater writes to; each tap sets it to the same row as playingIndex.
     */
    int lastPlayedIndex = 0;
    int baseSize, baseHeight;
    WaveData waveform;
    Context context;
    MediaPlayer mediaPlayer;
    MediaMetadataRetriever metadataRetriever;
    private List<ProjectInfo> songs;
    VideoEditCallback listener;
    private RecyclerView recyclerView;
    MenubarAudioFragment fragment;
    /**
     * Created on the constructing thread, so progress updates run on that thread's Looper.
     */
    Handler handler;
    File storageDir = Environment.getExternalStorageDirectory();

    public SongListAdapter(Context context, List<ProjectInfo> songs, int baseSize, int baseHeight, VideoEditCallback listener, MenubarAudioFragment fragment) {
        this.context = context;
        this.songs = songs;
        this.baseSize = baseSize;
        this.baseHeight = baseHeight;
        this.listener = listener;
        this.fragment = fragment;
        metadataRetriever = new MediaMetadataRetriever();
        mediaPlayer = new MediaPlayer();
        handler = new Handler();
        waveform = new WaveData();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.song_list_item_sd, parent, false);
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {

        holder.titleView.setText(songs.get(position).getTitle());

        // A ready row shows its bar scaled to the current duration; other rows hide the bar and
        // reset it to 0.
        if (songs.get(position).isReady()) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setMax(duration);
            holder.progressBar.setProgress(songs.get(position).getProgress());
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
        }

    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    class SongViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ProgressBar progressBar;
        ImageView addButton;

        public SongViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_song_name);
            progressBar = itemView.findViewById(R.id.seekBar);
            addButton = itemView.findViewById(R.id.iv_right_add);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != -1) {

                        // The previously playing row loses its mark before the tapped row gains
                        // it.
                        songs.get(playingIndex).setReady(false);
                        lastPlayedIndex = position;
                        songs.get(position).setReady(true);
                        playingIndex = position;
                        SongListAdapter.this.notifyDataSetChanged();
                        // Both index arguments are the tapped row, and playback starts only after
                        // the rebind has been requested.
                        playSong(songs.get(position).getFilePath(), position, playingIndex);
                    }
                }
            });

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getAdapterPosition();
                    if (position != -1) {
                        waveform.setProjectData(ProjectUtils.getInstance().getProjectData());

                        // The waveform length grows with the song duration, capped at 3900.
                        if (duration > 20000) {
                            waveform.setLength(3900);
                        } else {
                            // Integer division drops the sub-second part first, so 19999 ms gives
                            // 19 * 195 = 3705, while 20001 ms takes the 3900 branch.
                            waveform.setLength(duration / 1000 * WaveData.FRAMES_PER_SECOND);

                        }

                        // Only while the player exists is it reset, released and nulled, progress
                        // updates stopped, and the song and waveform handed to the fragment; once
                        // it is null, later add taps skip this block.
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            handler.removeCallbacks(progressUpdater);
                            fragment.applyMusic(songs.get(getAdapterPosition()).getFilePath(), waveform);
                        }

                    }
                }
            });

        }


    }

    /**
     * index is the row updated on completion, and position is not read. A failure while setting
     * the source or preparing is logged and the row's playing mark cleared.
     */
    public void playSong(final String path, final int index, int position) {

        // Zero delay makes progressUpdater run as soon as the song is prepared.
        resumeDelay = 0;
        // When video is playing, the listener is told another sound is starting.
        if (listener.isVideoPlaying())
            listener.onOtherSoundPlaying(true);
        try {
            // The retriever's source is set first, so a path it cannot open throws here and
            // reaches the catch before the player is reset.
            metadataRetriever.setDataSource(path);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse("file:///" + path));
            // Preparation runs in the background; start, duration and the first progress update
            // wait for onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    duration = mp.getDuration();
                    handler.postDelayed(progressUpdater, resumeDelay);

                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    resumeDelay = 0;
                    // On completion the player is reset and updates stop, while the row stays
                    // marked ready with progress 0, so its bar remains visible but empty.
                    mp.reset();
                    handler.removeCallbacks(progressUpdater);
                    songs.get(index).setReady(true);
                    songs.get(index).setProgress(0);
                    notifyDataSetChanged();

                }
            });
        } catch (Exception e) {
            Log.e("Exception", "" + e);
            songs.get(index).setReady(false);
            notifyDataSetChanged();
        }
    }

    // Refreshes the playback progress of the current song every 1.5 seconds.
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The player's position in milliseconds becomes the row's progress, shown against
            // duration.
            int currentPosition = mediaPlayer.getCurrentPosition();
            songs.get(lastPlayedIndex).setProgress(currentPosition);

            // Reposting itself keeps the loop running until removeCallbacks cancels it on
            // completion, on add or on release.
            handler.postDelayed(progressUpdater, 1500);
            notifyDataSetChanged();
        }
    };

    public void releasePlayer() {
        if (mediaPlayer != null) {
            // Reset and release failures are only logged, so the handler is still cleared, and the
            // field itself is not set to null.
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                Log.e("Exception", "" + e);
            }
        }
        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }
    }

}
