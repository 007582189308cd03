/*
 * Implements ButterKnife's Unbinder for DashboardTabFragment: it sets rvDashBoard to the view with
 * id rv_dashboard and clears it again on unbind.
 */
package com.mobile.intromaker.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.intromaker.R;

public class DashboardTabFragment_ViewBinding implements Unbinder {
  private DashboardTabFragment target;

  public DashboardTabFragment_ViewBinding(DashboardTabFragment target, View source) {
    this.target = target;

    target.rvDashBoard = Utils.findRequiredViewAsType(source, R.id.rv_dashboard, "field 'rvDashBoard'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DashboardTabFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDashBoard = null;
  }
}
