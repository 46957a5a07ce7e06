/*
 * Concrete binding for the text-only token information layout: it maps three view slots and writes
 * the stored title into the title label. setTokenTitle stores the value, sets bit 0x1, notifies
 * listeners and requests a rebind. invalidateAll sets 0x2, and executeBindings copies and clears
 * the bits and updates the label if either bit was set. Nothing is observed, so onFieldChange
 * returns false for every input.
 */
package com.brivelia.mobileidlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivelia.mobileidlib.R;

public class LayoutTokenInfoTextBindingImpl extends LayoutTokenInfoTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The info label (slot 2) is found by id; the root (slot 0) and the title label (slot 1)
        // are found by tag.
        sViewsWithIds.put(R.id.token_info_label, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutTokenInfoTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutTokenInfoTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 fills tokenInfoLabel and slot 1 fills tokenTitleLabel, matching the constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags are cleared on the two views that were matched by tag.
        this.mboundView0.setTag(null);
        this.tokenTitleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the title label to be rewritten on the next pass even if no title
                // was ever set, in which case it receives null.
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
        // Id 3 sets the title; any other id returns false.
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
        // Property id 3 is the same id that setVariable accepts.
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
        // Bits set by a concurrent setter after the copy stay set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tokenTitle = mTokenTitle;
        // Example: after invalidateAll alone, dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so the
        // label is set to the current mTokenTitle.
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
