/*
 * Declares the binding type for the text-only token information layout, with a title label, an
 * info label and a nullable title string. The abstract setTokenTitle is implemented in the
 * subclass, and getTokenTitle returns the stored string. Static inflate and bind methods build the
 * binding from layout_token_info_text, using the default component when none is passed.
 */
package com.brivelia.mobileidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivelia.mobileidlib.R;

/**
 * Binding class for layout layout_token_info_text.
 */
public abstract class LayoutTokenInfoTextBinding extends ViewDataBinding {
    /**
     * Both labels are final and set once from the mapped view slots.
     */
    @NonNull
    public final TextView tokenInfoLabel;
    @NonNull
    public final TextView tokenTitleLabel;
    /**
     * Null until setTokenTitle is called; the getter returns it without reading the label.
     */
    @Bindable
    protected String mTokenTitle;

    protected LayoutTokenInfoTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tokenInfoLabel,
        TextView tokenTitleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tokenInfoLabel = tokenInfoLabel;
        this.tokenTitleLabel = tokenTitleLabel;
    }
    public abstract void setTokenTitle(@Nullable String tokenTitle);
    @Nullable
    public String getTokenTitle() {
        return mTokenTitle;
    }
    @NonNull
    public static LayoutTokenInfoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // With attachToRoot true, the layout is added to root as part of inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTokenInfoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<LayoutTokenInfoTextBinding>inflateInternal(inflater, R.layout.layout_token_info_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutTokenInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTokenInfoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attaching, so the caller must add the returned root view.
        return androidx.databinding.ViewDataBinding.<LayoutTokenInfoTextBinding>inflateInternal(inflater, R.layout.layout_token_info_text, null, false, bindingComponent);
    }
    public static LayoutTokenInfoTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutTokenInfoTextBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on view being the root of layout_token_info_text.
        return (LayoutTokenInfoTextBinding)bind(bindingComponent, view, R.layout.layout_token_info_text);
    }
}
