/*
 * One section of a SectionedRecyclerViewAdapter. The library asks it for its row count, builds
 * holders from the two layouts named in the constructor and calls the bind methods. Each bill row
 * shows the number, date and amount, and the whole row and its pay button send the same click
 * callback. The section keeps a reference to the list it was given, so later changes to that list
 * appear only when the adapter is told about them.
 */
package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.section;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.PaymentPendingBillsModel;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * One bill type of the pending bills list: a header with the type, then a row per bill; tapping a
 * row or its pay button reports that bill.
 */
public class PendingBillSection extends Section {

    public interface ClickListener {
        void onItemRootViewClicked(PendingBillSection section, int itemAdapterPosition, PaymentPendingBillsModel paymentPendingBillsModelSelected);
    }

    private final String title;
    private final List<PaymentPendingBillsModel> list;
    private final ClickListener clickListener;

    /**
     * Naming a header layout here is what gives this section its header row.
     */
    public PendingBillSection(String title, List<PaymentPendingBillsModel> list, ClickListener clickListener) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.row_pending_bill)
                .headerResourceId(R.layout.row_pending_bill_header)
                .build());
        this.title = title;
        this.list = list;
        this.clickListener = clickListener;
    }

    @Override
    public int getContentItemsTotal() {
        // Counts bill rows only; the library adds the header row on top of this count.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // position is an index into this section's list, not an adapter position.
        final PaymentPendingBillsModel bill = list.get(position);
        itemHolder.billNumber.setText(bill.getBillNo());
        itemHolder.billDate.setText(bill.getBillDate());
        itemHolder.billAmount.setText(bill.getBillAmount());
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter position is read at click time, so a row that moved after binding
                // reports where it is now; the bill is the one captured at bind time.
                clickListener.onItemRootViewClicked(PendingBillSection.this, itemHolder.getAdapterPosition(), bill);
            }
        };
        // Both views share one listener, so a tap on either one reports the same bill.
        itemHolder.rootView.setOnClickListener(onClick);
        itemHolder.payBtn.setOnClickListener(onClick);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).tvTitle.setText(title);
    }
}
