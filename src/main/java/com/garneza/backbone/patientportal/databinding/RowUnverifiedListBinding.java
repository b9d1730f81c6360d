/*
 * Base binding for the row_unverified_list layout: it holds final references to nine views and a
 * bindable modal. The static inflate and bind methods create or attach a binding and return it
 * under this type. The concrete subclass supplies setModal and decides how the modal reaches the
 * views.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse;

public abstract class RowUnverifiedListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView actionIcon;
    @NonNull
    public final LinearLayout actionMenu;
    @NonNull
    public final ImageButton deleteUnverifiedUser;
    @NonNull
    public final TextView idPatientFirstName;
    @NonNull
    public final TextView idPatientRegistrationNumber;
    @NonNull
    public final CardView patientCard;
    @NonNull
    public final LinearLayout patientInfo;
    @NonNull
    public final AppCompatButton verifyBtn;
    @NonNull
    public final LinearLayout verifyCard;
    /**
     * Holds the row's patient record. It is read through getModal and written only by the
     * subclass's setModal, which also schedules the view update.
     */
    @Bindable
    protected MyPatientListResponse mModal;

    /**
     * The subclass resolves every view before calling this. The references are final and must
     * never be null, matching their annotations.
     */
    protected RowUnverifiedListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView actionIcon
        , LinearLayout actionMenu
        , ImageButton deleteUnverifiedUser
        , TextView idPatientFirstName
        , TextView idPatientRegistrationNumber
        , CardView patientCard
        , LinearLayout patientInfo
        , AppCompatButton verifyBtn
        , LinearLayout verifyCard
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionIcon = actionIcon;
        this.actionMenu = actionMenu;
        this.deleteUnverifiedUser = deleteUnverifiedUser;
        this.idPatientFirstName = idPatientFirstName;
        this.idPatientRegistrationNumber = idPatientRegistrationNumber;
        this.patientCard = patientCard;
        this.patientInfo = patientInfo;
        this.verifyBtn = verifyBtn;
        this.verifyCard = verifyCard;
    }

    /**
     * An implementation should store the value and mark it dirty so the bound texts refresh; a
     * null value is accepted.
     */
    public abstract void setModal(@Nullable com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse Modal);

    @Nullable
    public com.garneza.backbone.patientportal.mvvm.model.MyPatientListResponse getModal() {
        return mModal;
    }

    /**
     * Uses the default binding component. When attachToRoot is true, the row is added to root as
     * well as being measured against it.
     */
    @NonNull
    public static RowUnverifiedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * All inflate paths end here or in the two-argument overload, both keyed to the
     * row_unverified_list layout.
     */
    @NonNull
    @Deprecated
    public static RowUnverifiedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RowUnverifiedListBinding>inflateInternal(inflater, com.garneza.backbone.patientportal.R.layout.row_unverified_list, root, attachToRoot, component);
    }
    /**
     * With no parent, the row is inflated detached, so layout parameters from a parent are not
     * applied.
     */
    @NonNull
    public static RowUnverifiedListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowUnverifiedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RowUnverifiedListBinding>inflateInternal(inflater, com.garneza.backbone.patientportal.R.layout.row_unverified_list, null, false, component);
    }
    /**
     * Attaches to a view that is already inflated instead of creating a new tree, using the
     * default component.
     */
    public static RowUnverifiedListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast holds only if the view was inflated from row_unverified_list; binding a view from
     * another layout gives a mismatched binding.
     */
    @Deprecated
    public static RowUnverifiedListBinding bind(@NonNull View view, @Nullable Object component) {
        return (RowUnverifiedListBinding)bind(component, view, com.garneza.backbone.patientportal.R.layout.row_unverified_list);
    }
}
