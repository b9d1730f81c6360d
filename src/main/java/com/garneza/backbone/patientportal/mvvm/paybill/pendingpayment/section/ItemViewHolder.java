/*
 * Caches the views of one pending-bill row (number, date, amount, root layout and pay button).
 * They are found once in the constructor, so an adapter can bind data and click handlers on each
 * recycle without searching the view tree again. The fields are final and package-private, so each
 * stays bound to this row and only code in this package reads them.
 */
package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.section;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {


    final AppCompatTextView billNumber;
    final AppCompatTextView billDate;
    final AppCompatTextView billAmount;
    final ConstraintLayout rootView;
    final AppCompatTextView payBtn;

    public ItemViewHolder(View itemView) {
        super(itemView);
        billNumber = itemView.findViewById(R.id.billNumber);
        billDate = itemView.findViewById(R.id.billDate);
        billAmount = itemView.findViewById(R.id.billAmount);
        rootView = itemView.findViewById(R.id.rootView);
        payBtn = itemView.findViewById(R.id.payBtn);

    }

}
