/*
 * Shows a list of FAQ entries in a RecyclerView, one card per entry, with the title in the first
 * text view and the category in the second. Each bind reads the stored list by position, so the
 * card count and contents follow that list. Clicking a card packs the entry's id and title into a
 * Bundle and passes them to startActivity on the stored context, with Fragment_FullArticle as the
 * Intent's target.
 */
package com.garneza.backbone.patientportal.Home.Top_FAQ;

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

public class TopFAQ_Adapter  extends RecyclerView.Adapter<TopFAQ_Adapter.Viewholder> {
    /**
     * Stored by reference from the constructor; getItemCount and onBindViewHolder both read it, so
     * it must not be null.
     */
    private List<TopFAQ_ListView> topFAQ_listViews;
    /**
     * Kept only for the click handlers, which call startActivity on it.
     */
    private Context context;

    public TopFAQ_Adapter(List<TopFAQ_ListView> topFAQ_listViews, Context context){
        this.topFAQ_listViews = topFAQ_listViews;
        this.context=context;
    }

    @NonNull
    @Override
    public TopFAQ_Adapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; passing the parent
        // still lets the card take its layout params from it.
        View topfaq_card = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_topfaq,parent,false);
        return new TopFAQ_Adapter.Viewholder(topfaq_card);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        // Declared final so the anonymous click listener can capture the entry bound at this
        // position.
        final TopFAQ_ListView topFAQ_listView =  topFAQ_listViews.get(position);
        holder.tv_DocName.setText(topFAQ_listView.getcMast_Faq_Title());
        holder.tv_Content.setText(topFAQ_listView.getcMast_Faq_Category());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle FullArticle = new Bundle();
                // Id and title both come from the entry captured at bind time, so a recycled card
                // sends the entry it was bound to last.
                FullArticle.putString("bn_FaqID",topFAQ_listView.getiMast_Faq_Entry_id());
                FullArticle.putString("bn_FaqTitle",topFAQ_listView.getcMast_Faq_Title());

                Intent mIntent = new Intent(context , Fragment_FullArticle.class);
                // Android requires this flag when startActivity is called from a context that is
                // not an Activity, such as an application context.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtras(FullArticle);
                context.startActivity(mIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero cards.
        return topFAQ_listViews.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        final ImageView im_ImagePlaceHolder;
        final TextView tv_DocName;
        final TextView tv_Content;

        Viewholder(View itemView) {
            super(itemView);
            tv_DocName = itemView.findViewById(R.id.id_DocName);
            tv_Content = itemView.findViewById(R.id.id_Content);
            im_ImagePlaceHolder = itemView.findViewById(R.id.profile_image);

        }
    }
}
