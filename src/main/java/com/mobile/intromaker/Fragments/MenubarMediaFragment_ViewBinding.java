/*
 * Binds MenubarMediaFragment's annotated fields and handlers for ButterKnife. The constructor
 * finds each required view in the inflated layout, stores it in the fragment's field, and attaches
 * listeners that call the fragment's methods. The add-video icon gets a click handler. Each of the
 * four arrows gets click, long-click and touch handlers. unbind clears the fragment's fields and
 * removes every listener, and it may run only once.
 */
package com.mobile.intromaker.Fragments;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;

public class MenubarMediaFragment_ViewBinding implements Unbinder
{
    /**
     * A non-null value marks the bindings as live; unbind sets it to null.
     */
    private MenubarMediaFragment target;

    /**
     * The bound views are kept here so unbind can still detach their listeners after it has nulled
     * the fragment's fields.
     */
    private View downMoveView;
    private View addVideoView;
    private View leftMoveView;
    private View rightMoveView;
    private View topMoveView;


    /**
     * The annotation silences the lint warning about touch listeners on views that do not call
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public MenubarMediaFragment_ViewBinding(final MenubarMediaFragment target, View source)
    {
        this.target = target;

        View view;
        // A missing or wrongly typed view throws an IllegalStateException whose message names the
        // field. Layout mismatches therefore fail in onCreateView.
        target.mediaRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_media_item, "field 'mediaRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'onClickMenubarItem'");
        target.ivAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'ivAddVideo'",
                ImageView.class);
        addVideoView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
        // after an earlier click. A rapid double tap therefore calls onClickMenubarItem only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickMenubarItem(v);
            }
        });
        // Each arrow gets three listeners: click for one step, long click to start repeating, and
        // touch to stop on release.
        view = Utils.findRequiredView(source, R.id.iv_video_down_move, "field 'ivVideoDownMove', method 'onClickMenubarItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        target.ivVideoDownMove = Utils.castView(view, R.id.iv_video_down_move, "field 'ivVideoDownMove'",
                ImageView.class);
        downMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickMenubarItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return target.onLongClickNavigationItems(v);
            }
        });
        // The fragment's handler returns true, which skips the view's own touch handling. That
        // handler therefore forwards the event itself so that click and long-click detection keep
        // working.
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return target.onTouchNavigationItems(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_left_move, "field 'ivVideoLeftMove', method 'onClickMenubarItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        target.ivVideoLeftMove = Utils.castView(view, R.id.iv_video_left_move, "field 'ivVideoLeftMove'",
                ImageView.class);
        leftMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickMenubarItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return target.onLongClickNavigationItems(v);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return target.onTouchNavigationItems(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_right_move, "field 'ivVideoRightMove', method 'onClickMenubarItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        target.ivVideoRightMove = Utils.castView(view, R.id.iv_video_right_move, "field 'ivVideoRightMove'",
                ImageView.class);
        rightMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickMenubarItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return target.onLongClickNavigationItems(v);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return target.onTouchNavigationItems(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_top_move, "field 'ivVideoTopMove', method 'onClickMenubarItem', method 'onLongClickNavigationItems', and method 'onTouchNavigationItems'");
        target.ivVideoTopMove = Utils.castView(view, R.id.iv_video_top_move, "field 'ivVideoTopMove'",
                ImageView.class);
        topMoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClickMenubarItem(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return target.onLongClickNavigationItems(v);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return target.onTouchNavigationItems(v, event);
            }
        });
        // The toggle gets no listener here because the fragment attaches its own in
        // onActivityCreated.
        target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggleButton, "field 'toggleButton'",
                ToggleButton.class);
    }

    /**
     * Called through the Unbinder that the fragment keeps from ButterKnife.bind; a second call
     * throws IllegalStateException.
     */
    @Override
    public void unbind()
    {
        MenubarMediaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so that any later unbind call hits the check above.
        this.target = null;

        target.mediaRecyclerView = null;
        target.ivAddVideo = null;
        target.ivVideoDownMove = null;
        target.ivVideoLeftMove = null;
        target.ivVideoRightMove = null;
        target.ivVideoTopMove = null;
        target.toggleButton = null;

        // The add-video view had only a click listener, so that is the only one removed here.
        addVideoView.setOnClickListener(null);
        addVideoView = null;
        // Removing the listeners breaks the views' references back to the fragment, so the view
        // tree no longer keeps it alive.
        downMoveView.setOnClickListener(null);
        downMoveView.setOnLongClickListener(null);
        downMoveView.setOnTouchListener(null);
        downMoveView = null;
        leftMoveView.setOnClickListener(null);
        leftMoveView.setOnLongClickListener(null);
        leftMoveView.setOnTouchListener(null);
        leftMoveView = null;
        rightMoveView.setOnClickListener(null);
        rightMoveView.setOnLongClickListener(null);
        rightMoveView.setOnTouchListener(null);
        rightMoveView = null;
        topMoveView.setOnClickListener(null);
        topMoveView.setOnLongClickListener(null);
        topMoveView.setOnTouchListener(null);
        topMoveView = null;
    }
}
