/*
 * Connects MenuTextFontFragment to its inflated layout. The constructor finds four views by id and
 * stores them in the fragment's fields, and sends clicks on iv_color_gradient to
 * onClickGradientColor. unbind clears those fields and the click listener.
 */
package com.mobile.intromaker.Fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.CenterLockHorizontalScrollview;

public class MenuTextFontFragment_ViewBinding implements Unbinder {
  private MenuTextFontFragment target;

  private View gradientButton;

  public MenuTextFontFragment_ViewBinding(final MenuTextFontFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout mismatch fails at bind time.
    target.colorScrollViewTab1 = Utils.findRequiredViewAsType(source, R.id.color_scrollView_tab1, "field 'colorScrollViewTab1'", CenterLockHorizontalScrollview.class);
    target.fontTabLayout = Utils.findRequiredViewAsType(source, R.id.font_tabs, "field 'fontTabLayout'", TabLayout.class);
    target.rvFontTab = Utils.findRequiredViewAsType(source, R.id.font_recycler, "field 'rvFontTab'", RecyclerView.class);
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_color_gradient, "method 'onClickGradientColor'");
    gradientButton = view;
    // DebouncingOnClickListener ignores a tap that comes before the previous one has been handled
    // on the main thread, so a quick double tap calls onClickGradientColor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGradientColor();
      }
    });
  }

  @Override
  public void unbind() {
    MenuTextFontFragment target = this.target;
    // target is cleared first, so a second unbind throws; after unbind the fragment's bound view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorScrollViewTab1 = null;
    target.fontTabLayout = null;
    target.rvFontTab = null;
    target.rvTab = null;

    gradientButton.setOnClickListener(null);
    gradientButton = null;
  }
}
