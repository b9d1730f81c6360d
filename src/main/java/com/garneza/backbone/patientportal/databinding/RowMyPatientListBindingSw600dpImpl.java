/*
 * Binds one patient-list row for the sw600dp layout: the constructor maps the inflated views into
 * a six-slot array, passes them to the superclass and marks everything dirty. setModal sets a
 * dirty bit and requests a rebind. executeBindings then clears the bits under the lock and copies
 * the modal's name and registration number into the two text views.
 */
package com.garneza.backbone.patientportal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garneza.backbone.patientportal.R;

public class RowMyPatientListBindingSw600dpImpl extends RowMyPatientListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get slots 3 to 5; slots 0 to 2 are the root
        // card and the two bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.patient_info, 3);
        sViewsWithIds.put(R.id.action_menu, 4);
        sViewsWithIds.put(R.id.action_icon, 5);
    }

    public RowMyPatientListBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 6 and the slot numbers in the static table must agree with the
        // layout, or the casts below pick the wrong views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowMyPatientListBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views must be passed in the superclass constructor's order; the 0 means no
        // observable fields are tracked, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.idPatientFirstName.setTag(null);
        this.idPatientRegistrationNumber.setTag(null);
        this.patientCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 0x4 instead of OR-ing into them, and executeBindings treats that
     * bit like a modal change.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Id 1 goes to setModal and id 3 to setViewModal; any other id returns false, so the caller
     * knows this binding lacks that variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Only stores the view model: it sets no dirty bit, requests no rebind, and executeBindings
     * never reads it.
     */
    public void setViewModal(@Nullable com.garneza.backbone.patientportal.mvvm.viewmodels.MyPatientListViewModel ViewModal) {
        this.mViewModal = ViewModal;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a setter that runs after this point sets new
        // bits and triggers a later pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modalRegNo = null;
        com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse modal = mModal;
        java.lang.String modalPatName = null;

        // Mask 0x5 covers the modal bit and the all bit. After setModal the flags are 0x1, and 0x1
        // & 0x5 is nonzero, so both texts are rewritten. A null modal leaves both strings null,
        // and null is passed to setText.
        if ((dirtyFlags & 0x5L) != 0) {



                if (modal != null) {
                    // read modal.RegNo
                    modalRegNo = modal.getRegNo();
                    // read modal.PatName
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
        flag 0 (0x1L): modal
        flag 1 (0x2L): viewModal
        flag 2 (0x4L): null
    flag mapping end*/
}
