/*
 * Binds a patient row by copying the response's name and registration number into two text views;
 * the second variable, the view model, is stored but drives no view. setModal marks bit 0x1 and
 * requests a rebind, and invalidateAll sets bit 0x4. executeBindings clears the mask under lock
 * and redraws both texts when either bit is present. The flag map reserves bit 0x2 for the view
 * model, but no method here sets it.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneza.backbone.patientportal.R;

public class RowMyPatientListBindingImpl extends RowMyPatientListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Three views with no bound expression are located by id into slots 3 to 5; slots 0 to 2
        // hold the tagged root and the two text views.
        sViewsWithIds.put(R.id.patient_info, 3);
        sViewsWithIds.put(R.id.action_menu, 4);
        sViewsWithIds.put(R.id.action_icon, 5);
    }

    public RowMyPatientListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover indices 0 to 5 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowMyPatientListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Only the tagged views are cleared; the id-mapped ones are left alone.
        this.idPatientFirstName.setTag(null);
        this.idPatientRegistrationNumber.setTag(null);
        this.patientCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means refresh everything and lies inside executeBindings' 0x5 mask.
                mDirtyFlags = 0x4L;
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
        // Id 1 selects the patient response and id 3 the view model; any other id returns false.
        if (1 == variableId) {
            setModal((com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse) variable);
        }
        else if (3 == variableId) {
            setViewModal((com.garneza.backbone.patientportal.mvvm.viewmodels.MyPatientListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModal(@Nullable com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse Modal) {
        this.mModal = Modal;
        synchronized(this) {
            // OR keeps a pending full-refresh bit while marking the response dirty.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModal(@Nullable com.garneza.backbone.patientportal.mvvm.viewmodels.MyPatientListViewModel ViewModal) {
        // No dirty bit, notification or rebind follows, so assigning this alone changes nothing on
        // screen.
        this.mViewModal = ViewModal;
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
            dirtyFlags = mDirtyFlags;
            // Copying then zeroing under the lock lets a setModal during this pass set a new bit
            // and schedule its own rebind.
            mDirtyFlags = 0;
        }
        com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse modal = mModal;
        java.lang.String modalRegNo = null;
        java.lang.String modalPatName = null;

        // Mask 0x5 joins the response bit and the full-refresh bit; bit 0x2 is left out, so a
        // view-model change alone would not redraw.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null response leaves both strings null, which clears both texts.
                if (modal != null) {
                    // read modal.regNo
                    modalRegNo = modal.getRegNo();
                    // read modal.patName
                    modalPatName = modal.getPatName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idPatientFirstName, modalPatName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idPatientRegistrationNumber, modalRegNo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Modal
        flag 1 (0x2L): viewModal
        flag 2 (0x4L): null
    flag mapping end*/
}
