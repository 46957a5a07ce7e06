/*
 * Wraps the document reader screen's view tree, which holds two copies of the document-type radio
 * layout, one for eID and one for passport. The constructor maps twelve view slots, registers both
 * included bindings as children and calls invalidateAll. executeBindings then gives each child its
 * fixed label and icon and runs the children's own pending bindings. Dirty bits in mDirtyFlags,
 * guarded by this object's lock, record what must be reapplied. invalidateAll, hasPendingBindings
 * and setLifecycleOwner each pass through to both children.
 */
package com.brivelia.mobileidlib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brivelia.mobileidlib.R;

public class DocumentReaderFragBindingImpl extends DocumentReaderFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots, indexed 0 to 11. Slot 1, the radio container, hosts the two includes that
        // land in slots 3 and 4, both inflated from the same radio layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"layout_doc_type_radio", "layout_doc_type_radio"},
            new int[] {3, 4},
            new int[] {R.layout.layout_doc_type_radio,
                R.layout.layout_doc_type_radio});
        // Views listed here are found by id during mapping, so slots 0, 1, 3 and 4 have to be
        // found through tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.document_reader_footer, 2);
        sViewsWithIds.put(R.id.document_reader_toolbar, 5);
        sViewsWithIds.put(R.id.document_reader_main, 6);
        sViewsWithIds.put(R.id.document_reader_title, 7);
        sViewsWithIds.put(R.id.image_present_document, 8);
        sViewsWithIds.put(R.id.document_reader_message, 9);
        sViewsWithIds.put(R.id.center_guideline, 10);
        sViewsWithIds.put(R.id.document_reader_button_continue, 11);
    }

    public DocumentReaderFragBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 12 entries, which the private constructor below casts into
        // the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DocumentReaderFragBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves the two local field ids that onFieldChange receives: 0 for the eID
        // include and 1 for the passport include.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (com.brivelia.mobileidlib.databinding.LayoutDocTypeRadioBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.brivelia.mobileidlib.databinding.LayoutDocTypeRadioBinding) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            , (android.widget.ImageView) bindings[8]
            );
        // The container and the radio layout were matched by tag, so clearing the tag after
        // mapping leaves no leftover marker on them.
        this.documentReaderContainer.setTag(null);
        // Registering the include as a child routes its changes back to this binding's
        // onFieldChange.
        setContainedBinding(this.documentReaderRadioEid);
        this.documentReaderRadioLayout.setTag(null);
        setContainedBinding(this.documentReaderRadioPassport);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x4, so the first executeBindings
        // pushes the fixed texts and icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set here because it is the only bit executeBindings tests; the
                // children are invalidated separately below.
                mDirtyFlags = 0x4L;
        }
        documentReaderRadioEid.invalidateAll();
        documentReaderRadioPassport.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, or pending work in either child, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (documentReaderRadioEid.hasPendingBindings()) {
            return true;
        }
        if (documentReaderRadioPassport.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            // Returns true for any id, even though nothing is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        documentReaderRadioEid.setLifecycleOwner(lifecycleOwner);
        documentReaderRadioPassport.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the include by the order fixed in the constructor; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDocumentReaderRadioEid((com.brivelia.mobileidlib.databinding.LayoutDocTypeRadioBinding) object, fieldId);
            case 1 :
                return onChangeDocumentReaderRadioPassport((com.brivelia.mobileidlib.databinding.LayoutDocTypeRadioBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDocumentReaderRadioEid(com.brivelia.mobileidlib.databinding.LayoutDocTypeRadioBinding documentReaderRadioEid, int fieldId) {
        // Only field id 0 from the include marks it dirty; other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 stands for the eID include. executeBindings does not test it, and
                    // the include's own bindings run on every pass anyway.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDocumentReaderRadioPassport(com.brivelia.mobileidlib.databinding.LayoutDocTypeRadioBinding documentReaderRadioPassport, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 stands for the passport include and is handled the same way as 0x1.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so any bit set while the views are being
        // updated survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after the constructor, dirtyFlags is 0x4, so both includes get their
        // string and drawable. After a change reported only by the eID include, it is 0x1, so this
        // block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.documentReaderRadioEid.setDocTypeText(getRoot().getResources().getString(R.string.identityDocOptionEid));
            this.documentReaderRadioEid.setDocTypeImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.document_type_eid));
            this.documentReaderRadioPassport.setDocTypeText(getRoot().getResources().getString(R.string.identityDocOptionPassport));
            this.documentReaderRadioPassport.setDocTypeImage(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.document_type_passport));
        }
        // Runs each include's pending bindings on every pass, which is how the texts and images
        // set above reach the include's views.
        androidx.databinding.ViewDataBinding.executeBindingsOn(documentReaderRadioEid);
        androidx.databinding.ViewDataBinding.executeBindingsOn(documentReaderRadioPassport);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): documentReaderRadioEid
        flag 1 (0x2L): documentReaderRadioPassport
        flag 2 (0x4L): null
    flag mapping end*/
}
