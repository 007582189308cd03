// Stand-in for RecyclerTabLayout (com.nshmura:recyclertablayout): a horizontal strip of tabs, drawn
// by a RecyclerView, that follows a ViewPager and moves it.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The current tab is kept in the middle of the strip and underlined in the indicator colour. With
 * auto selection on, the tab nearest the middle is selected when the user's scroll of the strip
 * comes to rest.
 */
public class RecyclerTabLayout extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private Adapter<?> adapter;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoSelection;
    private boolean userScrolling;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        indicatorHeight = Math.round(3 * getResources().getDisplayMetrics().density);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING) {
                    userScrolling = true;
                } else if (newState == SCROLL_STATE_IDLE && userScrolling) {
                    userScrolling = false;
                    if (autoSelection) {
                        selectMiddleTab();
                    }
                }
            }
        });
    }

    /**
     * Shows the adapter's tabs and binds the strip to the adapter's ViewPager, replacing any
     * earlier binding.
     */
    public void setUpWithAdapter(Adapter<?> adapter) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.adapter = adapter;
        viewPager = adapter.getViewPager();
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollToTab(position);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        setAdapter(adapter);
        scrollToTab(viewPager.getCurrentItem());
    }

    public void setAutoSelectionMode(boolean autoSelection) {
        this.autoSelection = autoSelection;
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /**
     * Selects a tab and shows its page.
     */
    public void setCurrentItem(int position, boolean smoothScroll) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        scrollToTab(position);
    }

    private void scrollToTab(final int position) {
        if (adapter == null) {
            return;
        }
        adapter.setCurrentIndicatorPosition(position);
        adapter.notifyDataSetChanged();
        View tab = layoutManager.findViewByPosition(position);
        layoutManager.scrollToPositionWithOffset(position, (getWidth() - (tab != null ? tab.getWidth() : 0)) / 2);
        if (tab == null) {
            // The tab's width is known only after the next layout; centre it again then.
            post(new Runnable() {
                @Override
                public void run() {
                    View laidOut = layoutManager.findViewByPosition(position);
                    if (laidOut != null) {
                        layoutManager.scrollToPositionWithOffset(position, (getWidth() - laidOut.getWidth()) / 2);
                    }
                }
            });
        }
        invalidate();
    }

    private void selectMiddleTab() {
        int middle = getWidth() / 2;
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs((child.getLeft() + child.getRight()) / 2 - middle)
                    < Math.abs((nearest.getLeft() + nearest.getRight()) / 2 - middle)) {
                nearest = child;
            }
        }
        if (nearest != null && getChildAdapterPosition(nearest) != NO_POSITION) {
            setCurrentItem(getChildAdapterPosition(nearest), true);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (adapter == null) {
            return;
        }
        View tab = layoutManager.findViewByPosition(adapter.getCurrentIndicatorPosition());
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    /**
     * Adapter of the tabs; it knows the ViewPager they stand for and which tab is current.
     */
    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        protected ViewPager viewPager;
        private int indicatorPosition;

        public Adapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        public int getCurrentIndicatorPosition() {
            return indicatorPosition;
        }

        void setCurrentIndicatorPosition(int indicatorPosition) {
            this.indicatorPosition = indicatorPosition;
        }
    }
}
