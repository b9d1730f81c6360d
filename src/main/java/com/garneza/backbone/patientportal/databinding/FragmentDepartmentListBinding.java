/*
 * Exposes typed fields for the views of the fragment_department_list layout: a RecyclerView, two
 * PPTextView labels and a ProgressBar, with no bindable variables. Callers create it through
 * inflate or bind. The overloads without a component look up DataBindingUtil's default component
 * and forward to the deprecated overloads, which inflate R.layout.fragment_department_list or bind
 * an existing view. The fields are final and are set once by the protected constructor, which a
 * concrete subclass calls with views it has already located in the layout.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.mywidgets.PPTextView;
import com.garneza.backbone.patientportal.R;

public abstract class FragmentDepartmentListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView departmentListRecycler;

  @NonNull
  public final PPTextView infoText;

  @NonNull
  public final PPTextView infoTextNoData;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount goes straight to ViewDataBinding, where it sizes the set of observed objects;
   * the view arguments must match the layout's views in type and in this order.
   */
  protected FragmentDepartmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView departmentListRecycler, PPTextView infoText, PPTextView infoTextNoData,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.departmentListRecycler = departmentListRecycler;
    this.infoText = infoText;
    this.infoTextNoData = infoTextNoData;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentDepartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDepartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters, and it may be null.
    return ViewDataBinding.<FragmentDepartmentListBinding>inflateInternal(inflater, R.layout.fragment_department_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDepartmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDepartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, so the root view gets no layout parameters
    // from a container.
    return ViewDataBinding.<FragmentDepartmentListBinding>inflateInternal(inflater, R.layout.fragment_department_list, null, false, component);
  }

  public static FragmentDepartmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDepartmentListBinding bind(@NonNull View view, @Nullable Object component) {
    // A view whose binding belongs to another layout would fail this cast with ClassCastException.
    return (FragmentDepartmentListBinding)bind(component, view, R.layout.fragment_department_list);
  }
}
