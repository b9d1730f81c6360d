/*
 * Binds grouped prescriptions to an expandable list: each group row shows one header's number,
 * date, doctor, remarks and a report icon, and each child row shows one medicine with its
 * quantity, prescribed days, remarks and when to take it. Group order comes from the heading list,
 * while children are fetched from the map by heading, so the two collections must agree. Tapping
 * the icon passes a download request to the shared PrescriptionViewModel, which starts its report
 * URL flow.
 */
package com.garneza.backbone.patientportal.mvvm.views.options.prescription;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garneza.backbone.core.MyLog;
import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.views.options.newui.results.model.DownloadReportModel;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionDetail;
import com.garneza.backbone.patientportal.mvvm.views.options.prescription.model.MyPrescriptionHeader;

import java.util.HashMap;
import java.util.LinkedList;

public class PrescriptionExpandableAdapter extends BaseExpandableListAdapter {
    private String TAG = PrescriptionExpandableAdapter.class.getSimpleName();
    private Context context;
    /**
     * Maps each header to its detail rows. Every header in allHeadings must be a key here, because
     * the child count, child lookup and child view all fetch the list by heading and call methods
     * on it without a null check.
     */
    private HashMap<MyPrescriptionHeader, LinkedList<MyPrescriptionDetail>> prescGroups;
    /**
     * Sets the group order: group position n is allHeadings.get(n), whatever the map's own
     * iteration order is.
     */
    private LinkedList<MyPrescriptionHeader> allHeadings;
    private PrescriptionViewModel prescriptionViewModel;

    public PrescriptionExpandableAdapter(Context context,
                                         HashMap<MyPrescriptionHeader, LinkedList<MyPrescriptionDetail>> myPrescriptionHeaderListHashMap,
                                         LinkedList<MyPrescriptionHeader> allHeadings,
                                         PrescriptionViewModel prescriptionViewModel) {
        this.context = context;
        this.prescGroups = myPrescriptionHeaderListHashMap;
        this.allHeadings = allHeadings;
        this.prescriptionViewModel = prescriptionViewModel;

    }

    @Override
    public int getGroupCount() {
        return this.allHeadings.size();
    }

    @Override
    public int getChildrenCount(int position) {
        return this.prescGroups.get(this.allHeadings.get(position)).size();
    }

    @Override
    public Object getGroup(int position) {
        return this.allHeadings.get(position);
    }

    @Override
    public Object getChild(int groupposition, int childposition) {

        return this.prescGroups.get(this.allHeadings.get(groupposition)).get(childposition);
    }

    @Override
    public long getGroupId(int position) {
        return position;
    }

    /**
     * A child id is only its index within its group, so different groups share child ids;
     * hasStableIds reports false.
     */
    @Override
    public long getChildId(int groupposition, int childposition) {
        return childposition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupposition, int childposition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        LayoutInflater _inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is, so the texts and visibilities below are set on each
        // call to overwrite what the previous group left.
        if (v == null) {
            v = _inflater.inflate(R.layout.header_item_prescription, null);
        }
        // Each bind also resets the parent list's own layout params to full width and content
        // height.
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView prescription_num = v.findViewById(R.id.prescription_num);
        TextView prescription_date = v.findViewById(R.id.prescription_date);
        TextView prescription_doctor = v.findViewById(R.id.prescription_doctor);
        TextView prescription_remarks = v.findViewById(R.id.prescription_remarks);
        ImageView attachment_icon = v.findViewById(R.id.attachment_icon);
        prescription_num.setText(String.format(" %s", allHeadings.get(groupPosition).getiEmr_Pres_No()));
        prescription_date.setText(allHeadings.get(groupPosition).getMedsDate());
        prescription_doctor.setText(String.format("Dr. %s", allHeadings.get(groupPosition).getPresDoc()));

        // Remarks that are blank after trimming hide the line; otherwise the trimmed text is shown
        // after a label.
        if (allHeadings.get(groupPosition).PresREmarks.trim().isEmpty()) {
            prescription_remarks.setVisibility(View.GONE);
        } else {
            prescription_remarks.setVisibility(View.VISIBLE);
            prescription_remarks.setText(String.format("Remarks : %s", allHeadings.get(groupPosition).PresREmarks.trim()));
        }

        // Only the first group gets a 5dp top margin, converted to pixels with the screen density:
        // a density of 2.0 gives 10px and 3.0 gives 15px. The cast assumes the row layout sits in
        // a LinearLayout.
        if (groupPosition == 0) {
            MyLog.i(TAG, "LOW MARGIN FOR POS 0");
            ConstraintLayout main_layout_prescription = v.findViewById(R.id.main_layout_prescription);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) main_layout_prescription.getLayoutParams();
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
            params.setMargins(0, px, 0, 0);
            main_layout_prescription.setLayoutParams(params);

        }


        // A new listener capturing this group position is set on each bind. A click builds a
        // request holding the prescription id and the name PrescNo followed by the prescription
        // number, and passes it on with forInitalTest false, so a non-empty report URL leads to a
        // permission request.
        attachment_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadReportModel downloadReportModel = new DownloadReportModel();
                downloadReportModel.setPrescriptionId(allHeadings.get(groupPosition).iEmr_Pres_id.toString());
                downloadReportModel.setNameOfDownload("PrescNo" + allHeadings.get(groupPosition).iEmr_Pres_No);
                prescriptionViewModel.openPDF(downloadReportModel, false);
            }
        });
        // The icon is hidden for groups that hide printing and shown for all others, so a
        // recycled view always matches the group it is bound to.
        if (allHeadings.get(groupPosition).isHidePrintIcon()) {
            attachment_icon.setVisibility(View.INVISIBLE);
        } else {
            attachment_icon.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View v = convertView;
        LayoutInflater _inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (v == null) {
            v = _inflater.inflate(R.layout.child_item_precription, null);
        }
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        TextView medicine_name = v.findViewById(R.id.medicine_name);
        TextView frequencyDetailed = v.findViewById(R.id.frequencyDetailed);
        TextView remarks = v.findViewById(R.id.remarks);
        androidx.appcompat.widget.AppCompatTextView medicine_food_info = v.findViewById(R.id.medicine_food_info);

        ConstraintLayout bottom_curve_view = v.findViewById(R.id.my_prescription_layout);
        View divider_child = v.findViewById(R.id.divider_child);

        // Found by heading and then by index, the same lookup getChild uses.
        MyPrescriptionDetail myPrescriptionDetail = prescGroups.get(allHeadings.get(groupPosition)).get(childPosition);
        // The quantity goes in brackets after the brand name; for example, a quantity of 10 gives
        // the suffix ( Qty : 10 ).
        String quantity = String.format(" ( Qty : %s )", myPrescriptionDetail.getiQty());

        medicine_name.setText(String.format("%s %s", myPrescriptionDetail.DrugBrand, quantity));
        String daysPresc = String.valueOf(myPrescriptionDetail.iDays_Prescribes);
        remarks.setText(String.format("Remarks: %s", myPrescriptionDetail.getMedsRemarks()));
        /** When to take means before or after food */
        getWhenToIntake(myPrescriptionDetail.getbPRN(), medicine_food_info);
        // String.valueOf turns a null reference into the text null, so that text is treated as a
        // missing value and shown as blank.
        if (daysPresc == null || daysPresc.equals("null")) {
            frequencyDetailed.setText("");
        } else {
            frequencyDetailed.setText(daysPresc);

        }

        // The remarks text was set above even when it is blank; this check hides the line in that
        // case.
        if (myPrescriptionDetail.getMedsRemarks().trim().isEmpty()) {
            remarks.setVisibility(View.GONE);
        } else {
            remarks.setVisibility(View.VISIBLE);
        }


        // The last child gets the rounded bottom background and no divider, and the others get the
        // plain background and a divider. Both branches set both, so a recycled row is reset.
        if (isLastChild) {
            bottom_curve_view.setBackground(context.getResources().getDrawable(R.drawable.bg_child_bottom_round_prescription));
            divider_child.setVisibility(View.GONE);
        } else {
            bottom_curve_view.setBackground(context.getResources().getDrawable(R.drawable.bg_for_child_result));
            divider_child.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * Maps the intake code B, A or W to before, after or with food. Null or any other code sets
     * empty text, which also clears a recycled row.
     */
    private void getWhenToIntake(String getbPRN, androidx.appcompat.widget.AppCompatTextView medicine_food_info) {

        String intake = "";
        if (getbPRN == null) {
            intake = "";
        } else if (getbPRN.equals("B")) {
            intake = "Before Food";
        } else if (getbPRN.equals("A")) {
            intake = "After Food";
        } else if (getbPRN.equals("W")) {
            intake = "With Food";
        }
        medicine_food_info.setText(intake);
    }
}
