/*
 * Exposes typed fields for the views of the pending_verification_text layout: two PPTextView
 * labels, a ConstraintLayout and two plain View members, leftView and rightDivider. No bindable
 * variables are declared. The inflate overloads without a component use DataBindingUtil's default
 * component and forward to deprecated overloads. Those overloads inflate
 * R.layout.pending_verification_text through inflateInternal, and bind handles a view that already
 * exists. The protected constructor stores each view once, for a concrete subclass to call.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garneza.backbone.mywidgets.PPTextView;
import com.garneza.backbone.patientportal.R;

public abstract class PendingVerificationTextBinding extends ViewDataBinding {
  @NonNull
  public final PPTextView infoNotVerified;

  /**
   * Typed only as View, so callers get View methods without a cast.
   */
  @NonNull
  public final View leftView;

  @NonNull
  public final PPTextView pendingVerifyLable;

  @NonNull
  public final ConstraintLayout pendingVerifyLayout;

  @NonNull
  public final View rightDivider;

  /**
   * The view arguments must match the layout's views in type and in this order; _localFieldCount
   * is handed to ViewDataBinding unchanged.
   */
  protected PendingVerificationTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PPTextView infoNotVerified, View leftView,
      PPTextView pendingVerifyLable, ConstraintLayout pendingVerifyLayout, View rightDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoNotVerified = infoNotVerified;
    this.leftView = leftView;
    this.pendingVerifyLable = pendingVerifyLable;
    this.pendingVerifyLayout = pendingVerifyLayout;
    this.rightDivider = rightDivider;
  }

  @NonNull
  public static PendingVerificationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PendingVerificationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the result is added to root; otherwise root, which may be null, only
    // supplies layout parameters.
    return ViewDataBinding.<PendingVerificationTextBinding>inflateInternal(inflater, R.layout.pending_verification_text, root, attachToRoot, component);
  }

  @NonNull
  public static PendingVerificationTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PendingVerificationTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the root view gets no container layout parameters.
    return ViewDataBinding.<PendingVerificationTextBinding>inflateInternal(inflater, R.layout.pending_verification_text, null, false, component);
  }

  public static PendingVerificationTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PendingVerificationTextBinding bind(@NonNull View view, @Nullable Object component) {
    // A view bound to a different layout's binding would make this cast throw ClassCastException.
    return (PendingVerificationTextBinding)bind(component, view, R.layout.pending_verification_text);
  }
}
