package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * Adapter of the pending bills list: the bills grouped in sections by bill type.
 */
public class PendingBillsAdapter extends SectionedRecyclerViewAdapter {
}
