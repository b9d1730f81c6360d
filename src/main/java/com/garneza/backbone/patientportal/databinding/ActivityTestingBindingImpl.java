/*
 * Wires the activity_testing layout's button to TestingViewModel.onMyButtonClick and tracks
 * pending work in a bit mask. Construction maps the view tree into a two-slot array, with the root
 * ConstraintLayout at 0 and the button at 1, then clears the view tags, creates the click callback
 * and calls invalidateAll. invalidateAll sets bit 0x2 and setViewModel sets bit 0x1.
 * executeBindings takes and clears the mask under the object lock and attaches the listener only
 * when 0x2 is set. Clicks go through _internalCallbackOnClick, which reads the current view model
 * at click time.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garneza.backbone.patientportal.generated.callback.OnClickListener;

public class ActivityTestingBindingImpl extends ActivityTestingBinding implements com.garneza.backbone.patientportal.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces the value with 0x2.
   */
  private  long mDirtyFlags = -1L;

  public ActivityTestingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull  View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityTestingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull  View root, @NonNull  Object[] bindings) {
      // A local field count of zero means no observable objects are tracked, which is why
      // onFieldChange always returns false.
      super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.myButtonTest.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
  }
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

  @Override
  public boolean setVariable(int variableId, @Nullable  Object variable) {
    boolean variableSet = true;
      // 4 is the viewModel variable id
      if (4 == variableId) {
        setViewModel((com.garneza.backbone.patientportal.mvvm.viewmodels.TestingViewModel) variable);
      }
      else {
        // Any other id returns false so the caller knows this binding does not own that variable.
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.garneza.backbone.patientportal.mvvm.viewmodels.TestingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Only 0x1 is raised here and executeBindings tests only 0x2, so a new view model does not
        // re-attach the listener; the click callback picks up the new model anyway because it
        // reads mViewModel when it fires.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing inside the lock keeps any flags raised while binding runs for the
      // next pass instead of losing them.
      mDirtyFlags = 0;
    }
    com.garneza.backbone.patientportal.mvvm.viewmodels.TestingViewModel viewModel = mViewModel;
    if ((dirtyFlags & 0x2L) != 0) {
        this.myButtonTest.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel
    com.garneza.backbone.patientportal.mvvm.viewmodels.TestingViewModel viewModel = mViewModel;

    // With no view model set, a click does nothing instead of throwing.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.onMyButtonClick();
    }
  }
}
