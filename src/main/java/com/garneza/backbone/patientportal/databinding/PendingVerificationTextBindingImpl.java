/*
 * Finds the views of the pending-verification strip once and passes them to the base binding.
 * mapBindings fills five slots from the root and the id table; the root itself is slot 0 and
 * becomes the base field pendingVerifyLayout, so its tag is cleared through that field. The
 * private constructor passes views in the base class's parameter order, not slot order. With no
 * variables, the one dirty flag only marks a pending rebind, and executeBindings clears it without
 * touching any view.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneza.backbone.patientportal.R;

/**
 * Binding for pending_verification_text, which has no variables. Slot 0 is the root
 * pendingVerifyLayout and slots 1 to 4 are the views found by id, in layout order.
 */
public class PendingVerificationTextBindingImpl extends PendingVerificationTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot given to each id must equal the index cast for it in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_view, 1);
        sViewsWithIds.put(R.id.pending_verify_lable, 2);
        sViewsWithIds.put(R.id.right_divider, 3);
        sViewsWithIds.put(R.id.info_not_verified, 4);
    }

    public PendingVerificationTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 and the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PendingVerificationTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is not-verified text (slot 4), left view (1), label (2), root layout (0), right
        // divider (3).
        super(bindingComponent, root, 0
            , (com.garneza.backbone.mywidgets.PPTextView) bindings[4]
            , (android.view.View) bindings[1]
            , (com.garneza.backbone.mywidgets.PPTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            );
        this.pendingVerifyLayout.setTag(null);
        // Stores the binding on the root so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidate sets only bit 0x1, the single flag.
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
        // With no variables, any id is reported as set and the object is ignored.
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
        // Reading and clearing under the lock keeps an invalidate made meanwhile for the next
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
