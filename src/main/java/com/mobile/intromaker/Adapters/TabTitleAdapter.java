/*
 * Builds the tab strip of a RecyclerTabLayout tied to a ViewPager, one tab per title. The first
 * two and last two tabs are drawn in a muted grey. Tapping one of them moves both the pager and
 * the indicator to the nearest regular tab, while tapping a regular tab only moves the pager.
 * bindTab colours a regular tab blue when it holds the indicator and light grey otherwise.
 */
package com.mobile.intromaker.Adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.intromaker.R;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.ArrayList;

public class TabTitleAdapter extends RecyclerTabLayout.Adapter {

    Context context;
    int screenWidth;
    ArrayList<String> titles = new ArrayList<String>();
    RecyclerTabLayout tabLayout;

    /**
     * super(viewPager) lets the base class hand the pager back through getViewPager. tabLayout is
     * kept so redirected taps can move the indicator explicitly.
     */
    public TabTitleAdapter(ViewPager viewPager, ArrayList<String> titles, Context context, int screenWidth, RecyclerTabLayout tabLayout) {
        super(viewPager);
        this.titles = titles;
        this.context = context;
        this.screenWidth = screenWidth;
        this.tabLayout = tabLayout;

    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindTab((TabViewHolder) viewHolder, position);
    }


    @Override
    public int getItemCount() {
        return titles.size();
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TabViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The first two and last two tabs redirect to the nearest regular tab
                    if (getAdapterPosition() != 0 && getAdapterPosition() != 1) {
                        if (getAdapterPosition() == (titles.size() - 1) || getAdapterPosition() == (titles.size() - 2)) {
                            // A tap on either trailing tab moves the pager and the indicator to
                            // titles.size() - 3, the last regular tab. With 10 titles both go to 7.
                            getViewPager().setCurrentItem(titles.size() - 3);
                            tabLayout.setCurrentItem(titles.size() - 3, true);
                        } else {
                            // A regular tab moves only the pager; the indicator is not set in this
                            // branch.
                            getViewPager().setCurrentItem(getAdapterPosition());
                        }
                    } else {
                        // A tap on either leading tab moves the pager and the indicator to 2, the
                        // first regular tab.
                        getViewPager().setCurrentItem(2);
                        tabLayout.setCurrentItem(2, true);
                    }
                }
            });
        }
    }

    public TabViewHolder createTabHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_cat_name_lay, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * With 10 titles, positions 0, 1, 8 and 9 are grey, and among 2–7 the one equal to
     * getCurrentIndicatorPosition is blue. A colour is set in every branch because the holder may
     * be recycled from another tab.
     */
    public void bindTab(final TabViewHolder holder, final int position) {

        holder.titleView.setText(titles.get(position));

        if (position == 0 || position == 1 || position == titles.size() - 1 || position == titles.size() - 2) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.textbar_grey));
        } else {
            if (position == getCurrentIndicatorPosition()) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.app_blue));
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.light_grey));
            }
            holder.titleView.setText(titles.get(position));
        }
    }
}
