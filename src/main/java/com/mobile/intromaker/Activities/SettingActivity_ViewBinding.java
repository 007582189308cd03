/*
 * Binds SettingActivity's two text fields and attaches a debouncing click listener to nine views.
 * Each listener calls the activity's single onClick with the tapped view, and unbind removes them
 * all. Only the version label and the pro button are stored in activity fields; the other
 * clickable views are held here just so unbind can detach their listeners. unbind may run only
 * once, after binding.
 */
package com.mobile.intromaker.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View getIntroProView;

  private View backView;

  private View saveView;

  private View helpSupportView;

  private View ideasSuggestionView;

  private View billingTermsView;

  private View logoMakerView;

  private View restorePurchasesView;

  private View reviewView;

  /**
   * Each lookup is required: a missing id or a wrong class throws IllegalStateException with the
   * given description, so every id listed here must exist in the layout passed as source.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // The pro button is both a field and a click target, so it is found and cast once, and that
    // same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_intro_pro, "field 'tv_get_intro_pro' and method 'onClick'");
    target.tv_get_intro_pro = Utils.castView(view, R.id.tv_get_intro_pro, "field 'tv_get_intro_pro'", TextView.class);
    getIntroProView = view;
    // All nine listeners pass the view through, and SettingActivity.onClick picks the action by
    // the view's id, so these ids must match its switch cases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_support, "method 'onClick'");
    helpSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ideas_suggestion, "method 'onClick'");
    ideasSuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_billing_terms, "method 'onClick'");
    billingTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logo_maker, "method 'onClick'");
    logoMakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restore_purchases, "method 'onClick'");
    restorePurchasesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_review, "method 'onClick'");
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws, because target is set to null before anything else is cleared.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;
    target.tv_get_intro_pro = null;

    // Detaching each listener drops its reference to the activity.
    getIntroProView.setOnClickListener(null);
    getIntroProView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    helpSupportView.setOnClickListener(null);
    helpSupportView = null;
    ideasSuggestionView.setOnClickListener(null);
    ideasSuggestionView = null;
    billingTermsView.setOnClickListener(null);
    billingTermsView = null;
    logoMakerView.setOnClickListener(null);
    logoMakerView = null;
    restorePurchasesView.setOnClickListener(null);
    restorePurchasesView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
  }
}
