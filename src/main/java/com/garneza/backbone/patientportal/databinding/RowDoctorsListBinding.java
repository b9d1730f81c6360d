/*
 * Declares the typed view handles and the model slot for a doctor-list row, and gives static ways
 * to build a row from layout row_doctors_list or attach one to an existing view. Every inflate and
 * bind overload ends in the library's inflateInternal or bind with that layout id, and the library
 * returns the concrete subclass that fills these fields and implements setModel. The twelve view
 * fields are set once in the constructor and never reassigned. mModel changes only through
 * setModel.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.DoctorsListResponse;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RowDoctorsListBinding extends ViewDataBinding {
  /**
   * Held as a handle only; the row's bindings never set it, so any image must be applied from
   * code.
   */
  @NonNull
  public final CircleImageView doctorImage;

  @NonNull
  public final TextView idAppFr;

  /**
   * The six day labels, Mo through Sa, have their visibility driven by the model's AVAILABLE_DAYS
   * entries 0 to 5 in that order.
   */
  @NonNull
  public final TextView idAppMo;

  @NonNull
  public final TextView idAppSa;

  @NonNull
  public final TextView idAppTh;

  @NonNull
  public final TextView idAppTu;

  @NonNull
  public final TextView idAppWe;

  @NonNull
  public final TextView idDepartment;

  @NonNull
  public final TextView idDoctorName;

  /**
   * Like rowLayoutDoclist and doctorImage, found by resource id; no value is bound to it.
   */
  @NonNull
  public final TextView idPhone;

  /**
   * The row's root view.
   */
  @NonNull
  public final CardView myDoctorCard;

  @NonNull
  public final LinearLayout rowLayoutDoclist;

  @Bindable
  protected DoctorsListResponse mModel;

  /**
   * The parameter order must match the order in which the subclass passes entries of its bindings
   * array.
   */
  protected RowDoctorsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView doctorImage, TextView idAppFr, TextView idAppMo, TextView idAppSa,
      TextView idAppTh, TextView idAppTu, TextView idAppWe, TextView idDepartment,
      TextView idDoctorName, TextView idPhone, CardView myDoctorCard, LinearLayout rowLayoutDoclist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doctorImage = doctorImage;
    this.idAppFr = idAppFr;
    this.idAppMo = idAppMo;
    this.idAppSa = idAppSa;
    this.idAppTh = idAppTh;
    this.idAppTu = idAppTu;
    this.idAppWe = idAppWe;
    this.idDepartment = idDepartment;
    this.idDoctorName = idDoctorName;
    this.idPhone = idPhone;
    this.myDoctorCard = myDoctorCard;
    this.rowLayoutDoclist = rowLayoutDoclist;
  }

  /**
   * Implementations store the model, flag it dirty and schedule a rebind, so the views change on
   * the next pass rather than inside this call.
   */
  public abstract void setModel(@Nullable DoctorsListResponse Model);

  @Nullable
  public DoctorsListResponse getModel() {
    return mModel;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the row is not added to
   * it.
   */
  @NonNull
  public static RowDoctorsListBinding inflate(@NonNull LayoutInflater inflater,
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
  public static RowDoctorsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowDoctorsListBinding>inflateInternal(inflater, R.layout.row_doctors_list, root, attachToRoot, component);
  }

  /**
   * Builds a detached row with no parent, so no layout parameters from a parent are applied.
   */
  @NonNull
  public static RowDoctorsListBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static RowDoctorsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowDoctorsListBinding>inflateInternal(inflater, R.layout.row_doctors_list, null, false, component);
  }

  /**
   * The view must be the root of a row_doctors_list layout that is already inflated.
   */
  public static RowDoctorsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library.
   *
   * This method should not be called directly.
   */
  @Deprecated
  public static RowDoctorsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library picking the binding class registered for
    // R.layout.row_doctors_list.
    return (RowDoctorsListBinding)bind(component, view, R.layout.row_doctors_list);
  }
}
