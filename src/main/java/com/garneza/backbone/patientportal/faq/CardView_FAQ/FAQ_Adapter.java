/*
 * Binds a list of FAQ entries to card views in a RecyclerView. Each card shows the entry's title
 * and category, and tapping it opens the full-article screen. The list and context are kept as
 * given, and the list is read on every bind and count, so changes to it appear once the
 * RecyclerView is told to refresh.
 */
package com.garneza.backbone.patientportal.faq.CardView_FAQ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.faq.full_article_read.Fragment_FullArticle;

import java.util.List;

public class FAQ_Adapter extends RecyclerView.Adapter<FAQ_Adapter.ViewHolder> {
    /**
     * Backing list, indexed by adapter position; its size is the item count.
     */
    private final List<FAQ_ListView> faq_listViews;
    private final Context context;

    public FAQ_Adapter(List<FAQ_ListView> faq_listViews, Context context) {
        this.faq_listViews = faq_listViews;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the card's layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_faq, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured as final so the click listener, created anew on each bind, opens the entry
        // shown at bind time in this recycled holder.
        final FAQ_ListView faq_listView = faq_listViews.get(position);
        holder.tv_DoctorName.setText(faq_listView.getcMast_Faq_Title());
        holder.tv_DoctorDepartment.setText(faq_listView.getcMast_Faq_Category());

        /*Switch to FullArticle*/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // These keys must match the ones Fragment_FullArticle reads: the id drives its
                // fetch and the title becomes its toolbar title.
                bundle.putString("bn_FaqID", faq_listView.getiMast_Faq_Entry_id());
                bundle.putString("bn_FaqTitle", faq_listView.getcMast_Faq_Title());
                Intent intent = new Intent(context, Fragment_FullArticle.class);
                // Required when starting an activity from a context that is not an Activity, since
                // such a call throws without it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return faq_listViews.size();
    }

    /**
     * Caches the card's views so binding does not repeat findViewById; the name fields hold the
     * FAQ title and category.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView tv_DoctorName;
        final TextView tv_DoctorDepartment;

        ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.id_DoctorProfilePicture);
            tv_DoctorName = itemView.findViewById(R.id.id_DoctorName);
            tv_DoctorDepartment = itemView.findViewById(R.id.id_DoctorDepartment);
        }
    }
}
