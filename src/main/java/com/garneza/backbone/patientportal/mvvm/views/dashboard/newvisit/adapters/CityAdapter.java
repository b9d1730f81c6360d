/*
 * Lists cities as tappable rows and reports the tapped city through CitySelectedListener. Each row
 * shows the city name, and a click looks up the city at the row's current bound position in
 * whichever list the adapter holds at that moment.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MyCity;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {

    /**
     * Backing list for rows and click lookups; may be null, in which case the adapter shows no
     * rows.
     */
    private List<MyCity> myCityList;
    private CitySelectedListener citySelectedListener;

    /**
     * The listener is stored as given and is called on every row click without a null check, so it
     * must be non-null.
     */
    public CityAdapter(List<MyCity> myCityList, CitySelectedListener citySelectedListener) {
        this.myCityList = myCityList;
        this.citySelectedListener = citySelectedListener;
    }

    /**
     * Only swaps the reference; getItemCount, binding and click lookups all read the new list from
     * then on.
     */
    public void setMyCityList(List<MyCity> myCityList) {
        this.myCityList = myCityList;
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView, which requires
        // that.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_city_items, parent, false);


        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        MyCity myCity = myCityList.get(position);

        holder.cityText.setText(myCity.getName());

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return myCityList != null ? myCityList.size() : 0;
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView cityText;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            cityText = itemView.findViewById(R.id.city_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the row is being removed or the data changed before
                    // layout, so the click is ignored instead of indexing with -1.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    citySelectedListener.onMyCitySelected(myCityList.get(getBindingAdapterPosition()));
                }
            });
        }
    }

    public interface CitySelectedListener{
        void onMyCitySelected(MyCity myCity);
    }
}
