/*
 * Holds direct references to the views of the document reader screen, so screen code can use them
 * without looking views up. Each field is final and set once by the constructor, which an
 * implementing subclass calls with the views found in the inflated layout. The two document type
 * rows are LayoutDocTypeRadioBinding objects, so their inner views are reached through those
 * bindings and not through the root view.
 */
package com.brivelia.mobileidlib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding class for layout document_reader_frag. The layout has no variables; the two included
 * document type rows are bound as child bindings.
 */
public abstract class DocumentReaderFragBinding extends ViewDataBinding {
    /**
     * A ConstraintLayout Guideline; it only serves as a constraint reference and draws nothing.
     */
    @NonNull
    public final Guideline centerGuideline;
    @NonNull
    public final Button documentReaderButtonContinue;
    @NonNull
    public final ConstraintLayout documentReaderContainer;
    @NonNull
    public final View documentReaderFooter;
    @NonNull
    public final ConstraintLayout documentReaderMain;
    @NonNull
    public final TextView documentReaderMessage;
    /**
     * Included document type row held as a child binding, paired with documentReaderRadioPassport
     * below.
     */
    @NonNull
    public final LayoutDocTypeRadioBinding documentReaderRadioEid;
    @NonNull
    public final ConstraintLayout documentReaderRadioLayout;
    @NonNull
    public final LayoutDocTypeRadioBinding documentReaderRadioPassport;
    @NonNull
    public final TextView documentReaderTitle;
    @NonNull
    public final MaterialToolbar documentReaderToolbar;
    @NonNull
    public final ImageView imagePresentDocument;

    /**
     * Arguments come in the same order as the fields. Each is expected to be non-null, as the
     * NonNull fields declare.
     */
    protected DocumentReaderFragBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline centerGuideline,
        Button documentReaderButtonContinue, ConstraintLayout documentReaderContainer, View documentReaderFooter,
        ConstraintLayout documentReaderMain, TextView documentReaderMessage, LayoutDocTypeRadioBinding documentReaderRadioEid,
        ConstraintLayout documentReaderRadioLayout, LayoutDocTypeRadioBinding documentReaderRadioPassport,
        TextView documentReaderTitle, MaterialToolbar documentReaderToolbar, ImageView imagePresentDocument) {
        // The superclass constructor must run first, as Java requires. It receives the binding
        // component, root view and local field count unchanged, and the view fields are assigned
        // only afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.centerGuideline = centerGuideline;
        this.documentReaderButtonContinue = documentReaderButtonContinue;
        this.documentReaderContainer = documentReaderContainer;
        this.documentReaderFooter = documentReaderFooter;
        this.documentReaderMain = documentReaderMain;
        this.documentReaderMessage = documentReaderMessage;
        this.documentReaderRadioEid = documentReaderRadioEid;
        this.documentReaderRadioLayout = documentReaderRadioLayout;
        this.documentReaderRadioPassport = documentReaderRadioPassport;
        this.documentReaderTitle = documentReaderTitle;
        this.documentReaderToolbar = documentReaderToolbar;
        this.imagePresentDocument = imagePresentDocument;
    }
}
