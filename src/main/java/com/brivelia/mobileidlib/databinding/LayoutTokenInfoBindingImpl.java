/*
 * Concrete binding for the token information layout: it maps seven view slots and keeps the title
 * label in step with the stored title. setTokenTitle stores the string, sets bit 0x1, notifies
 * listeners and requests a rebind. invalidateAll sets 0x2, and executeBindings copies and clears
 * the bits and rewrites the label when either bit is set. No fields are observed, so onFieldChange
 * always returns false.
 */
package com.brivelia.mobileidlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivelia.mobileidlib.R;

public class LayoutTokenInfoBindingImpl extends LayoutTokenInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 6 are found by id; the root (slot 0) and the title label (slot 1) are found
        // by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.token_warning_icon, 2);
        sViewsWithIds.put(R.id.token_info_label, 3);
        sViewsWithIds.put(R.id.token_info_button, 4);
        sViewsWithIds.put(R.id.token_action_button, 5);
        sViewsWithIds.put(R.id.token_warning_button, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutTokenInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutTokenInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow parameter order, not slot order: slot 5 becomes the action button and
        // slot 1 the title label.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags of the two views matched by tag are cleared after mapping.
        this.mboundView0.setTag(null);
        this.tokenTitleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough to refresh the title, since executeBindings tests the mask
                // 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable; any other id returns false without changing state.
        if (3 == variableId) {
            setTokenTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTokenTitle(@Nullable String TokenTitle) {
        this.mTokenTitle = TokenTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property id 3 hear about the change before executeBindings rewrites the
        // label.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock keeps a title set during the update for the following pass.
            mDirtyFlags = 0;
        }
        java.lang.String tokenTitle = mTokenTitle;
        // Example: after setTokenTitle, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the label
        // gets the new text, even when that text is null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tokenTitleLabel, tokenTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tokenTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
