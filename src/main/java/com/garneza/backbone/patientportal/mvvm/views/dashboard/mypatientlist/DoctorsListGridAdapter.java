/*
 * Adapter that reports zero items, so RecyclerView never asks it to create or bind a row. It is
 * typed to the doctors list holder, and its own nested holder class only wraps a given view.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.mvvm.views.dashboard.doctorslist.DoctorsListAdapter;

public class DoctorsListGridAdapter extends RecyclerView.Adapter<DoctorsListAdapter.MyDoctorListViewHolder> {
    @NonNull
    @Override
    public DoctorsListAdapter.MyDoctorListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorsListAdapter.MyDoctorListViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Wraps the given view without keeping a reference to any of its children.
     */
    public class MyDoctorsListGridAdapter extends RecyclerView.ViewHolder {
        public MyDoctorsListGridAdapter(@NonNull View itemView) {
            super(itemView);
        }
    }
}
