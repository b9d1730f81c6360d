/*
 * Holds typed references to the views of the activity_testing layout and a bindable
 * TestingViewModel, and offers static entry points that build such a binding. The inflate
 * overloads without a component argument fetch DataBindingUtil's default component and pass it to
 * the deprecated overloads, which inflate R.layout.activity_testing through
 * ViewDataBinding.inflateInternal. bind does the same for a view that is already inflated. The
 * concrete subclass implements setViewModel, so getViewModel returns whatever that setter last
 * stored, or null before any call.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garneza.backbone.patientportal.R;
import com.garneza.backbone.patientportal.mvvm.viewmodels.TestingViewModel;

public abstract class ActivityTestingBinding extends ViewDataBinding {
  @NonNull
  public final Button myButtonTest;

  @Bindable
  protected TestingViewModel mViewModel;

  protected ActivityTestingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button myButtonTest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myButtonTest = myButtonTest;
  }

  public abstract void setViewModel(@Nullable TestingViewModel viewModel);

  @Nullable
  public TestingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTestingBinding>inflateInternal(inflater, R.layout.activity_testing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout is inflated detached: root is null and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTestingBinding>inflateInternal(inflater, R.layout.activity_testing, null, false, component);
  }

  public static ActivityTestingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_testing; a binding of another type would throw
    // ClassCastException here.
    return (ActivityTestingBinding)bind(component, view, R.layout.activity_testing);
  }
}
