/*
 * Concrete binding for the document-type radio layout: it maps four view slots and pushes the
 * stored drawable and text into the image and text views. Each setter stores its value, sets a
 * dirty bit, notifies listeners and requests a rebind. executeBindings later copies and clears the
 * bits and updates only the views whose own bit, or the full-refresh bit 0x4, is set. No fields
 * are observed, so onFieldChange returns false for every input.
 */
package com.brivelia.mobileidlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivelia.mobileidlib.R;

public class LayoutDocTypeRadioBindingImpl extends LayoutDocTypeRadioBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the radio button (slot 3) is found by id; slots 0 to 2 are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.doc_type_radio_button, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutDocTypeRadioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutDocTypeRadioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is watched, which matches onFieldChange below.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags on the image, text and root views are cleared after mapping, since those views
        // were matched by tag.
        this.docTypeRadioImage.setTag(null);
        this.docTypeRadioText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 forces both views to refresh on the next executeBindings, as both masks 0x5
                // and 0x6 contain it.
                mDirtyFlags = 0x4L;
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
        // Id 1 maps to the drawable and id 2 to the text. A value of the wrong type throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            setDocTypeImage((android.graphics.drawable.Drawable) variable);
        }
        else if (2 == variableId) {
            setDocTypeText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDocTypeImage(@Nullable android.graphics.drawable.Drawable DocTypeImage) {
        // The field is written before the bit is set, so the pass that sees the bit reads the new
        // drawable.
        this.mDocTypeImage = DocTypeImage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id that setVariable accepts for the image.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setDocTypeText(@Nullable String DocTypeText) {
        this.mDocTypeText = DocTypeText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
            // Copying and clearing under the lock keeps any bit set by a concurrent setter for the
            // following pass.
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable docTypeImage = mDocTypeImage;
        java.lang.String docTypeText = mDocTypeText;
        // Example: after only setDocTypeText, dirtyFlags is 0x2. Since 0x2 & 0x5 is 0, the image
        // is left alone; since 0x2 & 0x6 is 0x2, the text is updated.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.docTypeRadioImage, docTypeImage);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docTypeRadioText, docTypeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): docTypeImage
        flag 1 (0x2L): docTypeText
        flag 2 (0x4L): null
    flag mapping end*/
}
