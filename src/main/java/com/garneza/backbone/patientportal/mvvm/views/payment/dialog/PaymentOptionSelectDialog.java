/*
 * Shows a bottom sheet that lists payment methods and passes the user's choice to the
 * NewPaymentViewModel owned by the host activity. The caller hands in the list through the
 * constructor, and onCreate fetches the view model. onViewCreated then builds the vertical
 * RecyclerView and its PaymentOptionsAdapter from both, so the view model must already exist when
 * the view is set up.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.payment.NewPaymentViewModel;
import com.garneza.backbone.paymentmethods.AvailablePaymentMethods;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionSelectDialog extends BottomSheetDialogFragment{

    private RecyclerView payment_gateway_list;
    /**
     * Starts as an empty list, so the no-argument constructor gives an empty sheet rather than a
     * null list.
     */
    private List<AvailablePaymentMethods> paymentOptionsList = new ArrayList<>();
    private PaymentOptionsAdapter paymentOptionsAdapter;
    private NewPaymentViewModel paymentViewModel;


    public PaymentOptionSelectDialog(List<AvailablePaymentMethods> data)
    {
        // Keeps the caller's list object itself, so selection flags that the adapter toggles are
        // visible to whoever else holds that list.
        paymentOptionsList = data;
    }

    public PaymentOptionSelectDialog()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the host activity, so the adapter writes into the same view model instance
        // that the activity and its other fragments observe.
        paymentViewModel = new ViewModelProvider(getActivity()).get(NewPaymentViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.payment_options_dialog, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        payment_gateway_list = view.findViewById(R.id.payment_gateway_list);
        payment_gateway_list.setLayoutManager(new LinearLayoutManager( getContext(), RecyclerView.VERTICAL, false));
        paymentOptionsAdapter = new PaymentOptionsAdapter(paymentOptionsList,getContext(), paymentViewModel);
        payment_gateway_list.setAdapter(paymentOptionsAdapter);


    }
}
