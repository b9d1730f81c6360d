/*
 * Exposes typed fields for the views of the recent_doc_row layout: six TextViews idAppMo, idAppTu,
 * idAppWe, idAppTh, idAppFr and idAppSa, text views idDepartment, idDoctorName and idPhone, the
 * CardView myDoctorCard and the LinearLayout rowLayoutDoclist. No bindable variables are declared,
 * so callers fill the views themselves. The inflate overloads without a component use
 * DataBindingUtil's default component and forward to deprecated overloads that inflate
 * R.layout.recent_doc_row. bind wraps a row view that is already inflated.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garneza.backbone.patientportal.R;

public abstract class RecentDocRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView idAppFr;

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

  @NonNull
  public final TextView idPhone;

  @NonNull
  public final CardView myDoctorCard;

  @NonNull
  public final LinearLayout rowLayoutDoclist;

  /**
   * Eleven views arrive in a fixed order that a subclass must match; each one is stored once in a
   * final field.
   */
  protected RecentDocRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView idAppFr, TextView idAppMo, TextView idAppSa, TextView idAppTh, TextView idAppTu,
      TextView idAppWe, TextView idDepartment, TextView idDoctorName, TextView idPhone,
      CardView myDoctorCard, LinearLayout rowLayoutDoclist) {
    super(_bindingComponent, _root, _localFieldCount);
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

  @NonNull
  public static RecentDocRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root; false leaves it detached, with root only supplying
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecentDocRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecentDocRowBinding>inflateInternal(inflater, R.layout.recent_doc_row, root, attachToRoot, component);
  }

  @NonNull
  public static RecentDocRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecentDocRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the row root gets no layout parameters from a container.
    return ViewDataBinding.<RecentDocRowBinding>inflateInternal(inflater, R.layout.recent_doc_row, null, false, component);
  }

  public static RecentDocRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecentDocRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails with ClassCastException if the view carries a binding of another layout.
    return (RecentDocRowBinding)bind(component, view, R.layout.recent_doc_row);
  }
}
