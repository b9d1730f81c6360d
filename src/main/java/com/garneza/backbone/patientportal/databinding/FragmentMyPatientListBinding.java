/*
 * Exposes typed fields for the views of the fragment_my_patient_list layout: an
 * ExtendedFloatingActionButton, two PPTextView labels, a RecyclerView and a ProgressBar, with no
 * bindable variables. Instances come from inflate or bind. The overloads without a component fetch
 * DataBindingUtil's default component and forward to deprecated overloads. Those overloads inflate
 * R.layout.fragment_my_patient_list through inflateInternal or bind an existing view. A concrete
 * subclass supplies the views through the protected constructor, and each field is final once set.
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
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class FragmentMyPatientListBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton addRevisit;

  @NonNull
  public final PPTextView infoText;

  @NonNull
  public final PPTextView infoTextNoData;

  @NonNull
  public final RecyclerView myPatientListRecycler;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores the views exactly as passed; _localFieldCount goes to ViewDataBinding to size its
   * observed-object tracking.
   */
  protected FragmentMyPatientListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton addRevisit, PPTextView infoText, PPTextView infoTextNoData,
      RecyclerView myPatientListRecycler, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addRevisit = addRevisit;
    this.infoText = infoText;
    this.infoTextNoData = infoTextNoData;
    this.myPatientListRecycler = myPatientListRecycler;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentMyPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated layout to root; with false, root only lends
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyPatientListBinding>inflateInternal(inflater, R.layout.fragment_my_patient_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyPatientListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent, so no container layout parameters are applied to the
    // root view.
    return ViewDataBinding.<FragmentMyPatientListBinding>inflateInternal(inflater, R.layout.fragment_my_patient_list, null, false, component);
  }

  public static FragmentMyPatientListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyPatientListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting fails with ClassCastException if the view's binding belongs to another layout.
    return (FragmentMyPatientListBinding)bind(component, view, R.layout.fragment_my_patient_list);
  }
}
