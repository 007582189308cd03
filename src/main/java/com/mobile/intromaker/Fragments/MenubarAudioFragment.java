/*
 * Runs the audio tab of the video editor, where the user picks a built-in track, imports an MP3
 * from the device or records from the microphone, then places the track on a waveform and sets
 * volume and fade. Each path ends in displayWaveForm, which resets the start offset and fade
 * icons; scrolling the WaveFormView then calls seekToPosition, which reports the chosen start
 * second to the host. Choices go to the host through VideoEditCallback and StateCallback, which
 * onAttach takes from the Context before any view is built. The static musicPath and
 * OverlayUtils.musicStartSeconds hold the result for other classes, and isRecording and
 * mediaRecorder must change together through setRecording.
 */
package com.mobile.intromaker.Fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Adapters.MusicListAdapter;
import com.mobile.intromaker.Adapters.SongListAdapter;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.MusicProvider;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.ProjectUtils;
import com.mobile.intromaker.Utils.RequestCodes;
import com.mobile.intromaker.Utils.ViewHelper;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.callbacks.StateCallback;
import com.mobile.intromaker.callbacks.VideoEditCallback;
import com.mobile.intromaker.model.ProjectInfo;
import com.mobile.intromaker.model.TimedItem;
import com.mobile.intromaker.waveform.WaveData;
import com.mobile.intromaker.waveform.WaveFormListener;
import com.mobile.intromaker.waveform.WaveFormView;
import com.mobile.intromaker.waveform.WaveMath;
import com.skyfishjy.library.RippleBackground;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MenubarAudioFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Static, so the path of the last applied track stays readable without a fragment instance;
     * applyMusic is the only writer shown.
     */
    public static String musicPath = "";
    int screenHeight;

    @BindView(R.id.rv_music_item)
    RecyclerView musicRecyclerView;
    @BindView(R.id.sb_music_volume)
    SeekBar sb_music_volume;
    @BindView(R.id.wave_form_view)
    WaveFormView waveFormView;
    VideoEditCallback activityCallback;
    @BindView(R.id.iv_music_fadeIn)
    ImageView iv_fadeIn;
    @BindView(R.id.iv_music_fadeOut)
    ImageView iv_fadeout;
    @BindView(R.id.iv_gallery_music)
    ImageView iv_gallery_music;
    @BindView(R.id.iv_menu_record)
    ImageView iv_menu_record;
    @BindView(R.id.iv_menu_beats)
    ImageView iv_menu_beats;
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    Unbinder unbinder;
    int screenWidth;
    AudioManager audioManager;
    StateCallback hostCallback;
    RecyclerView addMusicRecyclerView;
    SongListAdapter addMusicAdapter;
    MediaMetadataRetriever metadataRetriever;
    public boolean isRecording = false;
    Dialog recordingDialog;
    MediaRecorder mediaRecorder;
    String recordedFilePath = "";
    /**
     * Shared list from MusicProvider; setupMusicRecycler marks the entry at position as selected
     * in place before handing the list to MusicListAdapter.
     */
    private List<TimedItem> musicList;
    /**
     * The same list object goes to SongListAdapter, so loadAudioFiles clears and refills the list
     * that adapter was given.
     */
    private List<ProjectInfo> audioFiles = new ArrayList<>();
    Dialog addMusicDialog;
    /**
     * Index into musicList read from the fragment arguments; setupMusicRecycler and
     * showSelectedMusic both use it, so it must be in range.
     */
    private int position = 0;
    int count = 0;
    /**
     * Waveform currently shown; seekToPosition does nothing while it is null.
     */
    WaveData waveForm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement both callback interfaces, or these casts throw
        // ClassCastException.
        activityCallback = (VideoEditCallback) context;
        hostCallback = (StateCallback) context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @OnClick({R.id.iv_gallery_music, R.id.iv_menu_record, R.id.iv_menu_beats, R.id.iv_music_fadeIn, R.id.iv_music_fadeOut})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gallery_music:
                iv_gallery_music.setImageResource(R.mipmap.music_sel);
                iv_menu_record.setImageResource(R.mipmap.music_record);
                iv_menu_beats.setImageResource(R.mipmap.music_beats);
                hostCallback.setPlayControlsVisible(false);
                loadMusicFiles();
                break;
            case R.id.iv_menu_record:
                iv_gallery_music.setImageResource(R.mipmap.music);
                iv_menu_record.setImageResource(R.mipmap.music_record_sel);
                iv_menu_beats.setImageResource(R.mipmap.music_beats);
                hostCallback.setPlayControlsVisible(false);
                // Without that purchase the tap only shows an ad and disables the icon for a
                // while, so the permission check and recording dialog are reached only on the
                // purchased branch.
                if (!PurchasePreferences.getInstance(getActivity()).isPurchased(4)) {
                    IntroFileHelper.getInstance().maybeShowAd(getActivity());
                    ViewHelper.getInstance().disableViewTemporarily(iv_menu_record);
                } else {
                    checkRecordPermission();
                }
                break;
            case R.id.iv_menu_beats:
                // This tab only updates the icons; it touches neither play controls nor the host.
                iv_gallery_music.setImageResource(R.mipmap.music);
                iv_menu_record.setImageResource(R.mipmap.music_record);
                iv_menu_beats.setImageResource(R.mipmap.music_beats_sel);
                break;
            case R.id.iv_music_fadeIn:
                // Fade-in and fade-out reach the host as fadeInCode and fadeOutCode. The OK and
                // done handlers later send 0 through the same call.
                activityCallback.onFadeChanged(RequestCodes.fadeInCode);
                iv_fadeIn.setImageResource(R.mipmap.fade_in_sel);
                iv_fadeout.setImageResource(R.mipmap.fade_out);
                break;
            case R.id.iv_music_fadeOut:
                activityCallback.onFadeChanged(RequestCodes.fadeOutCode);
                iv_fadeIn.setImageResource(R.mipmap.fade_in);
                iv_fadeout.setImageResource(R.mipmap.fade_out_sel);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_music_functionality, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read before setupMusicRecycler, which indexes musicList with it; missing arguments make
        // getArguments() null here.
        position = getArguments().getInt("position");
        setupMusicRecycler();
        // The range is set before the progress so the current stream volume fits within the seek
        // bar's maximum.
        sb_music_volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sb_music_volume.setOnSeekBarChangeListener(this);
        // This programmatic change reaches onProgressChanged with fromUser false, so it does not
        // write the volume back.
        sb_music_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        waveFormView.setWaveFormListener(new WaveFormListener() {
            @Override
            public void onViewportChanged(double minTime, double maxTime) {
                // Every viewport change moves the start second; the offset of -1 goes into
                // seekToPosition, so a drag whose computed time is 6.4 s yields int 5.
                seekToPosition(minTime - 1);
            }
        });
        waveFormView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hostCallback.setPlayControlsVisible(false);
                // Returning false leaves the touch for the WaveFormView to handle; this listener
                // only hides the play controls.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setupMusicRecycler() {
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        musicList = MusicProvider.getInstance().getMusicList();
        // setSelected changes the shared provider list, so the flag stays set on that entry for
        // later users of the same list.
        musicList.get(position).setSelected(true);
        showSelectedMusic(musicList);
        LinearLayoutManager llManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        musicRecyclerView.setLayoutManager(llManager);
        musicRecyclerView.setItemAnimator(new DefaultItemAnimator());
        musicRecyclerView.setAdapter(new MusicListAdapter(getContext(), musicList, screenWidth, screenHeight, activityCallback, this, position));
    }

    public void setupAddMusicRecycler() {
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        LinearLayoutManager llManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        addMusicRecyclerView.setLayoutManager(llManager);
        addMusicRecyclerView.setItemAnimator(new DefaultItemAnimator());
        addMusicAdapter = new SongListAdapter(getContext(), audioFiles, screenWidth, screenHeight, activityCallback, this);
        addMusicRecyclerView.setAdapter(addMusicAdapter);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags change the system music volume; flag 0 sets it without the system
            // volume panel.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    public void loadAudioFiles() {
        Cursor audioCursor;
        // Cleared first so repeated calls do not append duplicates; on a null or empty cursor the
        // list stays empty.
        audioFiles.clear();

        // Selection argument filled by the MIME type of the "mp3" extension, so only files stored
        // with that type are listed.
        String select = MediaStore.Audio.Media.MIME_TYPE + "=?";

        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp3");
        audioCursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, select, new String[]{mimeType}, null);

        if (audioCursor != null && audioCursor.moveToFirst()) {
            // Column indexes are read once, before the loop, and reused for every row.
            int titleCol = audioCursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
            int idCol = audioCursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID);
            int artistCol = audioCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
            int albumCol = audioCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID);
            int dataCol = audioCursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA);
            int keyCol = audioCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_KEY);
            do {
                long thisId = audioCursor.getLong(idCol);
                String thisTitle = audioCursor.getString(titleCol);
                String thisArtist = audioCursor.getString(artistCol);
                long albumId = audioCursor.getLong(albumCol);
                String thisData = audioCursor.getString(dataCol);
                String albumKey = audioCursor.getString(keyCol);
                audioFiles.add(new ProjectInfo(thisId, thisTitle, thisArtist, albumId, thisData, albumKey));
            }
            while (audioCursor.moveToNext());
        }
        // Checked separately because the cursor must be closed even when moveToFirst found no
        // rows.
        if (audioCursor != null) {
            audioCursor.close();
        }
    }

    private void showAddMusicDialog() {
        try {
            addMusicDialog = new Dialog(getActivity());
            addMusicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            addMusicDialog.setContentView(R.layout.layout_audio_add_music);
            // Not cancelable, so the close icon is the only way out from here; applyMusic also
            // dismisses it.
            addMusicDialog.setCancelable(false);
            Window window = addMusicDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            addMusicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            addMusicDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView iv_close = addMusicDialog.findViewById(R.id.iv_close);
            addMusicRecyclerView = addMusicDialog.findViewById(R.id.recycler_add_music);
            setupAddMusicRecycler();
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addMusicAdapter != null) {
                        // Stops any preview playing in the list before the dialog goes away.
                        addMusicAdapter.releasePlayer();
                    }
                    iv_gallery_music.setImageResource(R.mipmap.music);
                    iv_menu_record.setImageResource(R.mipmap.music_record);
                    iv_menu_beats.setImageResource(R.mipmap.music_beats_sel);
                    // Reloads the list so the next opening starts from the current MediaStore
                    // contents.
                    loadAudioFiles();
                    addMusicDialog.dismiss();
                }
            });
            addMusicDialog.show();
        } catch (Exception e) {
            Log.e("ShowMusicFiles_Excp", "" + e);
        }
    }

    /**
     * Shows the waveform data passed in at once, then opens the confirmation dialog whose OK
     * replaces it with a scale taken from the file's duration.
     */
    public void applyMusic(final String path, WaveData data) {
        if (addMusicDialog != null) {
            addMusicDialog.dismiss();
        }
        MenubarAudioFragment.musicPath = path;
        waveForm = data;
        displayWaveForm(data);
        showMusicAddedDialog(path);
    }

    public void showMusicAddedDialog(final String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Music Succesfully Added");
        builder.setCancelable(true);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                dialog.cancel();
                loadAudioFiles();
                // On OK the host is told the picked file is now the music: other sound stops, fade
                // resets to 0, and the path is set before the waveform is rebuilt.
                activityCallback.onOtherSoundPlaying(false);
                hostCallback.setPlayControlsVisible(true);
                activityCallback.setMusicPath(path);
                activityCallback.onFadeChanged(0);
                int timeInMillisec = 0;
                try {
                    metadataRetriever = new MediaMetadataRetriever();
                    metadataRetriever.setDataSource(path);
                    // If the path cannot be read or has no duration, the exception is logged and
                    // timeInMillisec stays 0.
                    timeInMillisec = (int) Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (Exception ex) {
                    Log.e("Ok_Exception", "" + ex);
                }
                try {
                    // In its own try so release is attempted even when setDataSource or the parse
                    // above failed.
                    metadataRetriever.release();
                } catch (IOException ex) {
                    Log.e("Ok_Exception", "" + ex);
                }
                WaveData data = new WaveData();
                data.setScale(ProjectUtils.getInstance().getDefaultScale());
                // Over 20000 ms the scale is capped at 3900; otherwise whole seconds times
                // FRAMES_PER_SECOND, so 12500 ms gives 12 * FRAMES_PER_SECOND, and anything under
                // 1000 ms gives 0.
                if (timeInMillisec > 20000) {
                    data.setScale(3900);
                } else {
                    data.setScale(timeInMillisec / 1000 * WaveData.FRAMES_PER_SECOND);
                }
                displayWaveForm(data);
            }
        });
        builder.create().show();
    }

    /**
     * Common end of every selection path: the view start goes back to 0, the timer reads 00:00,
     * and the host hears a start of 0 ms before any scroll.
     */
    public void displayWaveForm(WaveData data) {
        waveFormView.setStartTime(0);
        tv_timer.setText("Play Beats From 00:" + "00");
        waveFormView.setWave(data);
        waveForm = data;
        activityCallback.onMusicStartChanged(0);
        // Both fade icons return to unselected, matching the fade state of 0 sent by the callers.
        iv_fadeIn.setImageResource(R.mipmap.fade_in);
        iv_fadeout.setImageResource(R.mipmap.fade_out);
    }

    public void seekToPosition(double offset) {
        if (waveForm!=null) {
            // The view width in pixels converts to seconds at the current sample rate and frame
            // size, then the offset is added and the sum truncated to an int.
            int time = (int) (WaveMath.pixelsToTime(waveFormView.getMeasuredWidth(), waveForm.getSampleRate(), waveForm.getSamplesPerFrame(), 3.0F) + offset);
            if (time < 10) {
                // Single digits get a leading zero, so 7 shows as "00:07" and 42 as "00:42".
                tv_timer.setText("Play Beats From 00:0" + time);
            } else {
                tv_timer.setText("Play Beats From 00:" + time);
            }
            // musicStartSeconds takes the value even when it is 0 or negative. The host is told only for
            // positive seconds, in ms (3 becomes 3000).
            OverlayUtils.musicStartSeconds = time;
            if (time > 0) {
                activityCallback.onMusicStartChanged(time * 1000);
            }
        }
    }


    public void showRecordingDialog() {
        recordingDialog = new Dialog(getActivity());
        recordingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordingDialog.setContentView(R.layout.recording_dialog);
        recordingDialog.setCancelable(false);
        Window window = recordingDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        recordingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        recordingDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv_close = recordingDialog.findViewById(R.id.iv_close);
        final ImageView iv_done = recordingDialog.findViewById(R.id.iv_done);
        ImageView iv_record = recordingDialog.findViewById(R.id.iv_record);
        final RippleBackground ripple = recordingDialog.findViewById(R.id.content);

        // One button toggles recording; after asking to start, isRecording is checked again
        // because setRecording leaves it false when prepare fails.
        iv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording) {
                    if (ripple.isRippleAnimationRunning()) {
                        ripple.stopRippleAnimation();
                    }
                    setRecording(false);
                    // Done appears only after a recording has stopped, so recordedFilePath names a
                    // finished file when it is tapped.
                    iv_done.setVisibility(View.VISIBLE);
                } else {
                    setRecording(true);
                    if (isRecording) {
                        ripple.startRippleAnimation();
                        iv_done.setVisibility(View.GONE);
                    }
                }
            }
        });

        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hostCallback.setPlayControlsVisible(true);
                activityCallback.onFadeChanged(0);
                activityCallback.setMusicPath(recordedFilePath);
                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                metadataRetriever.setDataSource(recordedFilePath);
                // Duration in ms of the finished recording; it sets the scale below by the same
                // rule as the OK handler in showMusicAddedDialog.
                int timeInMillisec = (int) Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                WaveData data = new WaveData();
                data.setScale(ProjectUtils.getInstance().getDefaultScale());
                if (timeInMillisec > 20000) {
                    data.setScale(3900);
                } else {
                    data.setScale(timeInMillisec / 1000 * WaveData.FRAMES_PER_SECOND);
                }
                displayWaveForm(data);
                recordingDialog.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordingDialog.dismiss();
                // A recording still running when the dialog closes is stopped and released here,
                // which keeps isRecording and mediaRecorder in step.
                if (isRecording) {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                    mediaRecorder = null;
                    isRecording = false;
                }
            }
        });

        recordingDialog.show();
    }

    /**
     * Each recording gets a new MediaRecorder. Stopping releases it and clears the field, so a
     * stop must always follow a start. A recorder that could not be prepared is released unstarted
     * and isRecording stays false.
     */
    public void setRecording(boolean recording) {
        if (recording) {
            mediaRecorder = new MediaRecorder();
            if (prepareRecorder()) {
                isRecording = true;
                // The flag is set before start; if prepare failed the else branch runs instead and
                // the flag stays false.
                mediaRecorder.start();
            } else {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } else {
            isRecording = false;
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }


    public void checkRecordPermission() {
        int result = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        if (result != PackageManager.PERMISSION_GRANTED) {
            // The fragment's own requestPermissions is used, so the answer arrives in
            // onRequestPermissionsResult below with code 45.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 45);
        } else {
            showRecordingDialog();
        }
    }


    public void loadMusicFiles() {
        int loadPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (loadPermission != PackageManager.PERMISSION_GRANTED) {
            // This request goes through the activity under code 46, which
            // onRequestPermissionsResult here does not check.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 46);
        } else {
            // The list is filled before the dialog builds its adapter, so the adapter starts with
            // the current files.
            loadAudioFiles();
            showAddMusicDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result array is empty when the request was interrupted
        if (requestCode == 45 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showRecordingDialog();
        }
    }


    /**
     * MediaRecorder requires this order: audio source, then output format, then encoder and its
     * settings, then output file and prepare. Returns whether prepare succeeded.
     */
    private boolean prepareRecorder() {
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // Bit rate and sampling rate are set after the encoder, as the order in the comment above
        // requires.
        mediaRecorder.setAudioEncodingBitRate(16);
        mediaRecorder.setAudioSamplingRate(44100);
        // This path is also what the done handler reads, so a later recording replaces the earlier
        // file name.
        recordedFilePath = IntroFileHelper.getInstance().getAudioOutputPath(getActivity());
        // "" is treated as not enough storage. In that case no output file is set and prepare
        // is skipped.
        if (recordedFilePath.equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Space is not enough in your device", Toast.LENGTH_SHORT).show();
        } else {
            mediaRecorder.setOutputFile(recordedFilePath);
            try {
                mediaRecorder.prepare();
                return true;
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Shows the waveform for the track at position. Its getIndex value is its length in frames,
     * the length a tap on its row gives, capped at 3900 (20 s); "None", 0, keeps the default.
     */
    public void showSelectedMusic(List<TimedItem> list) {
        WaveData data = new WaveData();
        // A frame count above 3900 is capped and a positive one used as is, so 2500 gives 2500 and
        // 5000 gives 3900.
        data.setScale(ProjectUtils.getInstance().getDefaultScale());
        int frames = list.get(position).getWaveformLength();
        if (frames > 3900) {
            data.setScale(3900);
        } else if (frames > 0) {
            data.setScale(frames);
        }
        displayWaveForm(data);
    }

    /**
     * Gives the same icon state as the beats tab and the add-music close icon, without changing
     * the play controls.
     */
    public void selectBeatsTab() {
        iv_gallery_music.setImageResource(R.mipmap.music);
        iv_menu_record.setImageResource(R.mipmap.music_record);
        iv_menu_beats.setImageResource(R.mipmap.music_beats_sel);
    }
}
