/*
 * Finds the views of a recent-doctor card once and passes them to the base binding, so a list row
 * reaches them as fields. mapBindings fills eleven slots from the root and the id table; slot 0 is
 * the root card, which becomes the base field myDoctorCard. The private constructor hands views
 * over in the base class's parameter order, which is unrelated to slot order. With no variables,
 * the one dirty flag only marks a pending rebind, and executeBindings clears it without writing to
 * any view.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneza.backbone.patientportal.R;

/**
 * Binding for recent_doc_row, which has no variables. Slot 0 is the root card and slots 1 to 10
 * are the views found by id, in layout order.
 */
public class RecentDocRowBindingImpl extends RecentDocRowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 10 are the six weekday texts, Monday to Saturday; each slot here must match
        // its cast index below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.row_layout_doclist, 1);
        sViewsWithIds.put(R.id.id_DoctorName, 2);
        sViewsWithIds.put(R.id.id_Department, 3);
        sViewsWithIds.put(R.id.id_Phone, 4);
        sViewsWithIds.put(R.id.id_AppMo, 5);
        sViewsWithIds.put(R.id.id_AppTu, 6);
        sViewsWithIds.put(R.id.id_AppWe, 7);
        sViewsWithIds.put(R.id.id_AppTh, 8);
        sViewsWithIds.put(R.id.id_AppFr, 9);
        sViewsWithIds.put(R.id.id_AppSa, 10);
    }

    public RecentDocRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root card at 0 plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RecentDocRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: for example id_AppMo is slot 5 but the second
        // argument, and the card (slot 0) is the tenth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Clears the card's tag before setRootTag stores the binding on it.
        this.myDoctorCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists, so this marks the whole binding dirty.
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; every id is accepted and the object ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and reset under the lock so a concurrent invalidate is kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
