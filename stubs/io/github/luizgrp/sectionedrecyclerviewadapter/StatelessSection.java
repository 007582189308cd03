// Stand-in for SectionedRecyclerViewAdapter's StatelessSection (io.github.luizgrp): a Section whose
// items are always shown.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
