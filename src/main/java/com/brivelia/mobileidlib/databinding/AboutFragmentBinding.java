package com.brivelia.mobileidlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding class for layout about_fragment. The layout has no variables; its included version row
 * is bound as a child binding.
 */
public abstract class AboutFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LayoutTokenInfoTextBinding layoutAboutVersion;

    protected AboutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LayoutTokenInfoTextBinding layoutAboutVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutAboutVersion = layoutAboutVersion;
    }
}
