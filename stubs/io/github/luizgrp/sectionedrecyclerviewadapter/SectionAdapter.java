// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter) written for this project.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** Adapter positions of one section. */
public class SectionAdapter {

    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    /** Adapter position of the section's first row. */
    public int getSectionPosition() {
        return adapter.getSectionPosition(section);
    }

    public int getHeaderPosition() {
        if (!section.hasHeader()) {
            throw new IllegalStateException("Section has no header");
        }
        return getSectionPosition();
    }

    public int getFooterPosition() {
        throw new IllegalStateException("Section has no footer");
    }
}
