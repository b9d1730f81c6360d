/*
 * Feeds a RecyclerView with one bill card per PCCardListView. Its layout and view ids are the same
 * as the OP and IP adapters, but the collection slot shows the pharmacy amount. Each holder is
 * inflated once and then rebound by position from the caller's list, which is also read for the
 * row count.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.pharmacycollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import java.util.List;

public class PCCardAdapter extends RecyclerView.Adapter<PCCardAdapter.ViewHolder> {
    List<PCCardListView> card_listViews;
    Context context;

    public PCCardAdapter(Context context, List<PCCardListView> card_listViews) {
        this.context = context;
        this.card_listViews = card_listViews;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot stays false since RecyclerView attaches rows itself; parent only supplies
        // layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_bill_details,parent,false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PCCardListView card_listView = card_listViews.get(position);

        holder.tv_Date.setText(card_listView.getDt());
        holder.tv_Bill.setText(card_listView.getBill_no());
        // Only the pharmacy amount is shown; the OP and IP amounts on the row are left out.
        holder.tv_Collection.setText(card_listView.getPharmacyCollection());
    }


    @Override
    public int getItemCount() {
        // The list is read live, so the owner must notify after changing it; a null list throws.
        return card_listViews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Date,tv_Bill,tv_Collection;

        /**
         * The three lookups run once per holder, not on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_Date = itemView.findViewById(R.id.id_Date);
            tv_Bill = itemView.findViewById(R.id.id_BillNo);
            tv_Collection = itemView.findViewById(R.id.id_Collection);

        }
    }
}
