/*
 * Declares the binding type for the token information layout: six public views plus one nullable
 * title string. The title setter is abstract and implemented by the subclass, which updates only
 * the title label; callers configure the buttons, the icon and the info label directly through the
 * fields. Static inflate and bind methods create the binding from layout_token_info, using the
 * default component when none is passed.
 */
package com.brivelia.mobileidlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivelia.mobileidlib.R;

/**
 * Binding class for layout layout_token_info.
 */
public abstract class LayoutTokenInfoBinding extends ViewDataBinding {
    /**
     * The views are final and assigned once in the constructor from the mapped slots.
     */
    @NonNull
    public final Button tokenActionButton;
    @NonNull
    public final Button tokenInfoButton;
    @NonNull
    public final TextView tokenInfoLabel;
    @NonNull
    public final TextView tokenTitleLabel;
    @NonNull
    public final Button tokenWarningButton;
    @NonNull
    public final ImageView tokenWarningIcon;
    /**
     * Null until setTokenTitle runs; getTokenTitle returns the stored value without reading the
     * label.
     */
    @Bindable
    protected String mTokenTitle;

    protected LayoutTokenInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, Button tokenActionButton,
        Button tokenInfoButton, TextView tokenInfoLabel, TextView tokenTitleLabel, Button tokenWarningButton,
        ImageView tokenWarningIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tokenActionButton = tokenActionButton;
        this.tokenInfoButton = tokenInfoButton;
        this.tokenInfoLabel = tokenInfoLabel;
        this.tokenTitleLabel = tokenTitleLabel;
        this.tokenWarningButton = tokenWarningButton;
        this.tokenWarningIcon = tokenWarningIcon;
    }
    public abstract void setTokenTitle(@Nullable String tokenTitle);
    @Nullable
    public String getTokenTitle() {
        return mTokenTitle;
    }
    @NonNull
    public static LayoutTokenInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new layout is added to root right away.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTokenInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<LayoutTokenInfoBinding>inflateInternal(inflater, R.layout.layout_token_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutTokenInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTokenInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must place the root view.
        return androidx.databinding.ViewDataBinding.<LayoutTokenInfoBinding>inflateInternal(inflater, R.layout.layout_token_info, null, false, bindingComponent);
    }
    public static LayoutTokenInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutTokenInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on view being the root of layout_token_info.
        return (LayoutTokenInfoBinding)bind(bindingComponent, view, R.layout.layout_token_info);
    }
}
