/*
 * Drives the animation bar of the text editor. The user picks which text row to animate, switches
 * between the IN and OUT animation, picks an animation from a horizontal list, and sets start time
 * and duration with sliders. Every value goes to the hosting activity through the
 * TextStyleListener held in editor, and current values are read back from it whenever a row or tab
 * changes. initTimings must run before setupAnimationList, because the start sliders take their
 * limits from the fields it fills. Each row or tab change re-runs refreshSelection and the slider
 * setup, so the list and sliders show the editor's values for that row and side.
 */
package com.mobile.intromaker.Fragments;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mobile.intromaker.Adapters.AnimationAdapter;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.AnimationProvider;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.ViewHelper;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.callbacks.TextStyleListener;
import com.mobile.intromaker.model.TextItem;
import com.mobile.intromaker.prefs.AnimationPrefs;

import java.util.List;

public class MenubarAnimationFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.rv_animation_item)
    RecyclerView animationRecyclerView;
    @BindView(R.id.tv_animation_in)
    TextView tvAnimationIN;
    @BindView(R.id.tv_animation_out)
    TextView tvAnimationOut;
    @BindView(R.id.tv_textbar_text_one)
    TextView tvTextOne;
    @BindView(R.id.tv_textbar_text_two)
    TextView tvTextTwo;
    @BindView(R.id.tv_textbar_text_three)
    TextView tvTextThree;
    @BindView(R.id.tv_textbar_text_four)
    TextView tvTextFour;
    @BindView(R.id.tv_textbar_text_five)
    TextView tvTextFive;
    @BindView(R.id.tv_textbar_text_six)
    TextView tvTextSix;
    @BindView(R.id.iv_add_text)
    ImageView ivAdd;
    @BindView(R.id.sb_animation_duration)
    SeekBar sbAnimationDuration;
    @BindView(R.id.tv_duration_output)
    TextView tvAnimationDurationOutput;
    @BindView(R.id.sb_animation_start_in)
    SeekBar sbAnimationStartIN;
    @BindView(R.id.sb_animation_start_out)
    SeekBar sbAnimationStartOUT;
    @BindView(R.id.tv_start_output_IN)
    TextView tvAnimationStartOutput_IN;
    @BindView(R.id.tv_start_output_OUT)
    TextView tvAnimationStartOutput_OUT;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are null outside that window.
     */
    Unbinder unbinder;

    /**
     * Filled by setupAnimationList and shared with the adapter; refreshSelection marks items in it
     * by the index the editor reports.
     */
    private List<TextItem> animationItems;

    /**
     * Whole seconds of the intro: the millisecond argument is divided as an int before widening to
     * float, so 10500 becomes 10.0.
     */
    float duration;

    int screenWidth, screenHeight;
    /**
     * Start limits in tenths of a second, set by initTimings; the OUT slider's progress is an
     * offset above minStartOut.
     */
    float minStartOut, maxStartOut;
    float maxStartIn;
    /**
     * Last start time in seconds, computed by a start slider and sent to the editor.
     */
    float startTime;
    float unitScale;

    /**
     * True while the IN tab is shown. It picks the 1 or 2 passed to the adapter, to getAnimation and
     * to setAnimationSide.
     */
    boolean isAnimationIn = true;
    int selectedItem = 0;
    /**
     * Null until setupAnimationList first runs; refreshSelection does nothing while it is null.
     */
    AnimationAdapter itemAdapter;
    /**
     * The hosting activity, used both to read and to write the animation settings of the selected
     * row.
     */
    TextStyleListener editor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Whatever getActivity() returns must implement TextStyleListener, or this cast throws
        // ClassCastException.
        editor = (TextStyleListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_animation_functionality, container, false);
        // Binding must come before the setup calls below, which all touch bound views.
        unbinder = ButterKnife.bind(this, view);
        // Runs first so the start slider limits exist when setupAnimationList configures the
        // sliders.
        initTimings();
        setupAnimationList();
        // Replaces the IN listener that setupAnimationList just installed through
        // setupStartInSlider; both compute the IN start the same way. The OUT slider only ever
        // uses this fragment's onProgressChanged.
        sbAnimationStartIN.setOnSeekBarChangeListener(this);
        sbAnimationStartOUT.setOnSeekBarChangeListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; any later code that touches them, such as a slider
        // callback, would hit a null view.
        unbinder.unbind();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-reads the host, then restores the row bar to the editor's line count and selected
        // row.
        editor = (TextStyleListener) getActivity();
        updateTextBarState();
    }


    @OnClick({R.id.tv_animation_in, R.id.tv_animation_out, R.id.tv_textbar_text_one, R.id.tv_textbar_text_two, R.id.tv_textbar_text_three, R.id.tv_textbar_text_four, R.id.tv_textbar_text_five, R.id.tv_textbar_text_six, R.id.iv_add_text})
    public void onClickAnimationInOut(View view) {
        switch (view.getId()) {
            case R.id.tv_animation_in:
                // The flag is set before updateInOutTabs, which reads it to pick side 1 and
                // rebuild the list and sliders for IN.
                isAnimationIn = true;
                sbAnimationStartIN.setVisibility(View.VISIBLE);
                sbAnimationStartOUT.setVisibility(View.GONE);
                tvAnimationStartOutput_IN.setVisibility(View.VISIBLE);
                tvAnimationStartOutput_OUT.setVisibility(View.GONE);
                updateInOutTabs();
                break;
            case R.id.tv_animation_out:
                isAnimationIn = false;
                // Here the tab update runs before the visibility switch; updateInOutTabs sets the
                // OUT slider's progress whether or not it is visible, so the order does not change
                // the result.
                updateInOutTabs();
                sbAnimationStartIN.setVisibility(View.GONE);
                sbAnimationStartOUT.setVisibility(View.VISIBLE);
                tvAnimationStartOutput_IN.setVisibility(View.GONE);
                tvAnimationStartOutput_OUT.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_textbar_text_one:
                selectTextOne();
                break;
            case R.id.tv_textbar_text_two:
                selectTextTwo();
                break;
            case R.id.tv_textbar_text_three:
                selectTextThree();
                break;
            case R.id.tv_textbar_text_four:
                selectTextFour();
                break;
            case R.id.tv_textbar_text_five:
                selectTextFive();
                break;
            case R.id.tv_textbar_text_six:
                selectTextSix();
                break;
            // Each tap reveals one more row and tells the editor the new count through
            // setLineCount. Counts other than 3, 4 and 5 do nothing.
            case R.id.iv_add_text:
                // At three rows a fourth row needs isPurchased(7) to be true; otherwise an ad may
                // be shown, the add button is briefly disabled, and the break leaves the row count
                // unchanged.
                if (editor.getLineCount() == 3) {
                    if (!PurchasePreferences.getInstance(getActivity()).isPurchased(7)) {
                        IntroFileHelper.getInstance().maybeShowAd(getActivity());
                        ViewHelper.getInstance().disableViewTemporarily(ivAdd);
                        break;
                    }
                    tvTextFour.setVisibility(View.VISIBLE);
                    editor.setLineCount(4);
                    selectTextFour();
                } else if (editor.getLineCount() == 4) {
                    // Row four is made visible again along with row five, so the bar matches the
                    // new count.
                    tvTextFour.setVisibility(View.VISIBLE);
                    tvTextFive.setVisibility(View.VISIBLE);
                    editor.setLineCount(5);
                    selectTextFive();
                } else if (editor.getLineCount() == 5) {
                    tvTextFour.setVisibility(View.VISIBLE);
                    tvTextFive.setVisibility(View.VISIBLE);
                    tvTextSix.setVisibility(View.VISIBLE);
                    editor.setLineCount(6);
                    // Six is the limit, so the add button is hidden; updateTextBarState hides it
                    // again when the fragment is rebuilt at six rows.
                    ivAdd.setVisibility(View.GONE);
                    selectTextSix();
                }
                break;
            default:
                Log.e("default", "default");
                break;
        }

    }

    /**
     * Installs a listener on the IN start slider that converts progress in tenths to seconds,
     * shows it and sends it to the editor. It replaces any earlier listener, including this
     * fragment.
     */
    private void setupStartInSeekBar() {

        sbAnimationStartIN.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // When the whole-second duration is odd, progress 0 becomes 0.1 s instead of 0.0.
                // For example, duration 9 and progress 0 shows "0.1 secs", while duration 10 and
                // progress 0 shows "0.0 secs". Any other progress maps to progress / 10, so 35
                // gives 3.5.
                if (duration % 2 == 0) {
                    startTime = (float) (progress / 10D);
                    tvAnimationStartOutput_IN.setText(String.valueOf(startTime) + " secs");
                    editor.setAnimationStart(startTime, fromUser);
                } else {
                    if (progress == 0) {
                        startTime = 0.1f;
                        tvAnimationStartOutput_IN.setText(String.valueOf(startTime) + " secs");
                        editor.setAnimationStart(startTime, fromUser);
                    } else {
                        startTime = (float) (progress / 10D);
                        tvAnimationStartOutput_IN.setText(String.valueOf(startTime) + " secs");
                        editor.setAnimationStart(startTime, fromUser);
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Colours the active tab blue and the other grey, tells the editor the chosen side, then
     * rebuilds the list and sliders for that side.
     */
    private void updateInOutTabs() {
        if (isAnimationIn) {
            tvAnimationOut.setTextColor(getResources().getColor(R.color.light_grey));
            tvAnimationIN.setTextColor(getResources().getColor(R.color.app_blue));
            // setAnimationSide runs before the rebuild, because setAnimationStart and
            // setAnimationDuration, which the rebuilt sliders call, take no side argument.
            editor.setAnimationSide(1);
            setupAnimationList();

        } else {

            tvAnimationOut.setTextColor(getResources().getColor(R.color.app_blue));
            tvAnimationIN.setTextColor(getResources().getColor(R.color.light_grey));
            editor.setAnimationSide(2);
            setupAnimationList();
        }

    }


    /**
     * Seeds the duration slider from the editor's IN or OUT duration in hundredths of a second,
     * then installs a listener that clamps, shows and sends the value. With a max of 100 the bar
     * spans 0.00 to 1.00 s.
     */
    public void setupDurationSeekBar() {
        if (isAnimationIn) {
            // An IN duration of 0.45 s gives progress 45; the cast truncates, so 0.456 also gives
            // 45. setProgress runs while the listener from a previous call, if any, is still
            // attached.
            sbAnimationDuration.setProgress((int) (editor.getInDuration() * 100));
        } else {
            sbAnimationDuration.setProgress((int) (editor.getOutDuration() * 100));
        }
        sbAnimationDuration.setMax(100);

        // Replaces the listener on each call, so only one duration listener is active.
        sbAnimationDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                double value = (float) (progress / 100D);
                // Values at or below 0.1 s are raised to 0.1, so progress 0 to 10 all show "0.10
                // secs"; progress 73 shows "0.73 secs".
                if (value <= 0.1) {
                    value = 0.1f;
                }
                // String.format uses the default locale, so the decimal separator may be a comma.
                String formatted = String.format("%.02f", value);
                tvAnimationDurationOutput.setText(formatted + " secs");
                // Both tabs send the value through setAnimationDuration. The tab only affects which
                // getter seeded the bar.
                if (isAnimationIn) {
                    // fromUser is false when the change came from setProgress, which lets the
                    // editor tell a reload from a drag.
                    editor.setAnimationDuration((float) value, fromUser);
                } else {
                    editor.setAnimationDuration((float) value, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // Slider limits are in tenths of a second.
    public void initTimings() {
        duration = getArguments().getInt("duration") / 1000;
        // Intros over 20 s get fixed limits: IN start up to 9.0 s, OUT start from 11.0 to 19.0 s.
        if (duration > 20) {
            maxStartIn = 90;
            minStartOut = 110;
            maxStartOut = 190;
            unitScale = 1;
        } else {
            // Otherwise the IN start stops one second before the midpoint, and the OUT start runs
            // from one second after it to one second before the end. Duration 10 gives 40, 60 and
            // 90; duration 9 gives 35, 55 and 80.
            maxStartIn = ((duration / 2) - 1) * 10;
            minStartOut = (int) (((duration / 2) + 1) * 10);
            unitScale = 1;
            maxStartOut = (duration - 1) * 10;
        }
    }

    /**
     * Rebuilds the horizontal animation list for the current side. It loads the items, marks the
     * position saved in AnimationPrefs, creates a new adapter for side 1 or 2, marks and scrolls
     * to the editor's current animation, and resets the start and duration sliders.
     */
    public void setupAnimationList() {
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // A position from AnimationPrefs or the editor that falls outside this list makes List.get
        // throw IndexOutOfBoundsException.
        animationItems = AnimationProvider.getInstance().getAnimations();

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        animationRecyclerView.setLayoutManager(layoutManager);
        animationRecyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isAnimationIn) {
            animationItems.get(AnimationPrefs.from(getActivity()).getAnimationPositionIn()).setSelected(true);
            itemAdapter = new AnimationAdapter(getContext(), animationItems, screenWidth, screenHeight, editor, 1);
            animationRecyclerView.setAdapter(itemAdapter);
            // The adapter must be set first, since refreshSelection does nothing while itemAdapter
            // is null.
            refreshSelection();
            setupStartInSlider();
            setupDurationSeekBar();
        } else {
            animationItems.get(AnimationPrefs.from(getActivity()).getAnimationPositionOut()).setSelected(true);
            itemAdapter = new AnimationAdapter(getContext(), animationItems, screenWidth, screenHeight, editor, 2);
            animationRecyclerView.setAdapter(itemAdapter);
            refreshSelection();
            setupStartOutSlider();
            setupDurationSeekBar();
        }
    }

    /**
     * Max is set before progress so the editor's start, in tenths, is not clamped by an older max.
     * If the value changes, setProgress fires the new listener with fromUser false, updating the
     * label and echoing the value to the editor.
     */
    public void setupStartInSlider() {
        sbAnimationStartIN.setMax((int) maxStartIn);
        setupStartInSeekBar();

        // The cast truncates: 3.47 s gives 34, shown as "3.4 secs".
        sbAnimationStartIN.setProgress((int) (editor.getInStart() * 10));

    }

    public void setupStartOutSlider() {
        // The OUT bar covers only the span above minStartOut, e.g. 90 − 60 = 30 tenths at duration
        // 10. Progress below zero is clamped to 0 by SeekBar.
        sbAnimationStartOUT.setMax((int) (maxStartOut - minStartOut));
        // Editor seconds to tenths, less minStartOut, e.g. 7.2 → 12 at 10 s.
        sbAnimationStartOUT.setProgress(Math.round(editor.getOutStart() * 10 - minStartOut));

    }

    /**
     * Shows rows four to six to match the editor's line count, then re-selects the editor's
     * selected line, which also reloads the list selection and sliders. A count of 3 or less
     * changes no visibility, and a selected line outside 1 to 6 selects nothing.
     */
    private void updateTextBarState() {
        if (editor != null) {
            if (editor.getLineCount() == 4) {
                tvTextFour.setVisibility(View.VISIBLE);
            } else if (editor.getLineCount() == 5) {
                tvTextFour.setVisibility(View.VISIBLE);
                tvTextFive.setVisibility(View.VISIBLE);
            } else if (editor.getLineCount() == 6) {
                tvTextFour.setVisibility(View.VISIBLE);
                tvTextFive.setVisibility(View.VISIBLE);
                tvTextSix.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.GONE);
            }
            switch (editor.getSelectedLine()) {
                case 1:
                    selectTextOne();
                    break;
                case 2:
                    selectTextTwo();
                    break;
                case 3:
                    selectTextThree();
                    break;
                case 4:
                    selectTextFour();
                    break;
                case 5:
                    selectTextFive();
                    break;
                case 6:
                    selectTextSix();
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Highlights row one in white and greys the rest, setting their paint flags to DITHER_FLAG
     * alone, which clears any other flag such as underline. It then tells the editor the row and
     * reloads the list selection, the start slider for the current side and the duration slider
     * from that row's values.
     */
    private void selectTextOne() {

        tvTextOne.setTextColor(getResources().getColor(R.color.white));
        tvTextTwo.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextTwo.setPaintFlags(Paint.DITHER_FLAG);
        tvTextThree.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextThree.setPaintFlags(Paint.DITHER_FLAG);
        tvTextFour.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextFour.setPaintFlags(Paint.DITHER_FLAG);
        tvTextFive.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextFive.setPaintFlags(Paint.DITHER_FLAG);
        tvTextSix.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextSix.setPaintFlags(Paint.DITHER_FLAG);
        // selectLine comes before the refresh calls, whose editor getters take no row argument.
        editor.selectLine(1);
        refreshSelection();
        if (isAnimationIn) {
            setupStartInSlider();
        } else {
            setupStartOutSlider();
        }
        setupDurationSeekBar();
    }

    /**
     * Same steps as selectTextOne, for row two.
     */
    private void selectTextTwo() {
        tvTextOne.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextOne.setPaintFlags(Paint.DITHER_FLAG);
        tvTextTwo.setTextColor(getResources().getColor(R.color.white));
        tvTextThree.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextThree.setPaintFlags(Paint.DITHER_FLAG);
        tvTextFour.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextFour.setPaintFlags(Paint.DITHER_FLAG);
        tvTextFive.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextFive.setPaintFlags(Paint.DITHER_FLAG);
        tvTextSix.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextSix.setPaintFlags(Paint.DITHER_FLAG);
        editor.selectLine(2);
        refreshSelection();
        if (isAnimationIn) {
            setupStartInSlider();
        } else {
            setupStartOutSlider();
        }
        setupDurationSeekBar();
    }

    /**
     * Same steps as selectTextOne, for row three.
     */
    private void selectTextThree() {
        tvTextOne.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextOne.setPaintFlags(Paint.DITHER_FLAG);
        tvTextTwo.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextTwo.setPaintFlags(Paint.DITHER_FLAG);
        tvTextThree.setTextColor(getResources().getColor(R.color.white));
        tvTextFour.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextFour.setPaintFlags(Paint.DITHER_FLAG);
        tvTextFive.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextFive.setPaintFlags(Paint.DITHER_FLAG);
        tvTextSix.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextSix.setPaintFlags(Paint.DITHER_FLAG);
        editor.selectLine(3);
        refreshSelection();
        if (isAnimationIn) {
            setupStartInSlider();
        } else {
            setupStartOutSlider();
        }
        setupDurationSeekBar();
    }

    /**
     * Same steps as selectTextOne, for row four.
     */
    private void selectTextFour() {
        tvTextOne.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextOne.setPaintFlags(Paint.DITHER_FLAG);
        tvTextTwo.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextTwo.setPaintFlags(Paint.DITHER_FLAG);
        tvTextThree.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextThree.setPaintFlags(Paint.DITHER_FLAG);
        tvTextFour.setTextColor(getResources().getColor(R.color.white));
        tvTextFive.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextFive.setPaintFlags(Paint.DITHER_FLAG);

        tvTextSix.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextSix.setPaintFlags(Paint.DITHER_FLAG);
        editor.selectLine(4);
        refreshSelection();
        if (isAnimationIn) {
            setupStartInSlider();
        } else {
            setupStartOutSlider();
        }
        setupDurationSeekBar();
    }

    /**
     * Same steps as selectTextOne, for row five.
     */
    private void selectTextFive() {
        tvTextOne.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextOne.setPaintFlags(Paint.DITHER_FLAG);
        tvTextTwo.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextTwo.setPaintFlags(Paint.DITHER_FLAG);
        tvTextThree.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextThree.setPaintFlags(Paint.DITHER_FLAG);
        tvTextFour.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextFour.setPaintFlags(Paint.DITHER_FLAG);
        tvTextFive.setTextColor(getResources().getColor(R.color.white));

        tvTextSix.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextSix.setPaintFlags(Paint.DITHER_FLAG);
        editor.selectLine(5);
        refreshSelection();
        if (isAnimationIn) {
            setupStartInSlider();
        } else {
            setupStartOutSlider();
        }
        setupDurationSeekBar();
    }

    /**
     * Same steps as selectTextOne, for row six.
     */
    private void selectTextSix() {
        tvTextOne.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextOne.setPaintFlags(Paint.DITHER_FLAG);
        tvTextTwo.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextTwo.setPaintFlags(Paint.DITHER_FLAG);
        tvTextThree.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextThree.setPaintFlags(Paint.DITHER_FLAG);
        tvTextFour.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextFour.setPaintFlags(Paint.DITHER_FLAG);
        tvTextFive.setTextColor(getResources().getColor(R.color.light_grey));
        tvTextFive.setPaintFlags(Paint.DITHER_FLAG);
        tvTextSix.setTextColor(getResources().getColor(R.color.white));
        editor.selectLine(6);
        refreshSelection();
        if (isAnimationIn) {
            setupStartInSlider();
        } else {
            setupStartOutSlider();
        }
        setupDurationSeekBar();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_animation_start_in:
                // Same mapping as the IN listener in setupStartInSeekBar.
                if (duration % 2 == 0) {
                    startTime = (float) (progress / 10D);
                    tvAnimationStartOutput_IN.setText(String.valueOf(startTime) + " secs");
                    editor.setAnimationStart(startTime, fromUser);
                } else {
                    if (progress == 0) {
                        startTime = 0.1f;
                        tvAnimationStartOutput_IN.setText(String.valueOf(startTime) + " secs");
                        editor.setAnimationStart(startTime, fromUser);
                    } else {
                        startTime = (float) (progress / 10D);
                        tvAnimationStartOutput_IN.setText(String.valueOf(startTime) + " secs");
                        editor.setAnimationStart(startTime, fromUser);
                    }
                }
                break;
            case R.id.sb_animation_start_out:
                // OUT progress is an offset in tenths above minStartOut, and every branch computes
                // the same value. At duration 10, progress 12 gives (12 + 60) / 10 = 7.2 secs.
                if (duration % 2 == 0) {
                    startTime = (float) ((progress + minStartOut) / 10D);
                    tvAnimationStartOutput_OUT.setText(String.valueOf(startTime) + " secs");
                    editor.setAnimationStart(startTime, fromUser);
                } else {
                    if (progress == 0) {
                        startTime = (float) ((progress + minStartOut) / 10D);
                        tvAnimationStartOutput_OUT.setText(String.valueOf(startTime) + " secs");
                        editor.setAnimationStart(startTime, fromUser);
                    } else {
                        startTime = (float) ((progress + minStartOut) / 10D);
                        tvAnimationStartOutput_OUT.setText(String.valueOf(startTime) + " secs");
                        editor.setAnimationStart(startTime, fromUser);
                    }
                }
                break;
            default:
                Log.e("default", "default");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Tells the adapter the animation the editor reports for the current side, marks that item,
     * scrolls to it and redraws every row.
     */
    public void refreshSelection() {
        if (itemAdapter != null) {
            if (isAnimationIn) {
                final int position = editor.getAnimation(1);
                itemAdapter.selectPosition(position);
                animationItems.get(position).setSelected(true);
                animationRecyclerView.scrollToPosition(position);
            } else {
                final int position = editor.getAnimation(2);
                itemAdapter.selectPosition(position);
                animationItems.get(position).setSelected(true);
                animationRecyclerView.scrollToPosition(position);
            }
            // A full redraw, so every row reflects the selection just passed to the adapter.
            itemAdapter.notifyDataSetChanged();
        }

    }
}
