/*
 * Binds one unverified-patient row: the constructor maps the inflated views into a nine-slot
 * array, passes them to the superclass and marks everything dirty. setModal is the only variable
 * path; it sets bit 0x1 and requests a rebind. executeBindings clears the flags under the lock and
 * writes the modal's name and registration number into the two text views. The verify and delete
 * controls are only referenced here; no handler or value is bound to them.
 */
package com.garneza.backbone.patientportal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garneza.backbone.patientportal.R;

public class RowUnverifiedListBindingImpl extends RowUnverifiedListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 8 are views found by id alone; slots 0 to 2 are the root card and the two
        // bound text views.
        sViewsWithIds.put(R.id.patient_info, 3);
        sViewsWithIds.put(R.id.action_menu, 4);
        sViewsWithIds.put(R.id.action_icon, 5);
        sViewsWithIds.put(R.id.verify_card, 6);
        sViewsWithIds.put(R.id.verify_btn, 7);
        sViewsWithIds.put(R.id.delete_unverified_user, 8);
    }

    public RowUnverifiedListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 9 must cover the highest slot in the table, 8, or mapBindings cannot place
        // the delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowUnverifiedListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the superclass constructor. For example, bindings[8] is the delete
        // button, which is the third parameter there.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            );
        this.idPatientFirstName.setTag(null);
        this.idPatientRegistrationNumber.setTag(null);
        this.patientCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Here the all bit is 0x2, not 0x4, because this binding has only one variable ahead of it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only id 1 is recognised; any other id returns false and the binding is left unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModal((com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the flag is set, so a pass started by this request reads the
     * new modal.
     */
    public void setModal(@Nullable com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse Modal) {
        this.mModal = Modal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Mask 0x3 covers the modal bit and the all bit. The first pass after construction sees 0x2
     * and fills both texts; with no modal set yet, both texts get null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together keeps a concurrent setModal from being cleared
        // before it is applied.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modalRegNo = null;
        com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse modal = mModal;
        java.lang.String modalPatName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (modal != null) {
                    // read modal.RegNo
                    modalRegNo = modal.getRegNo();
                    // read modal.PatName
                    modalPatName = modal.getPatName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idPatientFirstName, modalPatName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idPatientRegistrationNumber, modalRegNo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modal
        flag 1 (0x2L): null
    flag mapping end*/
}
