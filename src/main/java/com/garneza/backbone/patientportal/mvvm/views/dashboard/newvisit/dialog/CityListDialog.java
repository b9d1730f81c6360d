/*
 * Full-screen city picker. A SearchView drives lookups through
 * MyNewVisitRepository.getMyCitiesListLike, and the results fill a RecyclerView backed by
 * CityAdapter. Every text change and every submit starts a fetch, and all fetches share one
 * callback. That callback either swaps the adapter's list or shows "No City Found". Only the
 * constructor that takes a CitySelectedListener stores it, and CityAdapter receives it for
 * selection handling.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.newvisit.MyCity;
import com.garneza.backbone.patientportal.mvvm.repository.MyNewVisitRepository;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.adapters.CityAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityListDialog extends Dialog {
    private RecyclerView city_list_recycler;
    private SearchView search_view_city;
    private AppCompatTextView info_text;

    private CityAdapter cityAdapter;
    private MyNewVisitRepository myNewVisitRepository;
    private CityAdapter.CitySelectedListener citySelectedListener;
    /**
     * Starts empty and is handed to the adapter at creation. Later results replace the adapter's
     * list through setMyCityList instead of filling this field.
     */
    private List<MyCity> myCityList = new ArrayList<>();
    private String TAG = CityListDialog.class.getSimpleName();

    public CityListDialog(@NonNull Context context) {
        super(context);
    }

    public CityListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Leaves citySelectedListener null, and that null is passed on to CityAdapter.
     */
    protected CityListDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * @param context
     * @param cancelable
     * @param cancelListener
     * @param citySelectedListener
     */
    public CityListDialog(@NonNull Context context, boolean cancelable,@Nullable DialogInterface.OnCancelListener cancelListener,CityAdapter.CitySelectedListener citySelectedListener) {
        super(context, cancelable, cancelListener);
        this.citySelectedListener = citySelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to be called before setContentView, or the window rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.city_dialog);
        // Applied after setContentView so the dialog fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);


        myNewVisitRepository = new MyNewVisitRepository(MyApplicationClass.getApplication());
        // initalizeViews must run first, because setListeners uses search_view_city and
        // cityAdapter, which it creates.
        initalizeViews();
        setListeners();
    }

    private void initalizeViews() {
        search_view_city = (SearchView) findViewById(R.id.search_view_city);
        city_list_recycler = findViewById(R.id.city_list_recycler);
        info_text = findViewById(R.id.info_text);


        city_list_recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        city_list_recycler.setLayoutManager(layoutManager);
        cityAdapter = new CityAdapter(myCityList, citySelectedListener);
        city_list_recycler.setAdapter(cityAdapter);


        // No query listener is attached yet, so this submit does not trigger a fetch.
        search_view_city.setQuery("", true);
        search_view_city.setFocusable(true);
        search_view_city.setIconified(false);
        /** for showing the keyboard by default when the dialog is opened
         * without this, focus is set but the keyboard won't open
         */
        search_view_city.requestFocusFromTouch();


    }

    private void setListeners() {

        // The parameter shadows the field of the same name. The callback expects a non-null list,
        // since size() is called on it immediately.
        MyNewVisitRepository.CityListFetchListener cityListFetchListener = new MyNewVisitRepository.CityListFetchListener() {
            @Override
            public void onCitiesFetched(List<MyCity> myCityList) {
                MyLog.d(TAG, "Got cities:"+myCityList.size());
                // A non-empty result shows the list. An empty one hides the list and shows "No
                // City Found".
                if( myCityList.size() > 0) {
                hideInforText();
                    cityAdapter.setMyCityList(myCityList);
                    cityAdapter.notifyDataSetChanged();
                }else{
                    showInfoText("No City Found");
                }
            }
        };
        search_view_city.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                MyLog.i(TAG, "OnQuery Submit Query:" + query);
                MyLog.i(TAG, "OnQuery Submit getQuery()" + search_view_city.getQuery().toString());

                Toast.makeText(getContext(), "Search clcik", Toast.LENGTH_SHORT).show();
                // "Loading..." is shown only on submit. While typing, the previous results stay
                // visible until the callback replaces them.
                myNewVisitRepository.getMyCitiesListLike(cityListFetchListener, query);
                showInfoText("Loading...");
                // Returning true marks the submit as handled, so SearchView skips its default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                MyLog.i(TAG, "OnQuery Text Change");


                // Runs on every keystroke with the current text, including an empty string when
                // the field is cleared.
                myNewVisitRepository.getMyCitiesListLike(cityListFetchListener, newText);
                return false;
            }
        });
    }

    /**
     * INVISIBLE keeps the list's layout space, so the surrounding layout does not shift between
     * the two states.
     */
    private void showInfoText(String text) {
        info_text.setVisibility(View.VISIBLE);
        info_text.setText(text);
        city_list_recycler.setVisibility(View.INVISIBLE);
    }

    private void hideInforText() {
        info_text.setVisibility(View.INVISIBLE);
        city_list_recycler.setVisibility(View.VISIBLE);


    }


}
