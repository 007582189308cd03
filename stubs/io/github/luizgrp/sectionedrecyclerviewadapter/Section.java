// Stand-in for SectionedRecyclerViewAdapter's Section (io.github.luizgrp): a header (optional)
// followed by content items, shown by SectionedRecyclerViewAdapter.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Section {

    final SectionParameters parameters;

    public Section(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public final boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    /** Number of content items, the header not counted. */
    public abstract int getContentItemsTotal();

    /** Number of adapter rows: the items, plus one for the header. */
    final int getSectionItemsTotal() {
        return getContentItemsTotal() + (hasHeader() ? 1 : 0);
    }

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** position counts the section's items from 0. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Must be overridden by a section that has a header layout. */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("a section with a header layout must override getHeaderViewHolder");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
