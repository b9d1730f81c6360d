/*
 * Shows a list of departments in a RecyclerView, one data-bound row per DepartmentListResponse,
 * and reports row taps through a DepartmentSelectedListener. The owner replaces the whole list
 * with setDepartmentListResponseList and then notifies the adapter itself. Binding and click
 * handling both read from that same list.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.department;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.databinding.RowDepartmentBinding;
import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListAdapter extends RecyclerView.Adapter<DepartmentListAdapter.MyViewHolder> {


    /**
     * Starts empty, so getItemCount is 0 before any data arrives. The setter may later put null
     * here, which getItemCount also treats as 0.
     */
    private List<DepartmentListResponse> departmentListResponseList = new ArrayList<>();
    DepartmentListFragment.DepartmentSelectedListener departmentSelectedListener;

    public DepartmentListAdapter(DepartmentListFragment.DepartmentSelectedListener departmentSelectedListener) {
        this.departmentSelectedListener = departmentSelectedListener;
    }

    /**
     * Keeps the caller's list reference as is and does not notify, so the caller must call a
     * notify method afterwards, as the fragment does with notifyDataSetChanged.
     */
    public void setDepartmentListResponseList(List<DepartmentListResponse> departmentListResponseList) {
        this.departmentListResponseList = departmentListResponseList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowDepartmentBinding rowDepartmentBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.row_department,
                        parent,
                        false);
        return new MyViewHolder(rowDepartmentBinding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.rowDepartmentBinding.setModel(departmentListResponseList.get(position));
    }

    @Override
    public int getItemCount() {
        return departmentListResponseList != null ? departmentListResponseList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only reuses a holder for a row at
        // the same position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RowDepartmentBinding rowDepartmentBinding;

        public MyViewHolder(RowDepartmentBinding rowDepartmentBinding) {
            super(rowDepartmentBinding.getRoot());
            this.rowDepartmentBinding = rowDepartmentBinding;
            rowDepartmentBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time, not at bind time, and skips NO_POSITION,
                    // which the library returns while the row is being removed or the adapter is
                    // updating. A null listener, as given by a fragment built through its empty
                    // constructor, turns taps off.
                    int position = getBindingAdapterPosition();
                    if (departmentSelectedListener != null && position != RecyclerView.NO_POSITION) {
                        departmentSelectedListener.onDepartmentSelected(departmentListResponseList.get(position));
                    }
                }
            });
        }
    }
}
