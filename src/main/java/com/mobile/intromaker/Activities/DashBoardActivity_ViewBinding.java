/*
 * Connects DashBoardActivity's fields and click handlers to its inflated layout. The constructor
 * finds each view by id, fails if a required one is missing, and casts it into the matching field.
 * For et_search, iv_add, iv_close, linear_search and iv_setting it also keeps the view and
 * attaches a debouncing listener that calls the activity's handler. unbind() nulls the fields,
 * detaches each listener, drops the stored views, and throws if called a second time.
 */
package com.mobile.intromaker.Activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

public class DashBoardActivity_ViewBinding implements Unbinder {
  private DashBoardActivity target;

  /**
   * Views that carry a listener are kept so unbind can detach it; views bound only as fields need
   * no entry.
   */
  private View etSearchView;

  private View ivAddView;

  private View ivCloseView;

  private View linearSearchView;

  private View settingView;

  public DashBoardActivity_ViewBinding(final DashBoardActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the description string names both
    // for the failure message.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClickSearch'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so near-simultaneous taps give one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", RecyclerTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClickAdd'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClickClose'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_search, "field 'linear_search' and method 'onClickLayout'");
    target.linear_search = Utils.castView(view, R.id.linear_search, "field 'linear_search'", LinearLayout.class);
    linearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLayout();
      }
    });
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", LinearLayout.class);
    target.tvPro = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tvPro'", TextView.class);
    // iv_setting has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetting();
      }
    });
  }

  @Override
  public void unbind() {
    DashBoardActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tabLayout = null;
    target.ivAdd = null;
    target.viewPager = null;
    target.rv_search = null;
    target.iv_close = null;
    target.linear_search = null;
    target.searchview = null;
    target.tvPro = null;

    // Removing each listener stops the views from holding the anonymous listener and, through it,
    // the activity.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    linearSearchView.setOnClickListener(null);
    linearSearchView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
