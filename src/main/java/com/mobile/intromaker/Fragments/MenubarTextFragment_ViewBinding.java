/*
 * Connects a MenubarTextFragment to the views of its inflated layout. The constructor looks up
 * each required view by id and stores it in the fragment's field. For every view except the edit
 * text it also installs a click listener that forwards to one of two fragment handlers: the six
 * text items and the add icon go to onClickTextbarItem, and the four menu icons go to
 * onClickMenuItem. unbind may run only once; it clears the fragment's view fields and removes
 * every listener.
 */
package com.mobile.intromaker.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;

public class MenubarTextFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MenubarTextFragment target;

  /**
   * Each of these view fields keeps its own reference to a clickable view, so unbind can still
   * remove the listener after the matching fragment field has been nulled.
   */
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
   * source is the root that is searched. Butter Knife's findRequiredView throws
   * IllegalStateException naming the field and method when an id is absent, and castView fails if
   * the view has the wrong class. A layout lacking any of these twelve ids therefore makes binding
   * fail at once rather than later on click.
   */
  public MenubarTextFragment_ViewBinding(final MenubarTextFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_textbar_text_one, "field 'tvTextOne' and method 'onClickTextbarItem'");
    target.tvTextOne = Utils.castView(view, R.id.tv_textbar_text_one, "field 'tvTextOne'", TextView.class);
    viewTextOne = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. The clicked
    // view is passed through so the shared handler can tell the six text items apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_textbar_text_two, "field 'tvTextTwo' and method 'onClickTextbarItem'");
    target.tvTextTwo = Utils.castView(view, R.id.tv_textbar_text_two, "field 'tvTextTwo'", TextView.class);
    viewTextTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_textbar_text_three, "field 'tvTextThree' and method 'onClickTextbarItem'");
    target.tvTextThree = Utils.castView(view, R.id.tv_textbar_text_three, "field 'tvTextThree'", TextView.class);
    viewTextThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_textbar_text_four, "field 'tvTextFour' and method 'onClickTextbarItem'");
    target.tvTextFour = Utils.castView(view, R.id.tv_textbar_text_four, "field 'tvTextFour'", TextView.class);
    viewTextFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_textbar_text_five, "field 'tvTextFive' and method 'onClickTextbarItem'");
    target.tvTextFive = Utils.castView(view, R.id.tv_textbar_text_five, "field 'tvTextFive'", TextView.class);
    viewTextFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_textbar_text_six, "field 'tvTextSix' and method 'onClickTextbarItem'");
    target.tvTextSix = Utils.castView(view, R.id.tv_textbar_text_six, "field 'tvTextSix'", TextView.class);
    viewTextSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
    // The edit text is bound by type alone and gets no listener, so it needs no saved view field
    // for unbind to clear.
    target.etEditText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_menu_fonts, "field 'ivMenuFonts' and method 'onClickMenuItem'");
    target.ivMenuFonts = Utils.castView(view, R.id.iv_menu_fonts, "field 'ivMenuFonts'", ImageView.class);
    viewMenuFonts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMenuItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_adjust, "field 'ivMenuAdjust' and method 'onClickMenuItem'");
    target.ivMenuAdjust = Utils.castView(view, R.id.iv_menu_adjust, "field 'ivMenuAdjust'", ImageView.class);
    viewMenuAdjust = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMenuItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_stroke, "field 'ivMenuStroke' and method 'onClickMenuItem'");
    target.ivMenuStroke = Utils.castView(view, R.id.iv_menu_stroke, "field 'ivMenuStroke'", ImageView.class);
    viewMenuStroke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMenuItem(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu_shadow_edit, "field 'ivMenuShadow' and method 'onClickMenuItem'");
    target.ivMenuShadow = Utils.castView(view, R.id.iv_menu_shadow_edit, "field 'ivMenuShadow'", ImageView.class);
    viewMenuShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMenuItem(clicked);
      }
    });
    // The add icon is found like the menu icons but forwards to onClickTextbarItem, the same
    // handler as the six text items.
    view = Utils.findRequiredView(source, R.id.iv_add_text, "field 'ivAdd' and method 'onClickTextbarItem'");
    target.ivAdd = Utils.castView(view, R.id.iv_add_text, "field 'ivAdd'", ImageView.class);
    viewAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTextbarItem(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local first so the null check and the clearing work on one value. A
    // second call finds null and throws.
    MenubarTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every fragment view field so the fragment stops holding views from a layout that is
    // being torn down.
    target.tvTextOne = null;
    target.tvTextTwo = null;
    target.tvTextThree = null;
    target.tvTextFour = null;
    target.tvTextFive = null;
    target.tvTextSix = null;
    target.etEditText = null;
    target.ivMenuFonts = null;
    target.ivMenuAdjust = null;
    target.ivMenuStroke = null;
    target.ivMenuShadow = null;
    target.ivAdd = null;

    // Listeners are removed through the saved views, because the fragment fields were just nulled.
    // Each anonymous listener holds a reference to the target.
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
    viewMenuFonts.setOnClickListener(null);
    viewMenuFonts = null;
    viewMenuAdjust.setOnClickListener(null);
    viewMenuAdjust = null;
    viewMenuStroke.setOnClickListener(null);
    viewMenuStroke = null;
    viewMenuShadow.setOnClickListener(null);
    viewMenuShadow = null;
    viewAddText.setOnClickListener(null);
    viewAddText = null;
  }
}
