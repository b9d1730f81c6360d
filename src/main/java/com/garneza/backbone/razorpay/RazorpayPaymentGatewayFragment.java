/*
 * Opens the Razorpay checkout for a payment whose details live in the activity-scoped
 * AllPaymentsViewModel. onCreate reads the description argument, fetches that shared view model
 * and preloads Checkout. onViewCreated observes the view model's order response, and each order
 * delivered there triggers the checkout. For each order, a JSON options object is built from the
 * selected payment method, the appointment amount, the theme colour and the user's email and
 * phone, and checkout is then opened over the host activity. The amount is converted by
 * RazorpayHelper into a whole-number string of hundredths. An exception while building the options
 * or opening checkout is logged and nothing else happens.
 */
package com.garneza.backbone.razorpay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.paymentmethods.AllPaymentsViewModel;
import com.garneza.backbone.paymentmethods.razorpay.RazorpayOrderResponse;
import com.razorpay.Checkout;

import org.json.JSONObject;

public class RazorpayPaymentGatewayFragment extends Fragment {
    private String TAG =  RazorpayPaymentGatewayFragment.class.getSimpleName();

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set from the first argument and sent as the checkout "description" option.
     */
    private String paymentDesc;
    private String mParam2;

    private AllPaymentsViewModel allPaymentsViewModel;

    public RazorpayPaymentGatewayFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RazorpayPaymentGatewayFragment.
     */
    public static RazorpayPaymentGatewayFragment newInstance(String paymentDesc, String param2) {
        RazorpayPaymentGatewayFragment fragment = new RazorpayPaymentGatewayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, paymentDesc);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paymentDesc = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        allPaymentsViewModel = new ViewModelProvider(getActivity()).get(AllPaymentsViewModel.class);
        // Starts loading checkout resources early, before any order response arrives.
        Checkout.preload(getContext());
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_razorpay_payment_gateway, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observed with the view lifecycle as owner, so the observer is removed when this fragment's
        // view is destroyed and each new view registers a single one.
        allPaymentsViewModel.getRazorpayOrderResponseListener().observe(getViewLifecycleOwner(), new Observer<RazorpayOrderResponse>() {
            @Override
            public void onChanged(RazorpayOrderResponse razorpayOrderResponse) {
                MyLog.i(TAG, "gertrazorpayorder response>>>>>");
                // LiveData hands a newly active observer its current value, so if an order
                // response is already held, recreating the view opens checkout again for that same
                // order.
                initiatePaymentAndDisplayCheckoutForm(razorpayOrderResponse);
            }
        });

    }

    private void initiatePaymentAndDisplayCheckoutForm(RazorpayOrderResponse razorpayOrderResponse) {
        final Checkout checkout = new Checkout();
        checkout.setKeyID(allPaymentsViewModel.selectedPaymentMethod.getMIDorKeyId());
        checkout.setImage(allPaymentsViewModel.getLogoToDisplay());

        final Activity activity = getActivity();

        try {
            JSONObject options = new JSONObject();

            // Example: an amount of "250.5" becomes 25050.0 as a float and is formatted with no
            // decimals as "25050". A non-numeric amount throws NumberFormatException, which the
            // catch below logs, so checkout does not open.
            String amountFormatStringRazorpay = RazorpayHelper.getRazorpayAmountFromString(allPaymentsViewModel.getAppointmentDetails().getAmount());
            options.put("name", allPaymentsViewModel.selectedPaymentMethod.getCompName());
            options.put("description", paymentDesc);
            options.put("image", allPaymentsViewModel.selectedPaymentMethod.getCompImg());
            options.put("order_id", razorpayOrderResponse.getOrderId());
            // The view model holds a colour resource id; checkout takes the colour as "#RRGGBB".
            options.put("theme.color", String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(activity, allPaymentsViewModel.getThemeColor())));
            options.put("currency", allPaymentsViewModel.selectedPaymentMethod.getCompCur());
            options.put("amount", amountFormatStringRazorpay);//pass amount in currency subunits
            options.put("prefill.email", allPaymentsViewModel.getEmailId());
            options.put("prefill.contact", allPaymentsViewModel.getPhoneNumber());
            options.put("send_sms_hash","false");

            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", true);
            retryObj.put("max_count", 1);
            options.put("retry", retryObj);
            MyLog.i(TAG, "JSONDataRazor:"+options.toString());
            checkout.open(activity, options);
        } catch (Exception e) {
            // The exception is only logged; the observer stays registered, so a later order
            // response triggers a new attempt.
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }
}
