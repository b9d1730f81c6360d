/*
 * Shows bill rows in a RecyclerView, each card giving the date, bill number and IP collection
 * amount. The adapter keeps the caller's list by reference and reads it on every bind and count. A
 * caller that changes that list must therefore notify the adapter itself.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails.opcolcardview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import java.util.List;

public class IPColBillLAdapter extends RecyclerView.Adapter<IPColBillLAdapter.ViewHolder> {

    private final List<BillList_ListView> billList_listViews;

    public IPColBillLAdapter(List<BillList_ListView> billList_listViews) {
        this.billList_listViews = billList_listViews;


    }


    /**
     * Looks up the three text views once per inflated card, so binding only has to set text.
     */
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


        BillList_ListView card_listView = billList_listViews.get(position);
        holder.tv_Date.setText(card_listView.getDt());
        holder.tv_Bill.setText(card_listView.getBill_no());
        // Only the IP amount is shown here, whatever the row's type; for example "1500.00" appears
        // as "Rs. 1500.00".
        holder.tv_Collection.setText(String.format("Rs. %s", card_listView.getIPCollection()));

    }

    @Override
    public int getItemCount() {
        return billList_listViews.size();
    }
}
