/*
 * Feeds a RecyclerView with one bill card per CardListView. It uses the same layout and view ids
 * as the IP and pharmacy adapters and differs only in showing the OP amount. Holders are created
 * from cardview_bill_details and bound from the caller's list by position, and that list sets the
 * row count on each call.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.opcollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    List<CardListView> card_listViews;
    Context context;

    public CardAdapter(Context context, List<CardListView> card_listViews) {
        this.context = context;
        this.card_listViews = card_listViews;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent supplies the
        // layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_bill_details,parent,false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CardListView card_listView = card_listViews.get(position);

        holder.tv_Date.setText(card_listView.getDt());
        holder.tv_Bill.setText(card_listView.getBill_no());
        // The collection slot shows the OP amount; the IP and pharmacy amounts are ignored.
        holder.tv_Collection.setText(card_listView.getOPCollection());
    }


    @Override
    public int getItemCount() {
        // Reads the live list, so changes need a notify call to be redrawn; a null list throws.
        return card_listViews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Date,tv_Bill,tv_Collection;

        /**
         * Resolves the three text views once per holder so binding doesn't search the tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_Date = itemView.findViewById(R.id.id_Date);
            tv_Bill = itemView.findViewById(R.id.id_BillNo);
            tv_Collection = itemView.findViewById(R.id.id_Collection);

        }
    }
}
