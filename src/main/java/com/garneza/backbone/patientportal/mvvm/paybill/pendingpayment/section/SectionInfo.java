package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.section;

/**
 * Positions of one section in its adapter; header and footer positions are null when the section has none.
 */
public class SectionInfo {
    /**
     * Package-private and final: readable only within this package and fixed once built.
     */
    final int sectionPosition;
    final boolean headed;
    /**
     * Boxed so it can be null; headed and footed record on their own whether there is a header or
     * footer.
     */
    final Integer sectionHeaderPosition;
    final boolean footed;
    final Integer sectionFooterPosition;

    public SectionInfo(int sectionPosition, boolean headed, Integer sectionHeaderPosition, boolean footed, Integer sectionFooterPosition) {
        this.sectionPosition = sectionPosition;
        this.headed = headed;
        this.sectionHeaderPosition = sectionHeaderPosition;
        this.footed = footed;
        this.sectionFooterPosition = sectionFooterPosition;
    }
}
