/*
 * Shows bill rows in a RecyclerView, labels each one as IP, OP or pharmacy by its type id, and
 * shows the matching collection amount. It also supports searching by bill number or date. Two
 * lists are kept: billList_listViews is what the adapter displays, and billList_listViewsCopy is
 * the full set the search runs over. A filter run builds its matches from the copy, and
 * publishResults then swaps the displayed list and redraws every row.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.billdetails.opcolcardview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import java.util.ArrayList;
import java.util.List;

public class OPCollBillAdapter extends RecyclerView.Adapter<OPCollBillAdapter.ViewHolder>
        implements Filterable {

    /**
     * The displayed list; each published filter result replaces it as a whole.
     */
    private List<BillList_ListView> billList_listViews;
    /**
     * A snapshot made with new ArrayList, so later changes to the caller's list do not reach the
     * search set until setBillList_listViewsCopy is called.
     */
    private List<BillList_ListView> billList_listViewsCopy;
    /**
     * Created lazily on the first getFilter call and returned on every later call.
     */
    private Filter filter;

    public OPCollBillAdapter(List<BillList_ListView> billList_listViews) {
        this.billList_listViews = billList_listViews;
        this.billList_listViewsCopy = new ArrayList<>(billList_listViews);
    }

    /**
     * Replaces only the search set; the displayed list stays as it is until the next filter run
     * publishes.
     */
    public void setBillList_listViewsCopy(List<BillList_ListView> billList_listViewsUpdate) {
        this.billList_listViewsCopy = new ArrayList<>(billList_listViewsUpdate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_Date, tv_Bill, tv_Collection;
        TextView id_type_of_bill;

        public ViewHolder(View itemView) {
            super(itemView);

            this.tv_Date = itemView.findViewById(R.id.id_Date);
            this.tv_Bill = itemView.findViewById(R.id.id_BillNo);
            this.tv_Collection = itemView.findViewById(R.id.id_Collection);

            this.id_type_of_bill = itemView.findViewById(R.id.id_type_of_bill);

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


        // Type id 0 shows the IP amount, 1 shows the OP amount, and any other value shows the
        // pharmacy amount. For example, bill "B12" with id 1 and OPCollection "250" shows "B12 (
        // OP )" and "Rs. 250".
        if (card_listView.getIbill_type_id() == 0) { // IP
            holder.tv_Collection.setText(String.format("Rs. %s", card_listView.getIPCollection()));
            holder.tv_Bill.setText(String.format("%s ( IP )",card_listView.getBill_no()));

        } else if (card_listView.getIbill_type_id() == 1) { // OP
            holder.tv_Collection.setText(String.format("Rs. %s", card_listView.getOPCollection()));
            holder.tv_Bill.setText(String.format("%s ( OP )",card_listView.getBill_no()));
        } else {
            holder.tv_Collection.setText(String.format("Rs. %s", card_listView.getPharmacyCollection()));
            holder.tv_Bill.setText(String.format("%s ( Pharm )",card_listView.getBill_no()));
        }

    }

    @Override
    public int getItemCount() {
        return billList_listViews.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new BillFilter();
        }

        return filter;
    }

    private class BillFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // A null or empty constraint skips the search and hands back the copy object itself,
            // not a new list. After publishing, the displayed list and the search set are then the
            // same object until the next search.
            if (constraint != null && constraint.length() != 0) {

                /*Arraylist to store list of records that contains search value*/
                List<BillList_ListView> fRecords = new ArrayList<>();

                for (BillList_ListView bill : billList_listViewsCopy) {
                    /*Searching and adding list of records that contains search value*/

                    String searchFor = bill.getBill_no();
                    String searchFor2 = bill.getDt();


                    // Both sides are trimmed and matched with a case-sensitive substring test. So
                    // the constraint " 12 " matches bill number "B1234" or any date containing
                    // "12". Bill number and date must be non-null for trim to work.
                    if (searchFor.trim().contains(constraint.toString().trim())
                            || searchFor2.trim().contains(constraint.toString().trim())) {
                        fRecords.add(bill);
                    }
                }
                /*Assigning the list of records that contains the search value*/
                filterResults.values = fRecords;
                filterResults.count = fRecords.size();
            } else {
                /*Assigning all records if no search input*/
                filterResults.values = billList_listViewsCopy;
                filterResults.count = billList_listViewsCopy.size();
            }

            return filterResults;
        }

        /**
         * Android delivers the result on the main thread, so replacing the displayed list and
         * calling notifyDataSetChanged here is where the view refreshes.
         */
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            /*Assigning the filtered elements to adapter list*/
            billList_listViews = (List<BillList_ListView>) filterResults.values;
            notifyDataSetChanged();
        }
    }

}
