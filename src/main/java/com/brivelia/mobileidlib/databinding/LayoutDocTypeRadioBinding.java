/*
 * Declares the binding type for the document-type radio layout: three public views, a nullable
 * text and drawable held for the bound properties, and static factories that inflate or bind that
 * layout. The setters are abstract, so storing a value and scheduling the view update is left to
 * the subclass. The getters return the stored fields directly. Each factory without a component
 * argument forwards to its deprecated twin with DataBindingUtil.getDefaultComponent().
 */
package com.brivelia.mobileidlib.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivelia.mobileidlib.R;

/**
 * Subclasses supply the concrete setters. The view fields below are assigned once in the
 * constructor and are final.
 */
public abstract class LayoutDocTypeRadioBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton docTypeRadioButton;
    @NonNull
    public final ImageView docTypeRadioImage;
    @NonNull
    public final TextView docTypeRadioText;
    @Bindable
    protected String mDocTypeText;
    @Bindable
    protected Drawable mDocTypeImage;

    protected LayoutDocTypeRadioBinding(Object _bindingComponent, View _root, int _localFieldCount, RadioButton docTypeRadioButton,
        ImageView docTypeRadioImage, TextView docTypeRadioText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.docTypeRadioButton = docTypeRadioButton;
        this.docTypeRadioImage = docTypeRadioImage;
        this.docTypeRadioText = docTypeRadioText;
    }
    public abstract void setDocTypeImage(@Nullable Drawable docTypeImage);
    public abstract void setDocTypeText(@Nullable String docTypeText);
    @Nullable
    public String getDocTypeText() {
        return mDocTypeText;
    }
    @Nullable
    public Drawable getDocTypeImage() {
        return mDocTypeImage;
    }
    @NonNull
    public static LayoutDocTypeRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root; the binding is returned
        // either way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutDocTypeRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<LayoutDocTypeRadioBinding>inflateInternal(inflater, R.layout.layout_doc_type_radio, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutDocTypeRadioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutDocTypeRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // This overload never attaches: the parent is null and attachToRoot is false, so the
        // caller must add the root view itself.
        return androidx.databinding.ViewDataBinding.<LayoutDocTypeRadioBinding>inflateInternal(inflater, R.layout.layout_doc_type_radio, null, false, bindingComponent);
    }
    public static LayoutDocTypeRadioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutDocTypeRadioBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on view being the root of layout_doc_type_radio.
        return (LayoutDocTypeRadioBinding)bind(bindingComponent, view, R.layout.layout_doc_type_radio);
    }
}
