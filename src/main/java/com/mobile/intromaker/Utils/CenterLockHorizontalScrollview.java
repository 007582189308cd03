/*
 * A horizontal scroller whose single child ViewGroup is filled with views from a ColorAdapter. It
 * slides a chosen item near the screen center while marking it. currentPosition carries the last
 * marked index between setCenter calls, so that item's look can be reset before the next one is
 * marked.
 */
package com.mobile.intromaker.Utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.mobile.intromaker.Adapters.ColorAdapter;
import com.mobile.intromaker.R;

public class CenterLockHorizontalScrollview extends HorizontalScrollView {

  int currentPosition = 0;

  Context context;
  public CenterLockHorizontalScrollview(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.context = context;
    setSmoothScrollingEnabled(true);
  }

  public void setAdapter(Context context, ColorAdapter adapter) {
    populateViews(adapter);
  }

  /**
   * Does nothing without a child layout or an adapter. Otherwise it rebuilds the row from scratch,
   * passing null so the adapter creates each view anew. Any exception is printed and swallowed,
   * which can leave the row partly filled.
   */
  private void populateViews(ColorAdapter adapter) {
    try {

      if (getChildCount() == 0 || adapter == null) {
        return;
      }
      ViewGroup linearLayout = (ViewGroup) getChildAt(0);
      linearLayout.removeAllViews();
      for (int i = 0; i < adapter.getCount(); i++) {
        linearLayout.addView(adapter.getView(i, null, linearLayout));
      }
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Expects a child layout and an Activity context. Type 1 enlarges the item vertically, type 2
   * gives it the square background with zero padding, and other values only scroll.
   */
  public void setCenter(Context context, int position, int type) {
    ViewGroup linearLayout = (ViewGroup) getChildAt(0);
    View currentView = linearLayout.getChildAt(currentPosition);
    if (currentView != null) {
      currentView.setScaleY(1);
      currentView.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.drawable_empty));
    }
    View v = linearLayout.getChildAt(position);
    if (v != null) {
      if(type == 1)
        v.setScaleY(1.15f);
      else if (type == 2 ){
        v.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.drawable_square));
        v.setPadding(0,0,0,0);
      }

      int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
      // The scroll target is the view's left edge minus half the screen width, plus half the
      // view's own width, plus a fixed offset. For example, a screen width of 1080, a left edge of
      // 800 and a view width of 120 give 800-540+60+100 = 420 when colorTarget is outside 1 to 3.
      int leftView = v.getLeft() - width / 2;
      int sizeView = v.getWidth() / 2;
      if(OverlayUtils.colorTarget == 1 || OverlayUtils.colorTarget == 2 || OverlayUtils.colorTarget == 3){
        smoothScrollTo(leftView + sizeView + 160, 0);
      }else{
        smoothScrollTo(leftView + sizeView + 100, 0);
      }
      Log.e("size_CLHS", sizeView + leftView + "");
      // Updated only when the view exists, so an out-of-range position leaves the previous index
      // to be reset next time.
      currentPosition = position;
    }
  }
}
