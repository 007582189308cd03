/*
 * Wires EditAnimationActivity's layout views into its fields and routes clicks to its handler
 * methods, then undoes all of it on unbind. The constructor looks up each view by id inside the
 * given source view and assigns it to the matching activity field. For each clickable view it
 * installs a debouncing listener that calls the right activity method, and it also keeps that view
 * in a private field here. unbind must run once, after binding: it clears the activity's view
 * fields and detaches every listener this binding installed, so neither the activity nor the
 * listeners keep the view tree.
 */
package com.mobile.intromaker.Activities;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.MagicTextview;

public class EditAnimationActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private EditAnimationActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; backView and
   * menubarPhotosView have no matching field in the activity.
   */
  private View menubarPauseView;

  private View menubarAnimationView;

  private View menubarAudioView;

  private View menubarTextView;

  private View watermarkIntromakerView;

  private View watermarkRemoveView;

  private View saveView;

  private View backView;

  private View menubarPhotosView;

  /**
   * Every lookup is required: a missing id in source, or a view of the wrong class, makes the
   * Utils call throw IllegalStateException with the description string. A layout change that drops
   * one of these ids therefore fails here, not later.
   */
  public EditAnimationActivity_ViewBinding(final EditAnimationActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view: it is found once, cast into the activity field,
    // saved for unbind, and then given its listener.
    View view;
    target.viVideo = Utils.findRequiredViewAsType(source, R.id.vi_video, "field 'viVideo'", VideoView.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.iv_overlay, "field 'ivOverlay'", ImageView.class);
    target.seekbarPlay = Utils.findRequiredViewAsType(source, R.id.sb_music_play, "field 'seekbarPlay'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_menubar_pause, "field 'ivMenuBarPause' and method 'onClickPause'");
    target.ivMenuBarPause = Utils.castView(view, R.id.iv_menubar_pause, "field 'ivMenuBarPause'", ImageView.class);
    menubarPauseView = view;
    // The debouncing listener drops a repeat click that arrives before its reset runs, so a quick
    // double tap calls onClickPause once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPause();
      }
    });
    // The animation, audio, text and photos buttons all call onClickMenubarItem with the tapped
    // view, so that method must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_menubar_animation, "field 'ivMenuBarAnimation' and method 'onClickMenubarItem'");
    target.ivMenuBarAnimation = Utils.castView(view, R.id.iv_menubar_animation, "field 'ivMenuBarAnimation'", ImageView.class);
    menubarAnimationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenubarItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menubar_audio, "field 'ivMenubarAudio' and method 'onClickMenubarItem'");
    target.ivMenubarAudio = Utils.castView(view, R.id.iv_menubar_audio, "field 'ivMenubarAudio'", ImageView.class);
    menubarAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenubarItem(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menubar_text, "field 'ivMenubarText' and method 'onClickMenubarItem'");
    target.ivMenubarText = Utils.castView(view, R.id.iv_menubar_text, "field 'ivMenubarText'", ImageView.class);
    menubarTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenubarItem(v);
      }
    });
    // These four are looked up as plain View with no cast, so any view class in the layout is
    // accepted.
    target.viewMenuBarAnimation = Utils.findRequiredView(source, R.id.view_menubar_animation, "field 'viewMenuBarAnimation'");
    target.viewMenubarAudio = Utils.findRequiredView(source, R.id.view_menubar_audio, "field 'viewMenubarAudio'");
    target.viewMenubarText = Utils.findRequiredView(source, R.id.view_menubar_text, "field 'viewMenubarText'");
    target.viewMenubarPhotos = Utils.findRequiredView(source, R.id.view_menubar_photos, "field 'viewMenubarPhotos'");
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mainContainer'", ConstraintLayout.class);
    // All six text fields must be MagicTextview instances in the layout, or the cast fails.
    target.tv_text_one = Utils.findRequiredViewAsType(source, R.id.tv_text_one, "field 'tv_text_one'", MagicTextview.class);
    target.tv_text_two = Utils.findRequiredViewAsType(source, R.id.tv_text_two, "field 'tv_text_two'", MagicTextview.class);
    target.tv_text_three = Utils.findRequiredViewAsType(source, R.id.tv_text_three, "field 'tv_text_three'", MagicTextview.class);
    target.tv_text_four = Utils.findRequiredViewAsType(source, R.id.tv_text_four, "field 'tv_text_four'", MagicTextview.class);
    target.tv_text_five = Utils.findRequiredViewAsType(source, R.id.tv_text_five, "field 'tv_text_five'", MagicTextview.class);
    target.tv_text_six = Utils.findRequiredViewAsType(source, R.id.tv_text_six, "field 'tv_text_six'", MagicTextview.class);
    view = Utils.findRequiredView(source, R.id.tv_watermark_intromaker, "field 'tv_watermark_intromaker' and method 'onclickwatermarkintromaker'");
    target.tv_watermark_intromaker = Utils.castView(view, R.id.tv_watermark_intromaker, "field 'tv_watermark_intromaker'", TextView.class);
    watermarkIntromakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickwatermarkintromaker();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_watermark_remove, "field 'tv_watermark_remove' and method 'onclickwatermarkremove'");
    target.tv_watermark_remove = Utils.castView(view, R.id.tv_watermark_remove, "field 'tv_watermark_remove'", TextView.class);
    watermarkRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickwatermarkremove();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onClickSave'");
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The back and photos buttons are found only for their listeners, so the description names
    // just the handler method and an error points at it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menubar_photos, "method 'onClickMenubarItem'");
    menubarPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMenubarItem(v);
      }
    });
  }

  /**
   * A second call throws, because the first call sets target to null before it clears anything.
   */
  @Override
  public void unbind() {
    EditAnimationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so activity code that touches them
    // after unbind gets a NullPointerException.
    target.viVideo = null;
    target.ivOverlay = null;
    target.seekbarPlay = null;
    target.ivMenuBarPause = null;
    target.ivMenuBarAnimation = null;
    target.ivMenubarAudio = null;
    target.ivMenubarText = null;
    target.viewMenuBarAnimation = null;
    target.viewMenubarAudio = null;
    target.viewMenubarText = null;
    target.viewMenubarPhotos = null;
    target.mainContainer = null;
    target.tv_text_one = null;
    target.tv_text_two = null;
    target.tv_text_three = null;
    target.tv_text_four = null;
    target.tv_text_five = null;
    target.tv_text_six = null;
    target.tv_watermark_intromaker = null;
    target.tv_watermark_remove = null;
    target.iv_save = null;
    target.progressBar = null;

    // Each listener holds target, so removing the listeners stops a late click from reaching the
    // activity after unbind.
    menubarPauseView.setOnClickListener(null);
    menubarPauseView = null;
    menubarAnimationView.setOnClickListener(null);
    menubarAnimationView = null;
    menubarAudioView.setOnClickListener(null);
    menubarAudioView = null;
    menubarTextView.setOnClickListener(null);
    menubarTextView = null;
    watermarkIntromakerView.setOnClickListener(null);
    watermarkIntromakerView = null;
    watermarkRemoveView.setOnClickListener(null);
    watermarkRemoveView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
    menubarPhotosView.setOnClickListener(null);
    menubarPhotosView = null;
  }
}
