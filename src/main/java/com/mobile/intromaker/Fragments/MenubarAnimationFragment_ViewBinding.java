/*
 * Connects MenubarAnimationFragment to its layout. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it in the fragment. It also wires nine clickable
 * views to onClickAnimationInOut. The fragment gets this object as its Unbinder from
 * ButterKnife.bind and calls unbind in onDestroyView, which nulls all sixteen view fields and
 * removes the nine click listeners.
 */
package com.mobile.intromaker.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;

public class MenubarAnimationFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null target means the binding is already released.
     */
    private MenubarAnimationFragment target;
    /**
     * The nine views given click listeners, kept only so unbind can detach them.
     */
    private View viewAnimationIn;
    private View viewAnimationOut;
    private View viewTextOne;
    private View viewTextTwo;
    private View viewTextThree;
    private View viewTextFour;
    private View viewTextFive;
    private View viewTextSix;
    private View viewAdd;


    /**
     * Binds in a fixed order. An id missing from source, or a view of the wrong type, stops
     * binding with an exception whose message uses the quoted description, so later fields stay
     * unset.
     */
    public MenubarAnimationFragment_ViewBinding(final MenubarAnimationFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType does the lookup and the cast in one step for views that need no
        // listener.
        target.animationRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_animation_item, "field 'animationRecyclerView'", RecyclerView.class);
        // A clickable view is looked up once as a plain View, cast for the field and reused for
        // the listener, so both refer to the same view.
        View view = Utils.findRequiredView(source, R.id.tv_animation_in, "field 'tvAnimationIN' and method 'onClickAnimationInOut'");
        target.tvAnimationIN = Utils.castView(view, R.id.tv_animation_in, "field 'tvAnimationIN'", TextView.class);
        viewAnimationIn = view;
        // DebouncingOnClickListener drops a tap that arrives before clicks are re-enabled after
        // the previous one, then forwards the view to the fragment, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAnimationInOut(clickedView);
            }
        });
        // Same pattern for the OUT tab, the six row labels and the add button; every listener
        // calls the same fragment method.
        view = Utils.findRequiredView(source, R.id.tv_animation_out, "field 'tvAnimationOut' and method 'onClickAnimationInOut'");
        target.tvAnimationOut = Utils.castView(view, R.id.tv_animation_out, "field 'tvAnimationOut'", TextView.class);
        viewAnimationOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAnimationInOut(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_textbar_text_one, "field 'tvTextOne' and method 'onClickAnimationInOut'");
        target.tvTextOne = Utils.castView(view, R.id.tv_textbar_text_one, "field 'tvTextOne'", TextView.class);
        viewTextOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAnimationInOut(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_textbar_text_two, "field 'tvTextTwo' and method 'onClickAnimationInOut'");
        target.tvTextTwo = Utils.castView(view, R.id.tv_textbar_text_two, "field 'tvTextTwo'", TextView.class);
        viewTextTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAnimationInOut(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_textbar_text_three, "field 'tvTextThree' and method 'onClickAnimationInOut'");
        target.tvTextThree = Utils.castView(view, R.id.tv_textbar_text_three, "field 'tvTextThree'", TextView.class);
        viewTextThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAnimationInOut(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_textbar_text_four, "field 'tvTextFour' and method 'onClickAnimationInOut'");
        target.tvTextFour = Utils.castView(view, R.id.tv_textbar_text_four, "field 'tvTextFour'", TextView.class);
        viewTextFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAnimationInOut(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_textbar_text_five, "field 'tvTextFive' and method 'onClickAnimationInOut'");
        target.tvTextFive = Utils.castView(view, R.id.tv_textbar_text_five, "field 'tvTextFive'", TextView.class);
        viewTextFive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAnimationInOut(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_textbar_text_six, "field 'tvTextSix' and method 'onClickAnimationInOut'");
        target.tvTextSix = Utils.castView(view, R.id.tv_textbar_text_six, "field 'tvTextSix'", TextView.class);
        viewTextSix = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAnimationInOut(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_text, "field 'ivAdd' and method 'onClickAnimationInOut'");
        target.ivAdd = Utils.castView(view, R.id.iv_add_text, "field 'ivAdd'", ImageView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickAnimationInOut(clickedView);
            }
        });
        // The sliders and output labels need no click handling, so only their fields are set; the
        // fragment attaches the slider listeners itself.
        target.sbAnimationDuration = Utils.findRequiredViewAsType(source, R.id.sb_animation_duration, "field 'sbAnimationDuration'", SeekBar.class);
        target.tvAnimationDurationOutput = Utils.findRequiredViewAsType(source, R.id.tv_duration_output, "field 'tvAnimationDurationOutput'", TextView.class);
        target.sbAnimationStartIN = Utils.findRequiredViewAsType(source, R.id.sb_animation_start_in, "field 'sbAnimationStartIN'", SeekBar.class);
        target.sbAnimationStartOUT = Utils.findRequiredViewAsType(source, R.id.sb_animation_start_out, "field 'sbAnimationStartOUT'", SeekBar.class);
        target.tvAnimationStartOutput_IN = Utils.findRequiredViewAsType(source, R.id.tv_start_output_IN, "field 'tvAnimationStartOutput_IN'", TextView.class);
        target.tvAnimationStartOutput_OUT = Utils.findRequiredViewAsType(source, R.id.tv_start_output_OUT, "field 'tvAnimationStartOutput_OUT'", TextView.class);
    }

    // Clears the bound views and click listeners.
    @Override
    public void unbind() {
        MenubarAnimationFragment target = this.target;
        // A second call returns here, since target is cleared before any field is touched.
        if (target == null) {
            return;
        }
        this.target = null;

        // Nulls every field the constructor set, so the fragment holds no views after
        // onDestroyView.
        target.animationRecyclerView = null;
        target.tvAnimationIN = null;
        target.tvAnimationOut = null;
        target.tvTextOne = null;
        target.tvTextTwo = null;
        target.tvTextThree = null;
        target.tvTextFour = null;
        target.tvTextFive = null;
        target.tvTextSix = null;
        target.ivAdd = null;
        target.sbAnimationDuration = null;
        target.tvAnimationDurationOutput = null;
        target.sbAnimationStartIN = null;
        target.sbAnimationStartOUT = null;
        target.tvAnimationStartOutput_IN = null;
        target.tvAnimationStartOutput_OUT = null;

        // Removing the listeners drops the anonymous classes that hold the fragment; then the
        // stored view references are released.
        viewAnimationIn.setOnClickListener(null);
        viewAnimationIn = null;
        viewAnimationOut.setOnClickListener(null);
        viewAnimationOut = null;
        viewTextOne.setOnClickListener(null);
        viewTextOne = null;
        viewTextTwo.setOnClickListener(null);
        viewTextTwo = null;
        viewTextThree.setOnClickListener(null);
        viewTextThree = null;
        viewTextFour.setOnClickListener(null);
        viewTextFour = null;
        viewTextFive.setOnClickListener(null);
        viewTextFive = null;
        viewTextSix.setOnClickListener(null);
        viewTextSix = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
