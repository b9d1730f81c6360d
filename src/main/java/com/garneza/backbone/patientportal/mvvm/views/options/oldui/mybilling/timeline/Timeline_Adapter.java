/*
 * Binds a list of MyTimeline entries to RecyclerView rows inflated from the timeline_cardview
 * layout, showing each entry's total, date and a payment breakdown. onBindViewHolder reads the
 * entry at the row's position, builds the breakdown text from the OP, IP and pharmacy amounts, and
 * reports taps to the fragment's OnItemTouchListener with that position. setNewData swaps the list
 * reference that both getItemCount and binding read from.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.options.billing.MyTimeline;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mybilling.tabs.timeline.Timeline_Fragment;

import java.util.List;

public class Timeline_Adapter extends RecyclerView.Adapter<Timeline_Adapter.ViewHolder> {

    private String TAG = Timeline_Adapter.class.getSimpleName();
    private List<MyTimeline> item_listViews;
    private Context context;
    /**
     * Receives only the row position; the listener must look up the entry itself.
     */
    private final Timeline_Fragment.OnItemTouchListener onItemTouchListener;

    public Timeline_Adapter(Context context, List<MyTimeline> item_listViews, Timeline_Fragment.OnItemTouchListener listener) {
        this.context = context;
        this.item_listViews = item_listViews;
        this.onItemTouchListener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the card's layout params are applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_cardview, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        MyTimeline item_listView = item_listViews.get(position);
        // Prefixes the total text with "Rs. ", so "1500" shows as "Rs. 1500".
        viewHolder.tv_Amaount.setText(String.format("Rs. %s", item_listView.getTotalCollection()));
        viewHolder.tv_Date.setText(item_listView.getDt());

        String s_Payment = "";
        // Each amount must be non-null. Zero is detected by a leading '0', so OP "250", IP "0" and
        // pharmacy "80" give "OP : 250    Pharmacy : 80 "; any value starting with 0, such as
        // "0.50", is skipped too.
        if (!item_listView.getOPCollection().startsWith("0"))
            s_Payment = s_Payment + "OP : " + item_listView.getOPCollection() +"  ";

        if (!item_listView.getIPCollection().startsWith("0"))
            s_Payment = s_Payment + " IP : " + item_listView.getIPCollection()+"  ";

        if (!item_listView.getPharmacyCollection().startsWith("0"))
            s_Payment = s_Payment + "  Pharmacy : " + item_listView.getPharmacyCollection() + " ";

        viewHolder.tv_Payment.setText(s_Payment);

        // The position is captured when the row is bound and passed unchanged to the listener.
        viewHolder.itemView.setOnClickListener(v -> onItemTouchListener.setItemClicked(position));
    }

    @Override
    public int getItemCount() {
        return item_listViews.size();
    }


    /**
     * Keeps the given list itself, not a copy.
     */
    public void setNewData(List<MyTimeline> item_listViews) {
        MyLog.i(TAG, "SEtting new data");
        this.item_listViews = item_listViews;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder so that binding does not search the view tree each time.
         */
        TextView tv_Amaount, tv_Date, tv_Payment;

        public ViewHolder(View itemView) {

            super(itemView);
            tv_Amaount = (TextView) itemView.findViewById(R.id.id_TotalAmount);
            tv_Date = (TextView) itemView.findViewById(R.id.id_Date);
            tv_Payment = (TextView) itemView.findViewById(R.id.id_Payment);
        }
    }

}
