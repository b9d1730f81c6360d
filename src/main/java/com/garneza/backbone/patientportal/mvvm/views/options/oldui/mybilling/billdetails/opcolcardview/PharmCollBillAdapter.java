/*
 * Shows pharmacy bill rows in RecyclerView cards with the date, bill number and pharmacy
 * collection amount. The adapter reads the caller's list on each bind and count, so whoever owns
 * the list must notify the adapter after changing it.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails.opcolcardview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import java.util.List;

public class PharmCollBillAdapter extends RecyclerView.Adapter<PharmCollBillAdapter.ViewHolder> {

    private final List<PharmacyBillList_ListView> billList_listViews;

    public PharmCollBillAdapter(List<PharmacyBillList_ListView> billList_listViews) {
        this.billList_listViews = billList_listViews;


    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Date, tv_Bill, tv_Collection;

        public ViewHolder(View itemView) {
            super(itemView);

            this.tv_Date = itemView.findViewById(R.id.id_Date);
            this.tv_Bill = itemView.findViewById(R.id.id_BillNo);
            this.tv_Collection = itemView.findViewById(R.id.id_Collection);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        /*Inflating the layout*/
        View itemview = inflater.inflate(R.layout.cardview_bill_details, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        PharmacyBillList_ListView card_listView = billList_listViews.get(position);

        // Each value is trimmed before display, so the date, bill number and pharmacy amount must
        // all be non-null. Unlike the other bill adapters here, the amount is shown without a
        // "Rs." prefix.
        holder.tv_Date.setText(card_listView.getdCreate_Dt().trim());
        holder.tv_Bill.setText(card_listView.getBIll_no().trim());
        holder.tv_Collection.setText(card_listView.getPharmacyCollection().trim());

    }

    @Override
    public int getItemCount() {
        return billList_listViews.size();
    }
}
