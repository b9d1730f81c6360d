/*
 * Feeds a RecyclerView with one bill card per IPCardListView. onCreateViewHolder inflates the
 * shared cardview_bill_details layout, and the ViewHolder looks up its three text fields once.
 * onBindViewHolder then fills those fields with the item's date, bill number and IP amount. The
 * caller's list is read directly on every call, so it decides both the row count and what each row
 * shows.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.ipcollection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline.IPCollectionTableCardView.IPCardListView;

import java.util.List;

public class IPCardAdapter extends RecyclerView.Adapter<IPCardAdapter.ViewHolder> {
    List<IPCardListView> card_listViews;
    Context context;

    public IPCardAdapter(Context context, List<IPCardListView> card_listViews) {
        this.context = context;
        this.card_listViews = card_listViews;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets matching layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_bill_details,parent,false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IPCardListView card_listView = card_listViews.get(position);

        holder.tv_Date.setText(card_listView.getDt());
        holder.tv_Bill.setText(card_listView.getBill_no());
        // Only the IP amount goes in the collection slot; the OP and pharmacy amounts on the same
        // row are not shown.
        holder.tv_Collection.setText(card_listView.getIPCollection());
    }


    @Override
    public int getItemCount() {
        // A null list throws here. After the owner changes the list it must call a notify method,
        // or the RecyclerView keeps the old rows.
        return card_listViews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Date,tv_Bill,tv_Collection;

        /**
         * The lookups happen once per holder, so rebinding a recycled row only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_Date = itemView.findViewById(R.id.id_Date);
            tv_Bill = itemView.findViewById(R.id.id_BillNo);
            tv_Collection = itemView.findViewById(R.id.id_Collection);

        }
    }
}
