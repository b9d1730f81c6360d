/*
 * Declares view handles and two bindable slots, a patient response and a list view model, for
 * layout row_my_patient_list, along with static inflate and bind entry points. Each entry point
 * passes this layout id to the library, which builds the concrete subclass that fills the six
 * final view fields and implements both setters. mModal drives the patient name and registration
 * number texts. mViewModal is held, but the subclass's bindings never read it.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;
import com.garneza.backbone.patientportal.mvvm.viewmodels.MyPatientListViewModel;

public abstract class RowMyPatientListBinding extends ViewDataBinding {
  /**
   * Found by resource id only; no expression binds to it, so any icon or listener has to be
   * applied from code.
   */
  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final LinearLayout actionMenu;

  /**
   * Receives the response's patient name in the subclass's bindings.
   */
  @NonNull
  public final TextView idPatientFirstName;

  /**
   * Receives the response's registration number.
   */
  @NonNull
  public final TextView idPatientRegistrationNumber;

  /**
   * The row's root view.
   */
  @NonNull
  public final CardView patientCard;

  @NonNull
  public final LinearLayout patientInfo;

  /**
   * Changing it through setModal schedules a rebind of the two texts.
   */
  @Bindable
  protected MyPatientListResponse mModal;

  /**
   * setViewModal only stores this reference; no view reads it and no rebind follows.
   */
  @Bindable
  protected MyPatientListViewModel mViewModal;

  /**
   * The parameter order must match the order in which the subclass passes entries of its bindings
   * array.
   */
  protected RowMyPatientListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionIcon, LinearLayout actionMenu, TextView idPatientFirstName,
      TextView idPatientRegistrationNumber, CardView patientCard, LinearLayout patientInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionIcon = actionIcon;
    this.actionMenu = actionMenu;
    this.idPatientFirstName = idPatientFirstName;
    this.idPatientRegistrationNumber = idPatientRegistrationNumber;
    this.patientCard = patientCard;
    this.patientInfo = patientInfo;
  }

  /**
   * Implementations mark the response dirty and schedule a rebind; the texts change on the next
   * pass.
   */
  public abstract void setModal(@Nullable MyPatientListResponse Modal);

  @Nullable
  public MyPatientListResponse getModal() {
    return mModal;
  }

  /**
   * Implementations store the view model without changing any view.
   */
  public abstract void setViewModal(@Nullable MyPatientListViewModel ViewModal);

  @Nullable
  public MyPatientListViewModel getViewModal() {
    return mViewModal;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the row is not added to
   * it.
   */
  @NonNull
  public static RowMyPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library.
   *
   * This method should not be called directly.
   */
  @Deprecated
  @NonNull
  public static RowMyPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowMyPatientListBinding>inflateInternal(inflater, R.layout.row_my_patient_list, root, attachToRoot, component);
  }

  /**
   * Builds a detached row with no parent, so no layout parameters from a parent are applied.
   */
  @NonNull
  public static RowMyPatientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library.
   *
   * This method should not be called directly.
   */
  @Deprecated
  @NonNull
  public static RowMyPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowMyPatientListBinding>inflateInternal(inflater, R.layout.row_my_patient_list, null, false, component);
  }

  /**
   * The view must be the root of a row_my_patient_list layout that is already inflated.
   */
  public static RowMyPatientListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library.
   *
   * This method should not be called directly.
   */
  @Deprecated
  public static RowMyPatientListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library picking the binding class registered for
    // R.layout.row_my_patient_list.
    return (RowMyPatientListBinding)bind(component, view, R.layout.row_my_patient_list);
  }
}
