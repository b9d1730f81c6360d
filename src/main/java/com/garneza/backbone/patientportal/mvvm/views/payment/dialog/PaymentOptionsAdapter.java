/*
 * Binds each payment method to a row that shows its gateway name, a radio indicator of its
 * selected flag, and a logo loaded with Glide from the app's base URL plus the item's logo path. A
 * tap on the row or on its radio button toggles that item's selected flag in the shared list and
 * redraws the row. One second later the tap passes the item to
 * NewPaymentViewModel.setSelectedPaymentMethod through the handler. Because the list is the
 * dialog's own object, flag changes persist across rebinds.
 */
package com.garneza.backbone.patientportal.mvvm.views.payment.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.payment.NewPaymentViewModel;
import com.bumptech.glide.Glide;
import com.garneza.backbone.paymentmethods.AvailablePaymentMethods;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionsAdapter extends RecyclerView.Adapter<PaymentOptionsAdapter.PaymentOptionsViewHolder> {
    private List<AvailablePaymentMethods> paymentOptionsList = new ArrayList<>();
    private Context context;
    private String TAG = PaymentOptionsAdapter.class.getSimpleName();
    private NewPaymentViewModel paymentViewModel;

    private Handler handlerDelay;

    public PaymentOptionsAdapter(List<AvailablePaymentMethods> paymentOptionsList, Context context, NewPaymentViewModel paymentViewModel) {
        this.paymentOptionsList = paymentOptionsList;
        this.context = context;
        this.paymentViewModel = paymentViewModel;

        // Built with no arguments, the handler posts to the looper of the thread that creates the
        // adapter, so the delayed view model call runs on that thread.
        handlerDelay = new Handler();
    }


    @NonNull
    @Override
    public PaymentOptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payment_option, parent, false);
        return new PaymentOptionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentOptionsViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // A null list binds nothing, and getItemCount reports zero in that case, so rows are only
        // bound for a non-null list.
        if (paymentOptionsList != null) {
            final AvailablePaymentMethods data = paymentOptionsList.get(position);

            holder.payment_gateway.setText(data.getPayGateway());
            holder.selected_indicator.setChecked(data.getSelected());

            if (context != null) {
                {
                    // The base URL resource and the relative logo path are joined with no
                    // separator, so one of them must supply the slash; the placeholder shows while
                    // loading or if the load fails.
                    String fullPath = context.getString(R.string.baseURL) + data.getcPG_LogoPath();
                    MyLog.i(TAG, "FullPahOfLogo(in live it is like this):" + fullPath);
                    Glide.with(context)
                            .load(fullPath)
                            .placeholder(R.drawable.no_image_grey)
                            .into(holder.logo);
                }
            }


        }

    }

    @Override
    public int getItemCount() {
        return paymentOptionsList != null ? paymentOptionsList.size() : 0;
    }

    public class PaymentOptionsViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout payment_option;
        private TextView payment_gateway;
        private RadioButton selected_indicator;
        private ShapeableImageView logo;

        public PaymentOptionsViewHolder(View itemView) {
            super(itemView);
            payment_gateway = itemView.findViewById(R.id.payment_gateway);
            payment_option = itemView.findViewById(R.id.payment_option);
            selected_indicator = itemView.findViewById(R.id.selected_indicator);
            logo = itemView.findViewById(R.id.logo);

            payment_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, so the toggle hits the item this row
                    // currently shows, not the one it was first bound to.
                    doOnClickEvent(getBindingAdapterPosition());

                }
            });
            selected_indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doOnClickEvent(getBindingAdapterPosition());

                    // After one tap the radio button stops taking clicks, while the row itself
                    // still toggles.
                    selected_indicator.setEnabled(false);
                }
            });

        }

        private void doOnClickEvent(int bindingAdapterPosition) {
            MyLog.i(TAG, "onclick....:");

            // Toggles rather than sets, so a second tap clears the flag, yet the item is still
            // sent to the view model below.
            if (paymentOptionsList.get(bindingAdapterPosition).getSelected())
            {
                paymentOptionsList.get(bindingAdapterPosition).setSelected(false);

            }
            else{
                paymentOptionsList.get(bindingAdapterPosition).setSelected(true);

            }

            notifyItemChanged(getBindingAdapterPosition());

            // The position captured at click time picks the item when the runnable fires one
            // second later, and several quick taps queue one call each.
            handlerDelay.postDelayed(new Runnable() {
                @Override
                public void run() {

                    MyLog.i(TAG,"FunctionCallcheck:select payment method");
                    paymentViewModel.setSelectedPaymentMethod(paymentOptionsList.get(bindingAdapterPosition));

                }
            }, 1000);
        }
    }

}
