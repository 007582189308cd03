/*
 * Runs the media menubar: a horizontal list of overlay items showing a thumbnail of the current
 * video, a toggle between keeping the original size and crop mode, and four arrows that move the
 * video. The list is built only once READ_EXTERNAL_STORAGE is held: checkStoragePermission either
 * builds it at once or requests it with code 46, and onRequestPermissionsResult builds it on a
 * grant. A tap on an arrow calls StateCallback.moveVideo with a direction code (0 left, 1 right, 2
 * down, 3 top). A long press sets the static OverlayUtils.isVideoMoveRepeating and calls
 * TextStyleListener.moveVideoWhilePressed, and lifting the finger clears that flag. Crop mode
 * lives in the static OverlayUtils.isCropMode, so a recreated fragment restores it.
 */
package com.mobile.intromaker.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.mobile.intromaker.Adapters.MediaListAdapter;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.OverlayProvider;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.callbacks.StateCallback;
import com.mobile.intromaker.callbacks.TextStyleListener;
import com.mobile.intromaker.model.ValueItem;

import java.util.List;

public class MenubarMediaFragment extends Fragment
{
    /**
     * Receives keep-original-size changes, long-press moves and the list adapter's callbacks; set
     * from the activity in onAttach.
     */
    TextStyleListener listener;
    /**
     * Receives single-step moves and the request to pick a new video.
     */
    StateCallback editor;
    @BindView(R.id.rv_media_item)
    RecyclerView mediaRecyclerView;
    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;
    /**
     * Source of the thumbnail; read from the arguments, replaced by setVideoPath, and checked for
     * null before any adapter is built.
     */
    String videoPath;
    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;
    @BindView(R.id.iv_video_down_move)
    ImageView ivVideoDownMove;
    @BindView(R.id.iv_video_left_move)
    ImageView ivVideoLeftMove;
    @BindView(R.id.iv_video_right_move)
    ImageView ivVideoRightMove;
    @BindView(R.id.iv_video_top_move)
    ImageView ivVideoTopMove;

    Unbinder unbinder;

    MediaListAdapter mediaAdapter;
    /**
     * Overlay entries shown in the list; the first one is marked selected each time the list is
     * built.
     */
    private List<ValueItem> mediaItems;
    /**
     * Screen size in pixels, measured in setupMediaList and passed to the adapter.
     */
    int displayWidth;
    int displayHeight;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The object returned by getActivity() must implement both TextStyleListener and StateCallback, or
        // these casts throw ClassCastException.
        listener = (TextStyleListener) getActivity();
        editor = (StateCallback) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.layout_media_functionality, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must return a Bundle here, or this line throws; a missing
        // "savedVideoPath" key leaves videoPath null, and setupMediaList then sets no adapter.
        videoPath = getArguments().getString("savedVideoPath");
        // Runs after binding because setupMediaList uses mediaRecyclerView.
        checkStoragePermission();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Repeats the cast from onAttach against the same activity.
        listener = (TextStyleListener) getActivity();
        // Restores the UI from the static flag: checked toggle means isCropMode is false and the
        // arrows are hidden. This runs before the listener is attached, so restoring never calls
        // listener.setKeepOriginalSize.
        if (OverlayUtils.isCropMode)
        {
            ivVideoDownMove.setVisibility(View.VISIBLE);
            ivVideoLeftMove.setVisibility(View.VISIBLE);
            ivVideoRightMove.setVisibility(View.VISIBLE);
            ivVideoTopMove.setVisibility(View.VISIBLE);
            toggleButton.setChecked(false);
        }
        else
        {
            ivVideoDownMove.setVisibility(View.GONE);
            ivVideoLeftMove.setVisibility(View.GONE);
            ivVideoRightMove.setVisibility(View.GONE);
            ivVideoTopMove.setVisibility(View.GONE);
            toggleButton.setChecked(true);
        }
        if (toggleButton != null)
        {
            // Both labels are the same, so the text stays fixed whichever state the toggle is in.
            toggleButton.setTextOn("Keep Original Size");
            toggleButton.setTextOff("Keep Original Size");
            toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton button,
                                             boolean isChecked)
                {
                    // Same rule as the restore above: checked clears isCropMode and hides the
                    // arrows.
                    if (isChecked)
                    {
                        OverlayUtils.isCropMode = false;
                        ivVideoDownMove.setVisibility(View.GONE);
                        ivVideoLeftMove.setVisibility(View.GONE);
                        ivVideoRightMove.setVisibility(View.GONE);
                        ivVideoTopMove.setVisibility(View.GONE);

                        listener.setKeepOriginalSize(true);

                    }
                    else
                    {
                        OverlayUtils.isCropMode = true;
                        ivVideoDownMove.setVisibility(View.VISIBLE);
                        ivVideoLeftMove.setVisibility(View.VISIBLE);
                        ivVideoRightMove.setVisibility(View.VISIBLE);
                        ivVideoTopMove.setVisibility(View.VISIBLE);
                        listener.setKeepOriginalSize(false);
                    }


                }
            });
        }
    }

    @OnClick({R.id.iv_add_video, R.id.iv_video_down_move, R.id.iv_video_left_move, R.id.iv_video_right_move, R.id.iv_video_top_move})
    public void onClickMenubarItem(View view)
    {
        // Each branch matches a single id, so only one action runs per click.
        if (view.getId() == R.id.iv_video_down_move)
        {
            editor.moveVideo(2);
        }
        if (view.getId() == R.id.iv_video_left_move)
        {
            editor.moveVideo(0);
        }
        if (view.getId() == R.id.iv_video_right_move)
        {
            editor.moveVideo(1);
        }
        if (view.getId() == R.id.iv_video_top_move)
        {
            editor.moveVideo(3);
        }
        if (view.getId() == R.id.iv_add_video)
        {
            // Re-running the check rebuilds the list when permission is held, before
            // editor.onPickVideo is called.
            checkStoragePermission();
            editor.onPickVideo();

        }

    }

    @OnTouch(value = {R.id.iv_video_down_move, R.id.iv_video_left_move, R.id.iv_video_right_move, R.id.iv_video_top_move})
    public boolean onTouchNavigationItems(View view, MotionEvent event)
    {
        // Passes the event to the view's own handler because returning true below consumes it.
        // Without this, the view would never detect a click or a long press.
        view.onTouchEvent(event);

        // All four cases do the same thing. The switch only separates the arrow ids from anything
        // else.
        switch (view.getId())
        {
            case R.id.iv_video_down_move:
                // A long press sets isVideoMoveRepeating and lifting the finger clears it. Only the flag is
                // cleared; the listener is not told.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if(OverlayUtils.isVideoMoveRepeating)
                        OverlayUtils.isVideoMoveRepeating = false;
                }
                break;
            case R.id.iv_video_left_move:
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if(OverlayUtils.isVideoMoveRepeating)
                        OverlayUtils.isVideoMoveRepeating = false;
                }
                break;
            case R.id.iv_video_right_move:
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if(OverlayUtils.isVideoMoveRepeating)
                        OverlayUtils.isVideoMoveRepeating = false;
                }
                break;
            case R.id.iv_video_top_move:
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if(OverlayUtils.isVideoMoveRepeating)
                        OverlayUtils.isVideoMoveRepeating = false;
                }
                break;
            default:
                Log.e("default", "default");
                break;
        }
        return true;
    }

    /**
     * Starts a repeating move for as long as the arrow is held; the touch handler above ends it on
     * ACTION_UP.
     */
    @OnLongClick(value = {R.id.iv_video_down_move, R.id.iv_video_left_move, R.id.iv_video_right_move, R.id.iv_video_top_move})
    public boolean onLongClickNavigationItems(View view)
    {

        switch (view.getId())
        {
            case R.id.iv_video_down_move:
                // The flag is set before the call, so the callee always receives true and can poll
                // the shared flag to know when to stop.
                OverlayUtils.isVideoMoveRepeating = true;
                listener.moveVideoWhilePressed(2, OverlayUtils.isVideoMoveRepeating);
                break;
            case R.id.iv_video_left_move:
                OverlayUtils.isVideoMoveRepeating = true;
                listener.moveVideoWhilePressed(0, OverlayUtils.isVideoMoveRepeating);
                break;
            case R.id.iv_video_right_move:
                OverlayUtils.isVideoMoveRepeating = true;
                listener.moveVideoWhilePressed(1, OverlayUtils.isVideoMoveRepeating);
                break;
            case R.id.iv_video_top_move:
                OverlayUtils.isVideoMoveRepeating = true;
                listener.moveVideoWhilePressed(3, OverlayUtils.isVideoMoveRepeating);
                break;
            default:
                Log.e("default", "default");
                break;
        }

        // Returning true consumes the long press, so no click, and no single-step moveVideo,
        // follows when the finger lifts.
        return true;
    }

    /**
     * Builds the list only when videoPath is set. The thumbnail comes from one of two sources: a
     * bundled drawable for a built-in sample, or a frame read from the video file. Both paths
     * produce an adapter that shares mediaItems and listener.
     */
    public void setupMediaList()
    {

        displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        displayHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // If this list is empty, the get(0) below throws IndexOutOfBoundsException.
        mediaItems = OverlayProvider.getInstance().getOverlayList();
        mediaItems.get(0).setSelected(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mediaRecyclerView.setLayoutManager(layoutManager);
        mediaRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if (videoPath != null)
        {
            // The sample file of cacheFileId, named as getSamplePath names it. When it is that file
            // and templatePosition is at most 14, the thumbnail is the drawable named thumbnailName
            // instead of a video frame.
            if (videoPath.endsWith("/intro_sample_" + OverlayUtils.cacheFileId + ".mp4") && OverlayUtils.templatePosition <= 14)
            {
                // Looks up the drawable by name at run time, so the value of thumbnailName must
                // match a drawable resource in this package.
                int resourceId = getResources().getIdentifier(OverlayUtils.thumbnailName, "drawable",
                        getActivity().getPackageName());
                Bitmap image = BitmapFactory.decodeResource(getResources(), resourceId);
                mediaAdapter = new MediaListAdapter(getContext(), mediaItems, displayWidth, displayHeight, listener, image);
                mediaRecyclerView.setAdapter(mediaAdapter);
            }
            else
            {
                Uri uri = Uri.parse(videoPath);
                try
                {

                    MediaMetadataRetriever mmRetriever = new MediaMetadataRetriever();
                    mmRetriever.setDataSource(getActivity().getApplicationContext(), uri);
                    // The time is in microseconds, so 2L means 2 µs. With OPTION_PREVIOUS_SYNC
                    // this yields the sync frame at or before that point, which is in effect the
                    // first keyframe of the video.
                    Bitmap frameImage = mmRetriever.getFrameAtTime(2L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                    mmRetriever.release();
                    mediaAdapter = new MediaListAdapter(getContext(), mediaItems, displayWidth, displayHeight, listener, frameImage);
                    mediaRecyclerView.setAdapter(mediaAdapter);

                }
                catch (Exception e)
                {
                    Log.e("MediaFrag_Exception", "" + e);
                }
            }

        }

    }

    /**
     * If the list has not been built yet, the path is only stored and is used by the next
     * setupMediaList.
     */
    public void setVideoPath(String videoPath)
    {
        this.videoPath = videoPath;
        if (mediaAdapter != null)
            mediaAdapter.loadThumbnail(this.videoPath);
    }

    /**
     * setupMediaList runs at once only when permission is already granted. Otherwise it is
     * deferred until the request result arrives.
     */
    public void checkStoragePermission()
    {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        int res = ActivityCompat.checkSelfPermission(getActivity(), permission);

        if (res != PackageManager.PERMISSION_GRANTED)
        {
            // Using the fragment's requestPermissions sends the result to this fragment's
            // onRequestPermissionsResult. Request code 46 is matched there.
            this.requestPermissions(new String[]{permission},
                    46);
        }
        else
        {
            setupMediaList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because one permission is requested. A denial, or a
        // cancelled request with an empty grantResults, leaves the list unbuilt.
        if (requestCode == 46 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            setupMediaList();
    }


}
