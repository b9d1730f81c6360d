/*
 * Gives typed access to the fragment_doctor_list layout's views: the doctor RecyclerView, a
 * FloatingActionButton, two PPTextView labels, the parent ConstraintLayout, a ProgressBar and
 * searchDoctors. searchDoctors is a nested SearchGlobalStyleBinding for an included layout, so
 * callers reach the included search views through its own typed fields. The inflate and bind
 * overloads without a component use DataBindingUtil's default component and forward to deprecated
 * overloads. Those overloads call inflateInternal or bind with R.layout.fragment_doctor_list. No
 * bindable variables are declared.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garneza.backbone.mywidgets.PPTextView;
import com.garneza.backbone.patientportal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentDoctorListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView doctorsListRecycler;

  @NonNull
  public final FloatingActionButton fabTicket;

  @NonNull
  public final PPTextView infoText;

  @NonNull
  public final PPTextView infoTextNodata;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as a binding rather than a view because the layout includes search_global_style.
   * FragmentDoctorListBindingImpl forwards invalidation, pending-binding checks, lifecycle owner
   * and execution to it.
   */
  @NonNull
  public final SearchGlobalStyleBinding searchDoctors;

  /**
   * Views arrive already cast by the subclass; the constructor only stores them, so a wrong slot
   * mapping shows up there, not here.
   */
  protected FragmentDoctorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView doctorsListRecycler, FloatingActionButton fabTicket, PPTextView infoText,
      PPTextView infoTextNodata, ConstraintLayout parentLayout, ProgressBar progressBar,
      SearchGlobalStyleBinding searchDoctors) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doctorsListRecycler = doctorsListRecycler;
    this.fabTicket = fabTicket;
    this.infoText = infoText;
    this.infoTextNodata = infoTextNodata;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.searchDoctors = searchDoctors;
  }

  @NonNull
  public static FragmentDoctorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates so that every inflate path ends in inflateInternal with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoctorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDoctorListBinding>inflateInternal(inflater, R.layout.fragment_doctor_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDoctorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoctorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root with no container layout
    // parameters.
    return ViewDataBinding.<FragmentDoctorListBinding>inflateInternal(inflater, R.layout.fragment_doctor_list, null, false, component);
  }

  public static FragmentDoctorListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDoctorListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails with ClassCastException if the view carries a binding of another layout.
    return (FragmentDoctorListBinding)bind(component, view, R.layout.fragment_doctor_list);
  }
}
