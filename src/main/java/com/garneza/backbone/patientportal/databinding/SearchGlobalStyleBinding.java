/*
 * Binding for the search_global_style layout that holds only view references: a clear icon, a
 * frame, a linear layout, the search field and a sort icon. No variables are declared, so callers
 * change these views directly. The static methods either inflate the layout or attach to an
 * existing view, and return the result as this type.
 */
package com.garneza.backbone.patientportal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garneza.backbone.mywidgets.PPEditText;

public abstract class SearchGlobalStyleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView idClear;
    @NonNull
    public final FrameLayout idFrame;
    @NonNull
    public final LinearLayout idLinearLayout;
    @NonNull
    public final PPEditText idSearch;
    @NonNull
    public final ImageView idSortBy;

    /**
     * Every reference is final and must never be null; a subclass resolves each view from the
     * layout before calling this.
     */
    protected SearchGlobalStyleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView idClear
        , FrameLayout idFrame
        , LinearLayout idLinearLayout
        , PPEditText idSearch
        , ImageView idSortBy
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idClear = idClear;
        this.idFrame = idFrame;
        this.idLinearLayout = idLinearLayout;
        this.idSearch = idSearch;
        this.idSortBy = idSortBy;
    }

    /**
     * Delegates with the default component. attachToRoot decides whether the inflated tree is
     * added to root.
     */
    @NonNull
    public static SearchGlobalStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SearchGlobalStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchGlobalStyleBinding>inflateInternal(inflater, com.garneza.backbone.patientportal.R.layout.search_global_style, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so the caller must add the returned root view wherever it is
     * needed.
     */
    @NonNull
    public static SearchGlobalStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SearchGlobalStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SearchGlobalStyleBinding>inflateInternal(inflater, com.garneza.backbone.patientportal.R.layout.search_global_style, null, false, component);
    }
    /**
     * The view must come from search_global_style; the overload below casts the result to this
     * type.
     */
    public static SearchGlobalStyleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SearchGlobalStyleBinding bind(@NonNull View view, @Nullable Object component) {
        return (SearchGlobalStyleBinding)bind(component, view, com.garneza.backbone.patientportal.R.layout.search_global_style);
    }
}
