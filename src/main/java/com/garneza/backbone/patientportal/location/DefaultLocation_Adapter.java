/*
 * Binds a list of location entries to rows of a RecyclerView. Each row is inflated from the
 * select-location card layout, its title shows the entry's display name, and tapping the row shows
 * a short toast naming that location. The adapter keeps the caller's list reference rather than a
 * copy, so the owning screen adds items to that same list and then calls notifyDataSetChanged for
 * the new rows to appear.
 */
package com.garneza.backbone.patientportal.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;

import java.util.List;

public class DefaultLocation_Adapter extends RecyclerView.Adapter<DefaultLocation_Adapter.ViewHolder>{

    /**
     * Shared with the activity that created the adapter; getItemCount and onBindViewHolder read it
     * directly on each call.
     */
    private final List<DefaultLocation_ListView> defaultLocation_listViews;
    private final Context context;

    public DefaultLocation_Adapter(List<DefaultLocation_ListView> defaultLocation_listViews, Context context) {
        this.defaultLocation_listViews = defaultLocation_listViews;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the card's layout params resolve.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_selectlocation,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous click listener below can capture this row's entry.
        final DefaultLocation_ListView defaultLocation_listView=defaultLocation_listViews.get(position);
        holder.tv_Title.setText(defaultLocation_listView.getS_DisName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"Selected Location: "+defaultLocation_listView.getS_DisName(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return defaultLocation_listViews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        final TextView tv_Title;
        final TextView tv_Caption;
        ViewHolder(View itemView) {
            super(itemView);
            tv_Caption =itemView.findViewById(R.id.id_Caption);
            tv_Title   =itemView.findViewById(R.id.id_LocationName);

        }
    }
}
