// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp): one RecyclerView adapter over a list
// of sections, each a header row and its item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions are resolved by walking the sections in order, and each view type packs the section
 * index with header or item, so 2 * 2 + 1 = 5 means an item row of the third section. Unlike the
 * library, this stub has no footers or section states, and addSection returns no tag.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /** Adapter view types are sectionIndex * VIEW_TYPES + VIEW_TYPE_HEADER or VIEW_TYPE_ITEM. */
    private static final int VIEW_TYPES = 2;

    private final List<Section> sections = new ArrayList<Section>();

    public void addSection(Section section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            int end = start + section.getSectionItemsTotal();
            if (position >= start && position < end) {
                boolean header = section.hasHeader() && position == start;
                return i * VIEW_TYPES + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    /**
     * VIEW_TYPE_HEADER or VIEW_TYPE_ITEM for the row at an adapter position.
     */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPES;
    }

    /**
     * Index, within its section's items, of the item row at an adapter position.
     */
    public int getPositionInSection(int position) {
        int start = 0;
        for (Section section : sections) {
            int end = start + section.getSectionItemsTotal();
            if (position >= start && position < end) {
                return position - start - (section.hasHeader() ? 1 : 0);
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    private Section getSectionForPosition(int position) {
        return sections.get(getItemViewType(position) / VIEW_TYPES);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / VIEW_TYPES);
        boolean header = viewType % VIEW_TYPES == VIEW_TYPE_HEADER;
        int layout = header ? section.parameters.headerResourceId : section.parameters.itemResourceId;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionForPosition(position);
        if (getSectionItemViewType(position) == VIEW_TYPE_HEADER) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, getPositionInSection(position));
        }
    }
}
