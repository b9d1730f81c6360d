/*
 * Binds the fragment_doctor_list layout, which holds no variables, and manages the nested search
 * binding for its included layout. Static tables tell mapBindings where views land in a seven-slot
 * array: the root goes to slot 0, the include to slot 1 and the five views with ids to slots 2
 * through 6. The constructor registers searchDoctors as a contained binding and then invalidates.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass through to
 * that child, which keeps both bindings in step. The only observed field is the child binding at
 * local id 0.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentDoctorListBindingImpl extends FragmentDoctorListBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
    // Index 0 is the root layout that holds the include; its one included layout
    // search_global_style is built into slot 1 as a SearchGlobalStyleBinding.
    sIncludes.setIncludes(0, 
        new String[] {"search_global_style"},
        new int[] {1},
        new int[] {com.garneza.backbone.patientportal.R.layout.search_global_style});
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; for example progressBar lands in bindings[2]
    // and is cast to ProgressBar in the constructor.
    sViewsWithIds.put(com.garneza.backbone.patientportal.R.id.progressBar, 2);
    sViewsWithIds.put(com.garneza.backbone.patientportal.R.id.info_text, 3);
    sViewsWithIds.put(com.garneza.backbone.patientportal.R.id.doctors_list_recycler, 4);
    sViewsWithIds.put(com.garneza.backbone.patientportal.R.id.fab_ticket, 5);
    sViewsWithIds.put(com.garneza.backbone.patientportal.R.id.info_text_nodata, 6);
  }

  private  long mDirtyFlags = -1L;

  public FragmentDoctorListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull  View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentDoctorListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull  View root, @NonNull  Object[] bindings) {
      // A local field count of 1 reserves local id 0 for the observed child binding that
      // onFieldChange handles.
      super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (com.garneza.backbone.mywidgets.PPTextView) bindings[3]
            , (com.garneza.backbone.mywidgets.PPTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[2]
            , (com.garneza.backbone.patientportal.databinding.SearchGlobalStyleBinding) bindings[1]
            );
        this.parentLayout.setTag(null);
        setContainedBinding(this.searchDoctors);
        setRootTag(root);
        // Runs after setContainedBinding so the child is registered before its own invalidateAll
        // is called from here.
        invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated too, so a full rebind also refreshes the included search views.
    searchDoctors.invalidateAll();
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
          return true;
        }
    }
    // Work pending in the child counts as pending here even when this binding's own mask is 0.
    if (searchDoctors.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable  Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData expressions inside the included layout observe the same
        // owner.
        searchDoctors.setLifecycleOwner(lifecycleOwner);
    }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeSearchDoctors((com.garneza.backbone.patientportal.databinding.SearchGlobalStyleBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSearchDoctors(SearchGlobalStyleBinding SearchDoctors, int fieldId) {
    // 0 is the id for "all properties changed"
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The mask is read and cleared, but only the child's bindings execute, since this layout binds
    // no expressions of its own.
    executeBindingsOn(searchDoctors);
  }
}
