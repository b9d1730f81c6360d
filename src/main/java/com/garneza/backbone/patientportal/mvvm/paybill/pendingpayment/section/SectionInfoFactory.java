/*
 * Builds a SectionInfo describing where a section sits in a sectioned RecyclerView adapter: its
 * position, plus header and footer positions.
 */
package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.section;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;

public class SectionInfoFactory {

    public static SectionInfo create(Section section, SectionAdapter adapter) {

        // The adapter is asked for a header or footer position only when the section has one;
        // otherwise null is passed, so a section with a header and no footer gives its position,
        // true, the header position, false and null.
        return new SectionInfo(
                adapter.getSectionPosition(),
                section.hasHeader(),
                section.hasHeader() ? adapter.getHeaderPosition() : null,
                section.hasFooter(),
                section.hasFooter() ? adapter.getFooterPosition() : null
        );
    }

}
