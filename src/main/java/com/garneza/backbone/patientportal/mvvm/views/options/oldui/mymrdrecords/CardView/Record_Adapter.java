/*
 * Binds a list of Record objects to cards that show heading and creation date. A tap on a card
 * becomes a getMrdData call on the MRDViewModel scoped to the given fragment.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.oldui.mymrdrecords.CardView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.oldui.mymrdrecords.MRDViewModel;

import java.util.ArrayList;

/**
 * One card per medical record (heading and date). A tap hands the record to the list fragment's
 * MRDViewModel, which opens the record's dialog.
 */
public class Record_Adapter extends RecyclerView.Adapter<Record_Adapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied; binding and getItemCount read it live, so the caller must
     * call a notify method after changing it.
     */
    private final ArrayList<Record> records;
    private final Fragment fragment;

    public Record_Adapter(Context context, ArrayList<Record> records, Fragment fragment) {
        this.context = context;
        this.records = records;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; passing the parent
        // still lets the card's own layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cardview_mrd_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Record record = records.get(position);
        holder.tv_Heading.setText(record.getHeading());
        holder.tv_Date.setText(record.getCreatedDate());
        // ViewModelProvider on the same fragment returns the one MRDViewModel instance that
        // fragment uses, so the call reaches its observers. The record captured here is the one
        // bound at this position.
        holder.itemView.setOnClickListener(v -> new ViewModelProvider(fragment).get(MRDViewModel.class)
                .getMrdData(record.getIds(), record.getHeading(), record.getScanNoteDtlid()));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_Heading, tv_Date;

        ViewHolder(View itemView) {
            super(itemView);
            tv_Heading = itemView.findViewById(R.id.id_Heading);
            tv_Date = itemView.findViewById(R.id.id_Date);
        }
    }
}
