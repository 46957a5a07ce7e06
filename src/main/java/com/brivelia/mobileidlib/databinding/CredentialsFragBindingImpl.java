package com.brivelia.mobileidlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivelia.mobileidlib.R;

public class CredentialsFragBindingImpl extends CredentialsFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots: the root (0), the view tagged binding_1 (1) and the three rows
        // included directly inside it (2 to 4), in layout order: mobile id, server id, username.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"layout_token_info", "layout_token_info", "layout_token_info"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_token_info,
                R.layout.layout_token_info,
                R.layout.layout_token_info});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    @NonNull
    private final android.view.ViewGroup mboundView1;

    public CredentialsFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CredentialsFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per included row, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.brivelia.mobileidlib.databinding.LayoutTokenInfoBinding) bindings[2]
            , (com.brivelia.mobileidlib.databinding.LayoutTokenInfoBinding) bindings[3]
            , (com.brivelia.mobileidlib.databinding.LayoutTokenInfoBinding) bindings[4]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.ViewGroup) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.credentialsTokenInfoMobileid);
        setContainedBinding(this.credentialsTokenInfoServerid);
        setContainedBinding(this.credentialsTokenInfoUsername);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x8 is the only flag that makes executeBindings set the row titles.
                mDirtyFlags = 0x8L;
        }
        credentialsTokenInfoMobileid.invalidateAll();
        credentialsTokenInfoServerid.invalidateAll();
        credentialsTokenInfoUsername.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (credentialsTokenInfoMobileid.hasPendingBindings()) {
            return true;
        }
        if (credentialsTokenInfoServerid.hasPendingBindings()) {
            return true;
        }
        if (credentialsTokenInfoUsername.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        credentialsTokenInfoMobileid.setLifecycleOwner(lifecycleOwner);
        credentialsTokenInfoServerid.setLifecycleOwner(lifecycleOwner);
        credentialsTokenInfoUsername.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 of an include marks this binding dirty; other ids are ignored.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The titles are fixed resources, so they are assigned only on a full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {
            this.credentialsTokenInfoMobileid.setTokenTitle(getRoot().getResources().getString(R.string.mobileidTitle));
            this.credentialsTokenInfoServerid.setTokenTitle(getRoot().getResources().getString(R.string.serveridTitle));
            this.credentialsTokenInfoUsername.setTokenTitle(getRoot().getResources().getString(R.string.usernameTitle));
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(credentialsTokenInfoMobileid);
        androidx.databinding.ViewDataBinding.executeBindingsOn(credentialsTokenInfoServerid);
        androidx.databinding.ViewDataBinding.executeBindingsOn(credentialsTokenInfoUsername);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): credentialsTokenInfoMobileid
        flag 1 (0x2L): credentialsTokenInfoServerid
        flag 2 (0x4L): credentialsTokenInfoUsername
        flag 3 (0x8L): null
    flag mapping end*/
}
