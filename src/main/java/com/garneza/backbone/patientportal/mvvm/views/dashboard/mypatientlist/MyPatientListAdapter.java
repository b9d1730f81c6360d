/*
 * Populates a RecyclerView list of a user's patients, picking for each entry a verified-patient
 * row, an unverified row with verify and delete buttons, or a divider, from the entry's isVerified
 * value. When cards are enabled, tapping a verified row's card records the patient as selected and
 * sets its company through CompanyUtils. It then either hands the patient to the fragment's click
 * listener or opens AppointmentStepsActivity directly. A row's menu button records the same
 * selection and shows one shared QuickAction popup, whose items setMenuVisibility rebuilds from
 * the active menu settings. Choosing a popup item opens appointment steps or forwards the item id
 * and the selected patient to PatientOptionsClickListener, so selectedPatient is shared state that
 * each click must set before the popup or activity reads it.
 */
package com.garneza.backbone.patientportal.mvvm.views.dashboard.mypatientlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.core.MyConstants;
import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.MyApplicationClass;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.company.CompanyUtils;
import com.garneza.backbone.patientportal.databinding.PendingVerificationTextBinding;
import com.garneza.backbone.patientportal.databinding.RowMyPatientListBinding;
import com.garneza.backbone.patientportal.databinding.RowUnverifiedListBindingImpl;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.views.appointmentsteps.AppointmentStepsActivity;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettingConstants;
import com.garneza.backbone.patientportal.mvvm.views.options.settings.MenuSettings;

import java.util.List;

import me.piruin.quickaction.ActionItem;
import me.piruin.quickaction.QuickAction;
import me.piruin.quickaction.QuickIntentAction;

/**
 * Uses the generic ViewHolder type so three row kinds can share one list; view type values come
 * straight from each entry's isVerified field.
 */
public class MyPatientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional. When null, as with the first constructor, a verified card tap opens appointment
     * steps from the adapter instead of notifying the fragment.
     */
    private MyPatientListFragment.MyPatientClickListener myPatientClickListener;
    /**
     * Held by reference and read by position in every bind and click handler; null only yields an
     * empty list through getItemCount.
     */
    private List<MyPatientListResponse> myPatientListResponseList;
    private Context context;
    /**
     * Built once in initializeQuickActions and reused, so later add and remove calls on the popup
     * work on these same objects.
     */
    private ActionItem appointmentItem, prescriptionsItem,
            resultsItem, billingItem, mrdItem, payBillItem, googleFitItem, deltePatietnItem, summaryItem;
    /**
     * One popup shared by every row. It exists only when a constructor got showQuickActions true,
     * and both setMenuVisibility and the menu button rely on it.
     */
    private QuickAction quickAction;
    /**
     * Popup item ids. The same values reach PatientOptionsClickListener as its id argument, so
     * listeners switch on these constants.
     */
    public static final int
            ID_APPOINTMENT = 1,
            ID_BILLING = 2,
            ID_RESULTS = 3,
            ID_PRESCRIPTIONS = 4,
            ID_MRD = 5,
            ID_PAYBILL = 6,
            ID_GOOGLE_FIT = 7,
            ID_DELTE_PATIENT = 8,
            ID_SUMMARY = 9;
    private String TAG = MyPatientListAdapter.class.getSimpleName();
    /**
     * Patient last chosen by a card tap, menu button or delete button. The popup's click handler
     * and gotoAppointmentSteps read it later, so it must be set before the popup is shown or the
     * activity is started.
     */
    private MyPatientListResponse selectedPatient;
    private PatientOptionsClickListener patientOptionsClickListener;
    /**
     * False until setPatientCardEnabled(true). Until then card taps only show "Access Restricted"
     * and the popup's Appointment item is refused, while the other popup items still act.
     */
    private boolean enablePatientCard = false;
    private PatientVerifyClickListener patientVerifyClickListener;


    public MyPatientListAdapter(Context context, PatientOptionsClickListener patientOptionsClickListener,
                                PatientVerifyClickListener patientVerifyClickListener,
                                boolean showQuickActions) {
        this.context = context;
        this.patientOptionsClickListener = patientOptionsClickListener;
        if (showQuickActions)
            initializeQuickActions(context);
        this.patientVerifyClickListener = patientVerifyClickListener;
    }

    public MyPatientListAdapter(Context context, MyPatientListFragment.MyPatientClickListener myPatientClickListener, PatientOptionsClickListener patientOptionsClickListener,
                                PatientVerifyClickListener patientVerifyClickListener,
                                boolean showQuickActions) {
        this.context = context;
        this.myPatientClickListener = myPatientClickListener;
        this.patientOptionsClickListener = patientOptionsClickListener;
        if (showQuickActions)
            initializeQuickActions(context);
        this.patientVerifyClickListener = patientVerifyClickListener;
    }

    /**
     * Takes effect on the next tap without rebinding, because the click lambdas read the field
     * each time.
     */
    public void setPatientCardEnabled(boolean enable) {
        this.enablePatientCard = enable;
    }

    /**
     * Stores the list reference without notifying RecyclerView, so the caller must trigger a
     * refresh after calling it.
     */
    public void setMyPatientListResponseList(List<MyPatientListResponse> myPatientListResponseList) {
        this.myPatientListResponseList = myPatientListResponseList;
    }

    /**
     * Rebuilds the popup. It removes the feature items, adds one per matching menu key in list
     * order, and moves the delete item to the end. Example: keys RESULTS_LAB, RESULTS_DIAGNOSTIC,
     * BILLING_MENU give Results, Bill Details, then Delete from my list; the second results key
     * finds ID_RESULTS already present and is skipped. It needs quickAction, so it works only on
     * an adapter built with showQuickActions true.
     */
    public void setMenuVisibility(List<MenuSettings> activeMenuSettings) {
        removeAllQuickActions(activeMenuSettings);
        for (int i = 0; i < activeMenuSettings.size(); i++) {
            int action = activeMenuSettings.get(i).getMenuKey();
            MyLog.i(TAG, "i=" + i + " Action:" + action);
            if (action == MenuSettingConstants.APPOINTMENT_MENU) {
                MyLog.i(TAG, "AddingAction:APPOINTMENT_MENU");
                MyLog.i(TAG, "observer:enableAppointmentListener.setValue(true);");
                quickAction.addActionItem(appointmentItem);
            } else if (action == MenuSettingConstants.BILLING_MENU) {
                MyLog.i(TAG, "AddingAction:BILLING_MENU");
                quickAction.addActionItem(billingItem);
            } else if (action == MenuSettingConstants.RESULTS_MENU
                    || action == MenuSettingConstants.RESULTS_DIAGNOSTIC
                    || action == MenuSettingConstants.RESULTS_LAB) {
                MyLog.i(TAG, "AddingAction:RESULTS_MENU");
                // Three menu keys share one Results item, so the lookup by ID_RESULTS keeps it
                // from being added twice.
                ActionItem diagnosticsActionItem = quickAction.getActionItemById(ID_RESULTS);
                if (diagnosticsActionItem == null) {
                    quickAction.addActionItem(resultsItem);
                }
            } else if (action == MenuSettingConstants.PRESCRIPTIONS_MENU) {
                MyLog.i(TAG, "AddingAction:PRESCRIPTIONS_MENU");
                quickAction.addActionItem(prescriptionsItem);
            } else if (action == MenuSettingConstants.MRD_MENU) {
                MyLog.i(TAG, "AddingAction:MRD_MENU");
                quickAction.addActionItem(mrdItem);
            } else if (action == MenuSettingConstants.PAY_BILL_MENU) {
                MyLog.i(TAG, "AddingAction:PAY_BILL_MENU");
                quickAction.addActionItem(payBillItem);
            } else if (action == MenuSettingConstants.TREATMENT_SUMMARY) {
                quickAction.addActionItem(summaryItem);
            }
        }
        // With no active settings the popup still offers Appointment, plus the delete item added
        // below.
        if (activeMenuSettings.size() == 0) {
            quickAction.addActionItem(appointmentItem);
        }
        // removeAllQuickActions leaves the delete item in place. Taking it out and re-adding it
        // puts it last, after whatever feature items were just added.
        ActionItem deletePatientActionItem = quickAction.getActionItemById(ID_DELTE_PATIENT);
        if (deletePatientActionItem != null) {
            quickAction.remove(deltePatietnItem);
        }
        quickAction.addActionItem(deltePatietnItem);
    }

    /**
     * Each removal runs only when getActionItemById finds that id in the popup, so a popup missing
     * some items is handled. The delete and Google Fit items are left untouched here.
     */
    private void removeAllQuickActions(List<MenuSettings> activeMenuSettings) {
        ActionItem appoinment = quickAction.getActionItemById(ID_APPOINTMENT);
        if (appoinment != null) {
            quickAction.remove(appointmentItem);
        }
        ActionItem billing = quickAction.getActionItemById(ID_BILLING);
        if (billing != null) {
            quickAction.remove(billingItem);
        }
        ActionItem results = quickAction.getActionItemById(ID_RESULTS);
        if (results != null) {
            quickAction.remove(resultsItem);
        }

        ActionItem prescription = quickAction.getActionItemById(ID_PRESCRIPTIONS);
        if (prescription != null) {
            quickAction.remove(prescriptionsItem);
        }

        ActionItem mrd = quickAction.getActionItemById(ID_MRD);
        if (mrd != null) {
            quickAction.remove(mrdItem);
        }
        ActionItem paybill = quickAction.getActionItemById(ID_PAYBILL);
        if (paybill != null) {
            quickAction.remove(payBillItem);
        }
        ActionItem summary = quickAction.getActionItemById(ID_SUMMARY);
        if (summary != null) {
            quickAction.remove(summaryItem);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the entry's isVerified value from getItemViewType. The divider case inflates
        // a text-only row that gets no listeners.
        switch (viewType) {
            case MyConstants.DIVIDER_VERIFIED_UNVERIFIED:
                PendingVerificationTextBinding pendingVerificationTextBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.pending_verification_text,
                        parent,
                        false);
                return new SeperatorViewHolder(pendingVerificationTextBinding);

            case MyConstants.IS_NOT_VERIFIED_USER:
                RowUnverifiedListBindingImpl myPatientListBindingUnverified = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.row_unverified_list,
                        parent,
                        false);
                return new MyPatientListViewHolderUnVerified(myPatientListBindingUnverified);
            case MyConstants.IS_VERIFIED_USER:
                RowMyPatientListBinding myPatientListBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.row_my_patient_list,
                        parent,
                        false);
                return new MyPatientListViewHolder(myPatientListBinding);

        }
        return null;


    }

    /**
     * Divider rows need no data, so only the two patient row types get their entry set through
     * setModal.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own view type keeps each cast matched to the holder class that
        // onCreateViewHolder built for it.
        int viewtype = holder.getItemViewType();
        switch (viewtype) {
            case MyConstants.IS_VERIFIED_USER:
                MyPatientListViewHolder verifiedViewHolder = (MyPatientListViewHolder) holder;
                verifiedViewHolder.itemView.setModal(myPatientListResponseList.get(position));
                break;
            case MyConstants.IS_NOT_VERIFIED_USER:
                MyPatientListViewHolderUnVerified unVerifiedViewHolder = (MyPatientListViewHolderUnVerified) holder;
                unVerifiedViewHolder.itemView.setModal(myPatientListResponseList.get(position));
                break;

        }

    }

    /**
     * A null list counts as empty, so RecyclerView asks for no positions before data is set.
     */
    @Override
    public int getItemCount() {
        return myPatientListResponseList != null ? myPatientListResponseList.size() : 0;
    }

    /**
     * Row for a verified patient. The card tap selects or opens the patient, and the menu button
     * shows the shared popup.
     */
    public class MyPatientListViewHolder extends RecyclerView.ViewHolder {
        private RowMyPatientListBinding itemView;


        public MyPatientListViewHolder(@NonNull RowMyPatientListBinding itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;
            itemView.patientCard.setOnClickListener(view -> {
                // The binding position is NO_POSITION (-1) while the row is detached or being
                // removed; returning here avoids list.get(-1).
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (enablePatientCard) {
                    MyLog.d(TAG, "onClick in adapter");
                    // Checks getVerified() of the tapped entry. Any value but IS_VERIFIED_USER
                    // gets a "User Not Verified" toast and no selection.
                    if (myPatientListResponseList.get(getBindingAdapterPosition()).getVerified() == MyConstants.IS_VERIFIED_USER) {
                        MyLog.i(TAG, "onClickVerified");
                        // Selection is stored before the listener call, so CompanyUtils already
                        // holds this patient's company when the listener acts on the click.
                        if (myPatientClickListener != null) {
                            MyLog.i(TAG, "onClickInAdapter:name:" + myPatientListResponseList.get(getBindingAdapterPosition()).getPatName());
                            MyLog.i(TAG, "onClickInAdapter:regno:" + myPatientListResponseList.get(getBindingAdapterPosition()).getRegNo());

                            setSelectedPatient(myPatientListResponseList.get(getBindingAdapterPosition()));
                            myPatientClickListener.onMyPatientClick(myPatientListResponseList.get(getBindingAdapterPosition()));
                        } else {
                            MyLog.i(TAG, "PatientClick NULL So setting selected patient as local one");
                            setSelectedPatient(myPatientListResponseList.get(getBindingAdapterPosition()));
                            gotoAppointmentSteps();
                        }
                    } else {
                        MyLog.i(TAG, "User Not Verified");
                        Toast.makeText(context, "User Not Verified.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showAccessRestricted();
                }
            });
            itemView.actionMenu.setOnClickListener(view -> {
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The popup's click handler reads selectedPatient rather than the row, so the
                // selection must be set before the popup opens.
                setSelectedPatient(myPatientListResponseList.get(getBindingAdapterPosition()));
                openQuickActions(itemView.idPatientFirstName);
            });
        }
    }

    private void showAccessRestricted() {
        Toast.makeText(context, "Access Restricted", Toast.LENGTH_SHORT).show();
    }

    /**
     * Anchors the shared popup to the given view; the menu button passes the row's first-name
     * view.
     */
    private void openQuickActions(View textView) {
        quickAction.show(textView);
    }

    /**
     * Every selection path goes through here, so the company in CompanyUtils and selectedPatient
     * stay in step.
     */
    private void setSelectedPatient(MyPatientListResponse myPatientListResponse) {
        CompanyUtils.getInstance(MyApplicationClass.getApplication()).setCompanyForSelectedPatient(myPatientListResponse.getiCompany_id());
        selectedPatient = myPatientListResponse;

    }


    /**
     * Runs only from the constructors when showQuickActions is true. It creates every ActionItem
     * before the popup, so setMenuVisibility can later add and remove the same objects.
     */
    private void initializeQuickActions(Context context) {
        // This way specify the default color of actionitem and text that should be used in all instances of ActionItem.
        // Though you can always specify color of each instance.

        QuickAction.setDefaultColor(ResourcesCompat.getColor(context.getResources(), R.color.cardBackground, null));
        QuickAction.setDefaultTextColor(Color.BLACK);

        // Initialize action items

        appointmentItem = new ActionItem(ID_APPOINTMENT, "Appointment", R.drawable.ic_appoiment_thick_new);
        billingItem = new ActionItem(ID_BILLING, "Bill Details", R.drawable.ic_billing_newicon);
        resultsItem = new ActionItem(ID_RESULTS, "Results", R.drawable.ic_result_thick_new);
        prescriptionsItem = new ActionItem(ID_PRESCRIPTIONS, "Prescriptions", R.drawable.ic_prescrition_thick_new);
        mrdItem = new ActionItem(ID_MRD, "MRD", R.drawable.ic_mrd_newicon);
        payBillItem = new ActionItem(ID_PAYBILL, "Payments", R.drawable.ic_action_paybill);
        googleFitItem = new ActionItem(ID_GOOGLE_FIT, "Google Fit", R.drawable.ic_running_fit);
        deltePatietnItem = new ActionItem(ID_DELTE_PATIENT, "Delete from my list", R.drawable.ic_delete_black_24dp);
        summaryItem = new ActionItem(ID_SUMMARY, "Summary", R.drawable.ic_mrd_newicon);
//Set sticky status
        appointmentItem.setSticky(false);
        billingItem.setSticky(false);
        prescriptionsItem.setSticky(false);
        mrdItem.setSticky(false);
        resultsItem.setSticky(false);
        payBillItem.setSticky(false);
        googleFitItem.setSticky(false);
        deltePatietnItem.setSticky(false);
        summaryItem.setSticky(false);
        //create QuickAction. Use QuickAction.VERTICAL or QuickAction.HORIZONTAL param to define layout
        //orientation
        quickAction = new QuickAction(context, QuickAction.VERTICAL);
        quickAction.setColorRes(R.color.white);
        quickAction.setTextColorRes(R.color.black);
        quickAction.setTextColor(Color.BLACK);
        //Set listener for action item clicked
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(ActionItem item) {
                // Appointment is refused while patient cards are disabled, matching the card tap.
                // Every other item goes to startRespectiveActivity with its id.
                if (item.getActionId() == ID_APPOINTMENT && !enablePatientCard) {
                    showAccessRestricted();
                } else {
                    String selectedAction = item.getTitle();
                    MyLog.i(TAG, "Selected:" + selectedAction);
                    MyLog.i(TAG, "Selected action:" + item.getActionId());
                    startRespectiveActivity(item.getActionId());
                }
            }
        });

        //set listener for on dismiss event
        quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
        sendIntent.setType("text/plain");

        QuickIntentAction quickIntentAction = new QuickIntentAction(context).setActivityIntent(sendIntent);
        QuickAction quickAction = quickIntentAction.create();
        quickAction.setAnimStyle(QuickAction.Animation.REFLECT);
    }

    /**
     * Maps a popup item id to its action. Appointment is handled here by launching the activity.
     * Every other known id is forwarded unchanged along with selectedPatient, and unknown ids do
     * nothing. patientOptionsClickListener is called without a null check, so an adapter that
     * shows the popup needs one.
     */
    private void startRespectiveActivity(int menuId) {
        switch (menuId) {
            case ID_APPOINTMENT:
                gotoAppointmentSteps();
                break;
            case ID_BILLING:
                patientOptionsClickListener.onPatientOptionClicked(ID_BILLING, selectedPatient);
                break;
            case ID_RESULTS:
                patientOptionsClickListener.onPatientOptionClicked(ID_RESULTS, selectedPatient);
                break;
            case ID_PRESCRIPTIONS:
                patientOptionsClickListener.onPatientOptionClicked(ID_PRESCRIPTIONS, selectedPatient);
                break;
            case ID_MRD:
                patientOptionsClickListener.onPatientOptionClicked(ID_MRD, selectedPatient);
                break;
            case ID_PAYBILL:
                patientOptionsClickListener.onPatientOptionClicked(ID_PAYBILL, selectedPatient);
                break;
            case ID_GOOGLE_FIT:
                patientOptionsClickListener.onPatientOptionClicked(ID_GOOGLE_FIT, selectedPatient);
                break;
            case ID_DELTE_PATIENT:
                patientOptionsClickListener.onPatientOptionClicked(ID_DELTE_PATIENT, selectedPatient);
                break;
            case ID_SUMMARY:
                patientOptionsClickListener.onPatientOptionClicked(ID_SUMMARY, selectedPatient);
                break;
            default:
                break;
        }
    }

    /**
     * Copies regNo, patid, patName and company id from selectedPatient into extras keyed pat_reg,
     * pat_id, patname and pat_comp, so a patient must have been selected first.
     */
    private void gotoAppointmentSteps() {
        Intent openAppointmentStepsActivity = new Intent(context, AppointmentStepsActivity.class);
        openAppointmentStepsActivity.putExtra("pat_reg", selectedPatient.getRegNo());
        openAppointmentStepsActivity.putExtra("pat_id", selectedPatient.getPatid());
        openAppointmentStepsActivity.putExtra("patname", selectedPatient.getPatName());
        openAppointmentStepsActivity.putExtra("pat_comp", selectedPatient.getiCompany_id());
        context.startActivity(openAppointmentStepsActivity);
    }

    /**
     * Returns the entry's isVerified field as the view type. Each entry must therefore hold
     * IS_VERIFIED_USER, IS_NOT_VERIFIED_USER or DIVIDER_VERIFIED_UNVERIFIED for onCreateViewHolder
     * to build a matching row.
     */
    @Override
    public int getItemViewType(int position) {
        return myPatientListResponseList.get(position).isVerified;
    }

    /**
     * Row for an unverified patient, with verify and delete buttons besides the card.
     */
    public class MyPatientListViewHolderUnVerified extends RecyclerView.ViewHolder {
        private RowUnverifiedListBindingImpl itemView;

        public MyPatientListViewHolderUnVerified(@NonNull RowUnverifiedListBindingImpl itemView) {
            super(itemView.getRoot());
            this.itemView = itemView;
            // Reacts like the verified row's card. The getVerified() check decides whether the tap
            // selects the patient or shows the not-verified toast.
            itemView.patientCard.setOnClickListener(view -> {
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (enablePatientCard) {
                    MyLog.d(TAG, "onClick in adapter");
                    if (myPatientListResponseList.get(getBindingAdapterPosition()).getVerified() == MyConstants.IS_VERIFIED_USER) {
                        MyLog.i(TAG, "onClickVerified");
                        if (myPatientClickListener != null) {
                            MyLog.i(TAG, "onClickInAdapter:name:" + myPatientListResponseList.get(getBindingAdapterPosition()).getPatName());
                            MyLog.i(TAG, "onClickInAdapter:regno:" + myPatientListResponseList.get(getBindingAdapterPosition()).getRegNo());

                            setSelectedPatient(myPatientListResponseList.get(getBindingAdapterPosition()));
                            myPatientClickListener.onMyPatientClick(myPatientListResponseList.get(getBindingAdapterPosition()));
                        } else {
                            MyLog.i(TAG, "PatientClick NULL So setting selected patient as local one");
                            setSelectedPatient(myPatientListResponseList.get(getBindingAdapterPosition()));
                            gotoAppointmentSteps();
                        }
                    } else {
                        MyLog.i(TAG, "User Not Verified");
                        Toast.makeText(context, "User Not Verified.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showAccessRestricted();
                }
            });

            // Hands the tapped entry to the verify listener without changing selectedPatient; a
            // null listener only logs an error.
            itemView.verifyBtn.setOnClickListener(view -> {
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (patientVerifyClickListener != null) {
                    MyLog.i(TAG, "Patient Verify Clicked");
                    patientVerifyClickListener.onPatientVerifyClicked(myPatientListResponseList.get(getBindingAdapterPosition()));
                } else {
                    MyLog.e(TAG, "PatientVerifyNull");
                }
            });

            // This button stores the patient as the selected one and passes it on as a delete
            // request, like the popup's delete entry.
            itemView.deleteUnverifiedUser.setOnClickListener(view -> {
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (patientVerifyClickListener != null) {
                    MyLog.i(TAG, "Patient Verify Clicked");
                    setSelectedPatient(myPatientListResponseList.get(getBindingAdapterPosition()));
                    patientOptionsClickListener.onPatientOptionClicked(ID_DELTE_PATIENT, selectedPatient);
                } else {
                    MyLog.e(TAG, "PatientVerifyNull");
                }
            });
        }
    }

    /**
     * Divider row between the patient groups; it keeps no binding and is given no data.
     */
    public class SeperatorViewHolder extends RecyclerView.ViewHolder {
        public SeperatorViewHolder(@NonNull PendingVerificationTextBinding itemView) {
            super(itemView.getRoot());
        }
    }

    /**
     * Implemented by the screen that handles popup choices and the unverified row's delete button;
     * id is one of the ID_ constants above.
     */
    public interface PatientOptionsClickListener {
        void onPatientOptionClicked(int id, MyPatientListResponse myPatientListResponse);
    }

    /**
     * Receives the entry whose verify button was tapped.
     */
    public interface PatientVerifyClickListener {
        void onPatientVerifyClicked(MyPatientListResponse myPatientListResponse);
    }
}
