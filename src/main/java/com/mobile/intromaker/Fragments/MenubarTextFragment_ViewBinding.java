package com.mobile.intromaker.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;

/**
 * Binds MenubarTextFragment's views to its fields and sends their clicks to the fragment. Each
 * clickable view is also kept in its own field here, alongside the target field.
 */
public class MenubarTextFragment_ViewBinding implements Unbinder {
  private MenubarTextFragment target;

  private View viewTextOne;

  private View viewTextTwo;

  private View viewTextThree;

  private View viewTextFour;

  private View viewTextFive;

  private View viewTextSix;

  private View viewMenuFonts;

  private View viewMenuAdjust;

  private View viewMenuStroke;

  private View viewMenuShadow;

  private View viewAddText;

  /**
   * The listeners capture this target, so clicks go to the fragment instance passed in, for as
   * long as the views keep these listeners.
   */
  public MenubarTextFragment_ViewBinding(final MenubarTextFragment target, View source) {
    this.target = target;

    View view;
    // All six text slots share onClickTextbarItem, so that handler has to tell them apart by the
    // clicked view.
    view = Utils.a(source, R.id.tv_textbar_text_one, "field 'tvTextOne' and method 'onClickTextbarItem'");
    target.tvTextOne = Utils.b(view, R.id.tv_textbar_text_one, "field 'tvTextOne'", TextView.class);
    viewTextOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    view = Utils.a(source, R.id.tv_textbar_text_two, "field 'tvTextTwo' and method 'onClickTextbarItem'");
    target.tvTextTwo = Utils.b(view, R.id.tv_textbar_text_two, "field 'tvTextTwo'", TextView.class);
    viewTextTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    view = Utils.a(source, R.id.tv_textbar_text_three, "field 'tvTextThree' and method 'onClickTextbarItem'");
    target.tvTextThree = Utils.b(view, R.id.tv_textbar_text_three, "field 'tvTextThree'", TextView.class);
    viewTextThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    view = Utils.a(source, R.id.tv_textbar_text_four, "field 'tvTextFour' and method 'onClickTextbarItem'");
    target.tvTextFour = Utils.b(view, R.id.tv_textbar_text_four, "field 'tvTextFour'", TextView.class);
    viewTextFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    view = Utils.a(source, R.id.tv_textbar_text_five, "field 'tvTextFive' and method 'onClickTextbarItem'");
    target.tvTextFive = Utils.b(view, R.id.tv_textbar_text_five, "field 'tvTextFive'", TextView.class);
    viewTextFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    view = Utils.a(source, R.id.tv_textbar_text_six, "field 'tvTextSix' and method 'onClickTextbarItem'");
    target.tvTextSix = Utils.b(view, R.id.tv_textbar_text_six, "field 'tvTextSix'", TextView.class);
    viewTextSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    // et_text is bound as a field only and gets no click listener.
    target.etEditText = Utils.a(source, R.id.et_text, "field 'etEditText'", EditText.class);
    // The four menu icons share onClickMenuItem, so it has to tell them apart by the clicked view.
    view = Utils.a(source, R.id.iv_menu_fonts, "field 'ivMenuFonts' and method 'onClickMenuItem'");
    target.ivMenuFonts = Utils.b(view, R.id.iv_menu_fonts, "field 'ivMenuFonts'", ImageView.class);
    viewMenuFonts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClickMenuItem(clicked);
      }
    });
    view = Utils.a(source, R.id.iv_menu_adjust, "field 'ivMenuAdjust' and method 'onClickMenuItem'");
    target.ivMenuAdjust = Utils.b(view, R.id.iv_menu_adjust, "field 'ivMenuAdjust'", ImageView.class);
    viewMenuAdjust = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClickMenuItem(clicked);
      }
    });
    view = Utils.a(source, R.id.iv_menu_stroke, "field 'ivMenuStroke' and method 'onClickMenuItem'");
    target.ivMenuStroke = Utils.b(view, R.id.iv_menu_stroke, "field 'ivMenuStroke'", ImageView.class);
    viewMenuStroke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClickMenuItem(clicked);
      }
    });
    // The layout id is iv_menu_shadow_edit while the field is ivMenuShadow. A rename on either
    // side must keep this pairing.
    view = Utils.a(source, R.id.iv_menu_shadow_edit, "field 'ivMenuShadow' and method 'onClickMenuItem'");
    target.ivMenuShadow = Utils.b(view, R.id.iv_menu_shadow_edit, "field 'ivMenuShadow'", ImageView.class);
    viewMenuShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClickMenuItem(clicked);
      }
    });
    // The add button goes to onClickTextbarItem, not onClickMenuItem, so the text-slot handler
    // must also recognise it.
    view = Utils.a(source, R.id.iv_add_text, "field 'ivAdd' and method 'onClickTextbarItem'");
    target.ivAdd = Utils.b(view, R.id.iv_add_text, "field 'ivAdd'", ImageView.class);
    viewAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
  }
}
