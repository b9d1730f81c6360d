package com.garneza.backbone.patientportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.model.DepartmentListResponse;

/**
 * Row for one department. Holds the department text view and the model it shows; the subclass
 * turns the model into view content.
 */
public abstract class RowDepartmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView idDoctorDepartment;

  /**
   * Read through getModel. Written only through setModel, which also schedules the rebind.
   */
  @Bindable
  protected DepartmentListResponse mModel;

  protected RowDepartmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView idDoctorDepartment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idDoctorDepartment = idDoctorDepartment;
  }

  public abstract void setModel(@Nullable DepartmentListResponse Model);

  @Nullable
  public DepartmentListResponse getModel() {
    return mModel;
  }

  /**
   * With a parent, the parent supplies layout parameters; attachToRoot decides whether the row is
   * also added to it.
   */
  @NonNull
  public static RowDepartmentBinding inflate(@NonNull LayoutInflater inflater,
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
  public static RowDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowDepartmentBinding>inflateInternal(inflater, R.layout.row_department, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row is inflated detached and without parent layout parameters.
   */
  @NonNull
  public static RowDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static RowDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowDepartmentBinding>inflateInternal(inflater, R.layout.row_department, null, false, component);
  }

  /**
   * The view must come from row_department for the cast in the overload below to hold.
   */
  public static RowDepartmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBinding Library.
   *
   * This method should not be called directly.
   */
  @Deprecated
  public static RowDepartmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (RowDepartmentBinding)bind(component, view, R.layout.row_department);
  }
}
