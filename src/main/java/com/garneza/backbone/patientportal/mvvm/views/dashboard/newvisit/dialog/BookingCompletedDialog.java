/*
 * Full-screen dialog that hosts BookingCompletedFragment, marked with "isdialog" set to true. It
 * closes itself when the activity-scoped BookingCompleteViewModel reports a close click. The view
 * model is fetched in onCreate, the child fragment is added in onCreateView, and the observer is
 * attached in onViewCreated. That order matters because the observer needs both the view model and
 * the view lifecycle owner.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.viewmodels.BookingCompleteViewModel;
import com.garneza.backbone.patientportal.mvvm.views.BaseDialogFragment;
import com.garneza.backbone.patientportal.mvvm.views.dashboard.newvisit.BookingCompletedFragment;

public class BookingCompletedDialog extends BaseDialogFragment {
    private String TAG = BookingCompletedDialog.class.getSimpleName();
    private BookingCompleteViewModel bookingCompleteViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i(TAG, "FunctionCallcheck:"+"Bkng"+":onCreate");
        // Scoped to the hosting activity, so any fragment that asks the same activity for
        // BookingCompleteViewModel gets this same instance. That shared instance is how a close
        // click elsewhere reaches this dialog.
        bookingCompleteViewModel = new ViewModelProvider(getActivity()).get(BookingCompleteViewModel.class);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.i(TAG, "FunctionCallcheck::"+"Bkng:onCreateView");

        hideTheDefaultDialogTitleBar();
        BookingCompletedFragment bookingCompletedFragment = new BookingCompletedFragment();

        Bundle bundle = new Bundle();
        // Lets the child fragment know it is inside a dialog rather than a regular screen.
        bundle.putBoolean("isdialog",true);
        bookingCompletedFragment.setArguments(bundle);

        View v =  inflater.inflate( R.layout.dialog_booking_completed_ticket, container,false);
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container_booking_complete, bookingCompletedFragment).commit();
        return v;
    }

    /***
     * Observes the shared view model and dismisses the dialog once close is clicked.
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MyLog.i(TAG, "FunctionCallcheck::"+"Bkng:onViewCreated");
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again if the view is re-created. LiveData delivers its current value to a new
        // observer, so a stored true dismisses the dialog at once.
        bookingCompleteViewModel.getCloseButtonClicked().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean closeClicked) {
                // The Boolean is unboxed, so a null value would throw NullPointerException.
                if( closeClicked){ dismiss(); }
            }
        });
    }
}
