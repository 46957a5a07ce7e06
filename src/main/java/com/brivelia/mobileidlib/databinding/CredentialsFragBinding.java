/*
 * Declares the three included token-info row bindings that the implementation class fills in and
 * that callers use to reach each row. The implementation passes them to this constructor in layout
 * order (mobile id, server id, username) and sets each row's title from a string resource.
 */
package com.brivelia.mobileidlib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding class for layout credentials_frag. The layout has no variables; its three included
 * token info rows are bound as child bindings.
 */
public abstract class CredentialsFragBinding extends ViewDataBinding {
    @NonNull
    public final LayoutTokenInfoBinding credentialsTokenInfoMobileid;
    @NonNull
    public final LayoutTokenInfoBinding credentialsTokenInfoServerid;
    @NonNull
    public final LayoutTokenInfoBinding credentialsTokenInfoUsername;

    /**
     * _localFieldCount is the number of observed fields the implementation tracks, one per
     * included row.
     */
    protected CredentialsFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LayoutTokenInfoBinding credentialsTokenInfoMobileid, LayoutTokenInfoBinding credentialsTokenInfoServerid,
        LayoutTokenInfoBinding credentialsTokenInfoUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.credentialsTokenInfoMobileid = credentialsTokenInfoMobileid;
        this.credentialsTokenInfoServerid = credentialsTokenInfoServerid;
        this.credentialsTokenInfoUsername = credentialsTokenInfoUsername;
    }
}
