/*
 * Drives the text toolbar of the editor: up to six text-line tabs, an add button, four style-menu
 * icons and an EditText. The hosting activity, seen as a TextStyleListener, holds the real text
 * state (line count, selected index, line text) and does the redrawing. Selecting a line recolours
 * the tabs, sends the index to the listener and loads that line's text into the EditText, whose
 * watcher writes edits back through the listener and asks it to redraw. The menu icons swap a
 * font, adjust, stroke or shadow fragment into menu_container, set OverlayUtils.colorTarget and
 * store the tab in TextPrefs, so setupInitialState can reopen that tab the next time the view is
 * built. The listener must be attached before the view is created, because setupInitialState does
 * nothing without it.
 */
package com.mobile.intromaker.Fragments;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.ViewHelper;
import com.mobile.intromaker.callbacks.TextStyleListener;
import com.mobile.intromaker.prefs.TextPrefs;
import com.mobile.intromaker.billing.PurchasePreferences;

public class MenubarTextFragment extends Fragment {

    /**
     * Binding handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Every selection, edit and redraw goes through this listener. The click handlers call it
     * without a null check, so they rely on the fragment being attached.
     */
    TextStyleListener styleListener;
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
    @BindView(R.id.iv_add_text)
    ImageView ivAdd;
    @BindView(R.id.iv_menu_fonts)
    ImageView ivMenuFonts;
    @BindView(R.id.iv_menu_adjust)
    ImageView ivMenuAdjust;
    @BindView(R.id.iv_menu_stroke)
    ImageView ivMenuStroke;
    @BindView(R.id.iv_menu_shadow_edit)
    ImageView ivMenuShadow;
    @BindView(R.id.et_edit_text)
    EditText etEditText;
    @BindView(R.id.tv_textbar_text_six)
    TextView tvTextSix;

    /**
     * Per-line copies of the text. saveCurrentText overwrites the one that matches the selected
     * index, so each keeps its initial string until its line is edited while selected.
     */
    private String defaultText = "Text";
    private String savedTextOne = "Welcome";
    private String savedTextTwo = "to";
    private String savedTextThree = "IntroMaker";
    private String savedTextFour = "text";
    private String savedTextFive = "text";
    private String savedTextSix = "text";
    /**
     * Set to true whenever a menu tab opens, and back to false when another line is selected. The
     * shown code only records it.
     */
    boolean isEditorVisible = false;
    /**
     * The menu fragment most recently created by a tab. The line handlers test its type to decide
     * which menu to resync. It stays null until a tab is opened or restored.
     */
    Fragment currentMenu = null;

    int selectedTab = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        styleListener = (TextStyleListener) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_text_functionality, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must come after bind, because it reads and changes the bound views.
        setupInitialState();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats the cast from onAttach on the same activity.
        styleListener = (TextStyleListener) getActivity();
        // The watcher also fires for the setText calls in the select methods. Switching lines
        // therefore sends the loaded text through this same path: strip, store, refresh and save.
        etEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // strip leading whitespace before passing the text on
                String changedText = s.toString().replaceFirst("^\\s*", "");

                // The listener gets the stripped form, for example "  Hi there " becomes "Hi there
                // ". The pattern is anchored at the start, so inner and trailing spaces stay.
                styleListener.setSelectedText(changedText);

                styleListener.refreshText();

                // Runs after setSelectedText, so the copy it saves belongs to the index that is
                // current at this moment.
                saveCurrentText();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posts a second refresh about 500 ms after the change, on a Handler for the
                // current thread's looper, which is the main thread in a text callback. Each
                // keystroke posts its own delayed refresh.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
        // The runnable runs later, so it checks the listener again before using it.
        if (styleListener != null)
            styleListener.refreshText();
                    }
                }, 500);
            }
        });
        etEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A refresh is posted for every motion event the EditText receives, down, move and
                // up alike, so one tap can schedule several.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
        if (styleListener != null)
            styleListener.refreshText();
                    }
                }, 500);
                // Returning false leaves the event unconsumed, so the EditText still moves the
                // cursor and handles focus as usual.
                return false;
            }
        });
    }

    @OnClick({R.id.tv_textbar_text_one, R.id.tv_textbar_text_two, R.id.tv_textbar_text_three, R.id.tv_textbar_text_four, R.id.tv_textbar_text_five, R.id.tv_textbar_text_six, R.id.iv_add_text})
    public void onClickTextbarItem(View v) {
        switch (v.getId()) {
            case R.id.tv_textbar_text_one:
                if (styleListener.getSelectedIndex() != 1) {
                    if (currentMenu instanceof MenuTextAdjustFragment) {
                        // restorePosition is called only after the new index has been set, so
                        // whatever it reads from the listener refers to the newly chosen line.
                        MenuTextAdjustFragment fragment = (MenuTextAdjustFragment) currentMenu;
                        selectTextOne();
                        fragment.restorePosition();
                    } else if (currentMenu instanceof MenuTextShadowFragment) {
                        MenuTextShadowFragment fragment = (MenuTextShadowFragment) currentMenu;
                        selectTextOne();
                        // The stored shadow value is applied to the newly selected line before the
                        // shadow menu updates its own progress.
                        applyShadowSize();
                        fragment.restoreShadowProgress();
                    } else if (currentMenu instanceof MenuTextStrokeFragment) {
                        MenuTextStrokeFragment fragment = (MenuTextStrokeFragment) currentMenu;
                        selectTextOne();
                        // For the stroke menu, only resetStrokeSize is called after the selection.
                        // No explicit redraw is requested here.
                        fragment.resetStrokeSize();
                    } else {
                        // With the font menu or no menu open, only a redraw is requested after the
                        // switch.
                        selectTextOne();
        if (styleListener != null)
            styleListener.refreshText();
                    }
                }
                break;
            case R.id.tv_textbar_text_two:
                // Same flow as the line-one branch, keyed on index 2; the remaining branches
                // differ only in index and select method.
                if (styleListener.getSelectedIndex() != 2) {
                    if (currentMenu instanceof MenuTextAdjustFragment) {
                        MenuTextAdjustFragment fragment = (MenuTextAdjustFragment) currentMenu;
                        selectTextTwo();
                        fragment.restorePosition();
                    } else if (currentMenu instanceof MenuTextShadowFragment) {
                        MenuTextShadowFragment fragment = (MenuTextShadowFragment) currentMenu;
                        selectTextTwo();
                        applyShadowSize();
                        fragment.restoreShadowProgress();
                    } else if (currentMenu instanceof MenuTextStrokeFragment) {
                        MenuTextStrokeFragment fragment = (MenuTextStrokeFragment) currentMenu;
                        selectTextTwo();
                        fragment.resetStrokeSize();
                    } else {
                        selectTextTwo();
        if (styleListener != null)
            styleListener.refreshText();
                    }
                }
                break;
            case R.id.tv_textbar_text_three:
                if (styleListener.getSelectedIndex() != 3) {
                    if (currentMenu instanceof MenuTextAdjustFragment) {
                        MenuTextAdjustFragment fragment = (MenuTextAdjustFragment) currentMenu;
                        selectTextThree();
                        fragment.restorePosition();
                    } else if (currentMenu instanceof MenuTextShadowFragment) {
                        MenuTextShadowFragment fragment = (MenuTextShadowFragment) currentMenu;
                        selectTextThree();
                        applyShadowSize();
                        fragment.restoreShadowProgress();
                    } else if (currentMenu instanceof MenuTextStrokeFragment) {
                        MenuTextStrokeFragment fragment = (MenuTextStrokeFragment) currentMenu;
                        selectTextThree();
                        fragment.resetStrokeSize();
                    } else {
                        selectTextThree();
        if (styleListener != null)
            styleListener.refreshText();
                    }
                }
                break;
            case R.id.tv_textbar_text_four:
                if (styleListener.getSelectedIndex() != 4) {
                    if (currentMenu instanceof MenuTextAdjustFragment) {
                        MenuTextAdjustFragment fragment = (MenuTextAdjustFragment) currentMenu;
                        selectTextFour();
                        fragment.restorePosition();
                    } else if (currentMenu instanceof MenuTextShadowFragment) {
                        MenuTextShadowFragment fragment = (MenuTextShadowFragment) currentMenu;
                        selectTextFour();
                        applyShadowSize();
                        fragment.restoreShadowProgress();
                    } else if (currentMenu instanceof MenuTextStrokeFragment) {
                        MenuTextStrokeFragment fragment = (MenuTextStrokeFragment) currentMenu;
                        selectTextFour();
                        fragment.resetStrokeSize();
                    } else {
                        selectTextFour();
        if (styleListener != null)
            styleListener.refreshText();
                    }
                }
                break;
            case R.id.tv_textbar_text_five:
                if (styleListener.getSelectedIndex() != 5) {
                    if (currentMenu instanceof MenuTextAdjustFragment) {
                        MenuTextAdjustFragment fragment = (MenuTextAdjustFragment) currentMenu;
                        selectTextFive();
                        fragment.restorePosition();
                    } else if (currentMenu instanceof MenuTextShadowFragment) {
                        MenuTextShadowFragment fragment = (MenuTextShadowFragment) currentMenu;
                        selectTextFive();
                        applyShadowSize();
                        fragment.restoreShadowProgress();
                    } else if (currentMenu instanceof MenuTextStrokeFragment) {
                        MenuTextStrokeFragment fragment = (MenuTextStrokeFragment) currentMenu;
                        selectTextFive();
                        fragment.resetStrokeSize();
                    } else {
                        selectTextFive();
        if (styleListener != null)
            styleListener.refreshText();
                    }
                }
                break;
            case R.id.tv_textbar_text_six:
                if (styleListener.getSelectedIndex() != 6) {
                    if (currentMenu instanceof MenuTextAdjustFragment) {
                        MenuTextAdjustFragment fragment = (MenuTextAdjustFragment) currentMenu;
                        selectTextSix();
                        fragment.restorePosition();
                    } else if (currentMenu instanceof MenuTextShadowFragment) {
                        MenuTextShadowFragment fragment = (MenuTextShadowFragment) currentMenu;
                        selectTextSix();
                        applyShadowSize();
                        fragment.restoreShadowProgress();
                    } else if (currentMenu instanceof MenuTextStrokeFragment) {
                        MenuTextStrokeFragment fragment = (MenuTextStrokeFragment) currentMenu;
                        selectTextSix();
                        fragment.resetStrokeSize();
                    } else {
                        selectTextSix();
        if (styleListener != null)
            styleListener.refreshText();
                    }
                }
                break;
            case R.id.iv_add_text:
                // Each tap adds one line: 3 to 4 (only after the purchase check), 4 to 5, and 5 to
                // 6, which also removes the add button. Any other count, such as 6 or below 3,
                // leaves everything unchanged.
                if(styleListener.getTextCount() == 3) {
                    // a fourth text line requires a purchase
                    if(!PurchasePreferences.getInstance(getActivity()).isPurchased(7)){
                        // The method returns with the count still at 3, after calling maybeShowAd
                        // and disabling the add button for a while through ViewHelper.
                        IntroFileHelper.getInstance().maybeShowAd(getActivity());
                        ViewHelper.getInstance().disableViewTemporarily(ivAdd);
                        return;
                    }
                    tvTextFour.setVisibility(View.VISIBLE);
                    styleListener.setTextCount(4);
                    selectTextFour();
                } else if(styleListener.getTextCount() == 4) {
                    // Example: with count 4, lines four and five are made visible (four already
                    // is), the count becomes 5 and line five is selected.
                    tvTextFour.setVisibility(View.VISIBLE);
                    tvTextFive.setVisibility(View.VISIBLE);
                    styleListener.setTextCount(5);
                    selectTextFive();
                } else if(styleListener.getTextCount() == 5) {
                    tvTextFour.setVisibility(View.VISIBLE);
                    tvTextFive.setVisibility(View.VISIBLE);
                    tvTextSix.setVisibility(View.VISIBLE);
                    styleListener.setTextCount(6);
                    selectTextSix();
                    // Once the add button is gone, this branch can no longer be reached, so the
                    // count stops at six.
                    ivAdd.setVisibility(View.GONE);
                }
                break;
            default:
                // Reached only if this handler receives a view other than the seven bound ids.
                Log.e("default", "default");
                break;
        }
    }

    /**
     * Highlights line three in white and dims the others. setPaintFlags replaces each dimmed tab's
     * whole flag set with DITHER_FLAG alone, clearing any other paint flags; the highlighted tab
     * keeps its flags.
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
        // The index must be set before setText below, because the watcher that setText triggers
        // stores text and saves it under whatever index the listener holds.
        styleListener.setSelectedIndex(3);
        etEditText.setText(styleListener.getSelectedText());
        // Puts the cursor after the last character; for example, "Hello" gets selection 5.
        etEditText.setSelection(etEditText.getText().toString().length());
        // Switching lines clears the editor flag that the menu tabs set.
        if (isEditorVisible) {
            setEditorVisible(false);
        }
    }


    /**
     * Same steps as selectTextThree, with line two highlighted and index 2 set before the text is
     * loaded.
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
        styleListener.setSelectedIndex(2);
        etEditText.setText(styleListener.getSelectedText());
        etEditText.setSelection(etEditText.getText().toString().length());
        if (isEditorVisible) {
            setEditorVisible(false);
        }
    }

    /**
     * Line one is highlighted; only the other five tabs have their paint flags reset.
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
        styleListener.setSelectedIndex(1);
        etEditText.setText(styleListener.getSelectedText());
        etEditText.setSelection(etEditText.getText().toString().length());
        if (isEditorVisible) {
            setEditorVisible(false);
        }
    }

    /**
     * Line four is highlighted and index 4 is set. This can run before the tab has been made
     * visible; the add handler makes it visible first.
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
        styleListener.setSelectedIndex(4);
        etEditText.setText(styleListener.getSelectedText());
        etEditText.setSelection(etEditText.getText().toString().length());
        if (isEditorVisible) {
            setEditorVisible(false);
        }
    }

    /**
     * Line five is highlighted and index 5 is set before its text is loaded.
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
        styleListener.setSelectedIndex(5);
        etEditText.setText(styleListener.getSelectedText());
        etEditText.setSelection(etEditText.getText().toString().length());
        if (isEditorVisible) {
            setEditorVisible(false);
        }
    }

    /**
     * Line six is highlighted and index 6 is set before its text is loaded.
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
        styleListener.setSelectedIndex(6);
        etEditText.setText(styleListener.getSelectedText());
        etEditText.setSelection(etEditText.getText().toString().length());
        if (isEditorVisible) {
            setEditorVisible(false);
        }
    }

    /**
     * Rebuilds the toolbar from listener state each time the view is created. A count of 3 or less
     * leaves the layout's default visibility. An index outside 1 to 6 selects nothing, so no tab
     * is highlighted and the EditText keeps its layout text.
     */
    private void setupInitialState() {
        if(styleListener != null) {
            if(styleListener.getTextCount() == 4) {
                tvTextFour.setVisibility(View.VISIBLE);
            } else if(styleListener.getTextCount() == 5) {
                tvTextFour.setVisibility(View.VISIBLE);
                tvTextFive.setVisibility(View.VISIBLE);
            } else if(styleListener.getTextCount() == 6) {
                tvTextFour.setVisibility(View.VISIBLE);
                tvTextFive.setVisibility(View.VISIBLE);
                tvTextSix.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.GONE);
            }
            switch (styleListener.getSelectedIndex()) {
                case 1: selectTextOne(); break;
                case 2: selectTextTwo(); break;
                case 3: selectTextThree(); break;
                case 4: selectTextFour(); break;
                case 5: selectTextFive(); break;
                case 6: selectTextSix(); break;
            }

            // restore the last opened menu tab: 10 fonts, 11 adjust, 12 stroke, 13 shadow
            switch (TextPrefs.from(getActivity()).getTextTab()){
                // Restores the font tab and writes the same tab number back, so the stored
                // preference does not change.
                case 10: {
                    setFontIconSelected();
                    setEditorVisible(true);
                    // colorTarget is a shared static: 1 with the font tab, 2 with stroke, 3 with
                    // shadow, as in onClickMenuItem.
                    OverlayUtils.colorTarget = 1;
                    currentMenu = new MenuTextFontFragment();
                    TextPrefs.from(getActivity()).setTextTab(10);
                    showMenuFragment(currentMenu);
                    break;
                }
                case 11: {
                    setAdjustIconSelected();
                    setEditorVisible(true);
                    // The adjust tab leaves OverlayUtils.colorTarget at whatever value it had
                    // before.
                    currentMenu = new MenuTextAdjustFragment();
                    TextPrefs.from(getActivity()).setTextTab(11);
                    showMenuFragment(currentMenu);
                    break;
                }
                case 12: {
                    setStrokeIconSelected();
                    setEditorVisible(true);
                    OverlayUtils.colorTarget = 2;
                    currentMenu = new MenuTextStrokeFragment();
                    TextPrefs.from(getActivity()).setTextTab(12);
                    showMenuFragment(currentMenu);
                    break;
                }
                // Any stored tab other than 10 to 13 opens no menu and leaves currentMenu null.
                case 13: {
                    setShadowIconSelected();
                    setEditorVisible(true);
                    OverlayUtils.colorTarget = 3;
                    currentMenu = new MenuTextShadowFragment();
                    TextPrefs.from(getActivity()).setTextTab(13);
                    showMenuFragment(currentMenu);
                    break;
                }
            }
        }
    }

    @OnClick({R.id.iv_menu_fonts, R.id.iv_menu_adjust, R.id.iv_menu_stroke, R.id.iv_menu_shadow_edit})
    public void onClickMenuItem(View view) {
        switch(view.getId()) {
            case R.id.iv_menu_fonts: {
                setFontIconSelected();
                setEditorVisible(true);
                OverlayUtils.colorTarget = 1;
                currentMenu = new MenuTextFontFragment();
                TextPrefs.from(getActivity()).setTextTab(10);
                showMenuFragment(currentMenu);
            }
            break;
            case R.id.iv_menu_adjust: {
                setAdjustIconSelected();
                setEditorVisible(true);
                currentMenu = new MenuTextAdjustFragment();
                TextPrefs.from(getActivity()).setTextTab(11);
                showMenuFragment(currentMenu);
            }
            break;
            case R.id.iv_menu_stroke: {
                setStrokeIconSelected();
                setEditorVisible(true);
                OverlayUtils.colorTarget = 2;
                currentMenu = new MenuTextStrokeFragment();
                TextPrefs.from(getActivity()).setTextTab(12);
                showMenuFragment(currentMenu);
            }
            break;
            case R.id.iv_menu_shadow_edit: {
                setShadowIconSelected();
                setEditorVisible(true);
                OverlayUtils.colorTarget = 3;
                currentMenu = new MenuTextShadowFragment();
                TextPrefs.from(getActivity()).setTextTab(13);
                showMenuFragment(currentMenu);
            }
            break;
            default: {
                // Matches the font branch; it runs only if this handler is given a view other than
                // the four bound icons.
                setFontIconSelected();
                setEditorVisible(true);
                OverlayUtils.colorTarget = 1;
                currentMenu = new MenuTextFontFragment();
                TextPrefs.from(getActivity()).setTextTab(10);
                showMenuFragment(currentMenu);
            }
            break;
        }
    }

    private void showMenuFragment(Fragment fragment) {
        // Uses the manager that holds this fragment, not its child manager, and replaces whatever
        // is in menu_container.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_container, fragment);
        // commit schedules the transaction instead of running it at once, so the new menu may not
        // be attached when this returns. It throws IllegalStateException if called after the
        // activity has saved its state.
        transaction.commit();
    }

    /**
     * Each icon setter sets all four images, so exactly one icon shows its selected image and the
     * previous one is cleared.
     */
    private void setShadowIconSelected() {
        ivMenuFonts.setImageResource(R.mipmap.text_menu_font);
        ivMenuAdjust.setImageResource(R.mipmap.text_menu_adjust);
        ivMenuStroke.setImageResource(R.mipmap.text_menu_stroke);
        ivMenuShadow.setImageResource(R.mipmap.text_menu_shadow_sel);
    }

    private void setStrokeIconSelected() {
        ivMenuFonts.setImageResource(R.mipmap.text_menu_font);
        ivMenuAdjust.setImageResource(R.mipmap.text_menu_adjust);
        ivMenuStroke.setImageResource(R.mipmap.text_menu_stroke_sel);
        ivMenuShadow.setImageResource(R.mipmap.text_menu_shadow);
    }

    private void setAdjustIconSelected() {
        ivMenuFonts.setImageResource(R.mipmap.text_menu_font);
        ivMenuAdjust.setImageResource(R.mipmap.text_menu_adjust_sel);
        ivMenuStroke.setImageResource(R.mipmap.text_menu_stroke);
        ivMenuShadow.setImageResource(R.mipmap.text_menu_shadow);
    }

    private void setFontIconSelected() {
        ivMenuFonts.setImageResource(R.mipmap.text_menu_font_sel);
        ivMenuAdjust.setImageResource(R.mipmap.text_menu_adjust);
        ivMenuStroke.setImageResource(R.mipmap.text_menu_stroke);
        ivMenuShadow.setImageResource(R.mipmap.text_menu_shadow);
    }

    /**
     * Only records the flag; no view changes here.
     */
    private void setEditorVisible(boolean isEditorVisible) {
        this.isEditorVisible = isEditorVisible;
    }

    public void saveCurrentText() {
        // Selected index n is stored in the saved text of line n: index 1 goes to savedTextOne and
        // index 6 to savedTextSix. Any other index stores nothing.
        if(styleListener.getSelectedIndex() == 1) {
            // Reads the raw EditText content, so any leading whitespace the watcher strips for the
            // listener stays in this copy.
            savedTextOne = etEditText.getText().toString();
        } else if(styleListener.getSelectedIndex() == 2) {
            savedTextTwo = etEditText.getText().toString();
        } else if(styleListener.getSelectedIndex() == 3) {
            savedTextThree = etEditText.getText().toString();
        } else if(styleListener.getSelectedIndex() == 4) {
            savedTextFour = etEditText.getText().toString();
        } else if(styleListener.getSelectedIndex() == 5) {
            savedTextFive = etEditText.getText().toString();
        } else if(styleListener.getSelectedIndex() == 6) {
            savedTextSix = etEditText.getText().toString();
        }
    }

    public void refreshFontMenu() {
        // instanceof is already false for null, so with no menu, or any menu other than fonts,
        // this does nothing.
        if(currentMenu != null && currentMenu instanceof MenuTextFontFragment) {
            MenuTextFontFragment fragment = (MenuTextFontFragment) currentMenu;

            fragment.refreshFonts();
        }
    }

    // re-applies the stored shadow size (default 50) to the selected text
    public void applyShadowSize() {
        // parseInt throws NumberFormatException if the stored size is not a plain whole number; 50
        // is the slot where the shadow menu keeps its strip position.
        int progress = Integer.parseInt(styleListener.getSlot(50));
        // Sent as the shadow menu sends it: position 50 gives 0.5f with the tag "50".
        styleListener.setShadowOpacity(progress / 100f, progress + "");
    }
}
