package com.mobile.intromaker.Adapters;

import android.support.v4.app.i;
import android.support.v4.app.m;
import android.support.v4.app.r;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments are kept in the order they were added, and duplicates are not filtered out.
 */
public class FragmentListAdapter extends r {
    private List<i> fragments = new ArrayList<>();

    public FragmentListAdapter(m fm) {
        super(fm);
    }

    public void addFragment(i fragment) {
        fragments.add(fragment);
    }

    @Override
    public i a(int position) {
        // A position outside 0 to size minus one throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
