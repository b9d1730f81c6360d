/*
 * Shows a searchable list of doctors in a RecyclerView, with one data-bound row per doctor and a
 * profile image loaded by Glide. The screen passes a list in through setDoctorsListResponseList,
 * which keeps that list for display and takes a snapshot for searching. The filter from getFilter
 * matches names against the snapshot and swaps the result in as the displayed list. Tapping a row
 * card hands the doctor at that position to the click listener given to the constructor. Each view
 * holder creates the path helper that binding uses, so binding relies on RecyclerView creating a
 * holder before it binds one.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.doctorslist;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.databinding.RowDoctorsListBinding;
import com.garneza.backbone.patientportal.mvvm.common.PathHelpers;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DoctorsListAdapter extends RecyclerView.Adapter<DoctorsListAdapter.MyDoctorListViewHolder> implements Filterable {

    private String TAG = DoctorsListAdapter.class.getSimpleName();
    private DoctorListFragment.DoctorClickListener doctorClickListener;
    private Filter doctorFilter = null;
    private FragmentManager childFragmentManager;
    /**
     * Rows currently shown. Each filter result replaces this list, so the positions used in
     * binding and in clicks index into it.
     */
    private List<DoctorsListResponse> doctorsListResponseList = new ArrayList<>();
    /**
     * Unfiltered snapshot that every search runs over, so a narrow search followed by a wider one
     * can still find rows the first search dropped.
     */
    private List<DoctorsListResponse> doctorsListResponseListCopy = new ArrayList<>();
    /**
     * Assigned in each view holder constructor and shared by all rows. It is null until the first
     * holder is created.
     */
    private PathHelpers pathHelpers;

    public DoctorsListAdapter(DoctorListFragment.DoctorClickListener doctorClickListener, FragmentManager childFragmentManager) {
        this.doctorClickListener = doctorClickListener;
        this.childFragmentManager = childFragmentManager;
    }

    /**
     * The given list becomes the displayed list itself, while the copy is a separate ArrayList. A
     * null list throws from the copy constructor. The adapter is not notified here.
     */
    public void setDoctorsListResponseList(List<DoctorsListResponse> doctorsListResponseList) {
        MyLog.i(TAG, "SEttting resp list");
        this.doctorsListResponseList = doctorsListResponseList;
        this.doctorsListResponseListCopy = new ArrayList<>(doctorsListResponseList);
    }

    @NonNull
    @Override
    public MyDoctorListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowDoctorsListBinding rowDoctorsListBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_doctors_list, parent, false);
        return new MyDoctorListViewHolder(rowDoctorsListBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyDoctorListViewHolder holder, int position) {
        holder.rowDoctorsListBinding.setModel(doctorsListResponseList.get(position));
        // The helper turns the stored image path into a loadable path. The placeholder shows while
        // the image loads. Both listener methods return false, which lets Glide update the target
        // as usual.
        String docPathAppended = pathHelpers.getDoctorProfilePath(doctorsListResponseList.get(position).getImgdocprofilepath());
        MyLog.i(TAG, "Path:" + docPathAppended + ":Endofpath");
        Glide.with(holder.itemView.getContext())
                .load(docPathAppended)
                .placeholder(R.drawable.ic_user_profile_placeholder)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.doctor_image);
    }

    @Override
    public int getItemCount() {
        return doctorsListResponseList != null ? doctorsListResponseList.size() : 0;
    }

    /**
     * Each position reports its own view type, so a recycled holder is only reused for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        if (doctorFilter == null) {
            doctorFilter = new DoctorFilter();
        }
        return doctorFilter;
    }

    private class DoctorFilter extends Filter {

        /**
         * Runs on Filter's worker thread. The constraint and each name are upper-cased and trimmed
         * before a substring test: for example, " ann " becomes "ANN" and matches "Joanna" as
         * "JOANNA". A null or empty constraint returns the whole snapshot.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.length() != 0) {

                ArrayList<DoctorsListResponse> fRecords = new ArrayList<>();
                for (DoctorsListResponse doctor : doctorsListResponseListCopy) {
                    // A doctor whose name is null never matches a search.
                    String searchFor = doctor.getcDocName();
                    if (searchFor != null && searchFor.toUpperCase().trim().contains(constraint.toString().toUpperCase().trim())) {
                        fRecords.add(doctor);
                    }
                }

                filterResults.values = fRecords;
                filterResults.count = fRecords.size();
            } else {
                filterResults.values = doctorsListResponseListCopy;
                filterResults.count = doctorsListResponseListCopy.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread. For an empty search, the displayed list becomes the
            // snapshot object itself, not a copy.
            doctorsListResponseList = (ArrayList<DoctorsListResponse>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    public class MyDoctorListViewHolder extends RecyclerView.ViewHolder {

        private RowDoctorsListBinding rowDoctorsListBinding;
        private TextView id_DoctorName;
        private CircleImageView doctor_image;

        public MyDoctorListViewHolder(RowDoctorsListBinding rowDoctorsListBinding) {
            super(rowDoctorsListBinding.getRoot());
            this.rowDoctorsListBinding = rowDoctorsListBinding;
            pathHelpers = new PathHelpers(rowDoctorsListBinding.getRoot().getContext());
            id_DoctorName = rowDoctorsListBinding.getRoot().findViewById(R.id.id_DoctorName);
            doctor_image = rowDoctorsListBinding.getRoot().findViewById(R.id.doctor_image);

            rowDoctorsListBinding.myDoctorCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that is being removed or is not yet laid out has no position, so the
                    // tap is ignored.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    try {
                        // The id is read only for the log line. The listener receives the whole
                        // model.
                        Integer doctorId = doctorsListResponseList.get(getBindingAdapterPosition()).getIdocId();
                        MyLog.d(TAG, "Testing click here: docid:" + doctorId);
                        if (doctorClickListener != null) {
                            doctorClickListener.onDoctorClicked(doctorsListResponseList.get(getBindingAdapterPosition()));
                        }
                    } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
                        MyLog.e(TAG, "This happened once when loading:" + arrayIndexOutOfBoundsException.getMessage());
                    }
                }
            });
        }
    }
}
