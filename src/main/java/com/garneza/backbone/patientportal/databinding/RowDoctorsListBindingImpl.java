/*
 * Binds a doctor row: it shows the doctor and department names, and it shows or hides six weekday
 * labels using integers from the model's AVAILABLE_DAYS array. setModel sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings copies and clears the mask
 * under lock, reads the model once and writes all eight bound views. Every view handle comes from
 * the array that mapBindings fills, and the constructor hands them to the parent in its declared
 * parameter order.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneza.backbone.patientportal.R;

public class RowDoctorsListBindingImpl extends RowDoctorsListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no bound expression carry no binding tag, so they are located by resource id
        // into slots 9 to 11; slots 0 to 8 hold the tagged root and eight bound views.
        sViewsWithIds.put(R.id.row_layout_doclist, 9);
        sViewsWithIds.put(R.id.doctor_image, 10);
        sViewsWithIds.put(R.id.id_Phone, 11);
    }

    public RowDoctorsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indices 0 to 11 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RowDoctorsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 the card root, 1 the doctor name, 2 the department, and 3 to 8 the Monday
        // through Saturday labels.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Only the views that carried binding tags are cleared; the three id-mapped views are left
        // alone.
        this.idAppFr.setTag(null);
        this.idAppMo.setTag(null);
        this.idAppSa.setTag(null);
        this.idAppTh.setTag(null);
        this.idAppTu.setTag(null);
        this.idAppWe.setTag(null);
        this.idDepartment.setTag(null);
        this.idDoctorName.setTag(null);
        this.myDoctorCard.setTag(null);
        // Storing this binding on the root lets a later lookup on the same view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything and lies in executeBindings' 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 maps to the model; any other id returns false.
        if (2 == variableId) {
            setModel((com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps a pending full-refresh bit if one is already set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock lets a setModel during this pass set a new bit
            // and schedule its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse model = mModel;
        int modelAVAILABLEDAYS2 = 0;
        int modelAVAILABLEDAYS4 = 0;
        java.lang.String modelCDocName = null;
        int modelAVAILABLEDAYS0 = 0;
        java.lang.String modelDeptName = null;
        int modelAVAILABLEDAYS1 = 0;
        int modelAVAILABLEDAYS3 = 0;
        int modelAVAILABLEDAYS5 = 0;
        int[] modelAVAILABLEDAYS = null;

        // A model change (0x1) and a full refresh (0x2) both fall in mask 0x3, so either one
        // triggers the same reads.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.cDocName
                    modelCDocName = model.cDocName;
                    // read model.getDeptName()
                    modelDeptName = model.getDeptName();
                    // read model.getAVAILABLE_DAYS()
                    modelAVAILABLEDAYS = model.getAVAILABLE_DAYS();
                }


                // getFromArray returns 0 for an index past the array's end, so a four-entry array
                // leaves Fr and Sa at 0; a null array leaves all six at 0 as well.
                if (modelAVAILABLEDAYS != null) {
                    // read model.getAVAILABLE_DAYS()[2]
                    modelAVAILABLEDAYS2 = getFromArray(modelAVAILABLEDAYS, 2);
                    // read model.getAVAILABLE_DAYS()[4]
                    modelAVAILABLEDAYS4 = getFromArray(modelAVAILABLEDAYS, 4);
                    // read model.getAVAILABLE_DAYS()[0]
                    modelAVAILABLEDAYS0 = getFromArray(modelAVAILABLEDAYS, 0);
                    // read model.getAVAILABLE_DAYS()[1]
                    modelAVAILABLEDAYS1 = getFromArray(modelAVAILABLEDAYS, 1);
                    // read model.getAVAILABLE_DAYS()[3]
                    modelAVAILABLEDAYS3 = getFromArray(modelAVAILABLEDAYS, 3);
                    // read model.getAVAILABLE_DAYS()[5]
                    modelAVAILABLEDAYS5 = getFromArray(modelAVAILABLEDAYS, 5);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each value goes straight to setVisibility: 0 is View.VISIBLE and 8 is View.GONE, so
            // an array {0,8,0,8,0,8} shows Mo, We and Fr and hides Tu, Th and Sa.
            this.idAppFr.setVisibility(modelAVAILABLEDAYS4);
            this.idAppMo.setVisibility(modelAVAILABLEDAYS0);
            this.idAppSa.setVisibility(modelAVAILABLEDAYS5);
            this.idAppTh.setVisibility(modelAVAILABLEDAYS3);
            this.idAppTu.setVisibility(modelAVAILABLEDAYS1);
            this.idAppWe.setVisibility(modelAVAILABLEDAYS2);
            // A null model leaves both names null, which clears both texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idDepartment, modelDeptName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idDoctorName, modelCDocName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Model
        flag 1 (0x2L): null
    flag mapping end*/
}
