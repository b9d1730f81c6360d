/*
 * Holds the title view of a section header row, looked up once when the holder is created so
 * binding code can set the text directly.
 */
package com.garneza.backbone.patientportal.mvvm.paybill.pendingpayment.section;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    final AppCompatTextView tvTitle;

    public HeaderViewHolder(View itemView) {
        super(itemView);

        tvTitle = itemView.findViewById(R.id.tvTitle);
    }
}
