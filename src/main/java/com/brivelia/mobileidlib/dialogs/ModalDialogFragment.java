/*
 * Builds an AlertDialog from a title, a message and button labels stored in the fragment
 * arguments, and reports the user's choice through the LiveData of Boolean returned by getResult.
 * Callers create it with a newInstance factory, show it, then observe getResult. The error factory
 * instead looks up its texts among string resources named after the exception class, with a
 * generic fallback.
 */
package com.brivelia.mobileidlib.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.viewmodel.SingleLiveEvent;

/**
 * A modal dialog config to show information and communicate interactions
 */
public class ModalDialogFragment extends DialogFragment {

    private static final String BUNDLE_TITLE = "title";
    private static final String BUNDLE_MESSAGE = "message";
    private static final String BUNDLE_POSITIVE_BUTTON = "positive_button";
    private static final String BUNDLE_NEGATIVE_BUTTON = "negative_button";


    /**
     * Single source of the outcome, shared by the click lambdas set up in onCreateDialog and by
     * getResult.
     */
    private final SingleLiveEvent<Boolean> result = new SingleLiveEvent<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String title = arguments.getString(BUNDLE_TITLE);
        String message = arguments.getString(BUNDLE_MESSAGE);
        String positiveText = arguments.getString(BUNDLE_POSITIVE_BUTTON);
        String negativeText = arguments.getString(BUNDLE_NEGATIVE_BUTTON);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // The negative button is always added. Its label falls back to the okButtonDialog string,
        // and it reports true only when there is no positive label, so it acts as the lone OK
        // button. For example, newInstance(t, m, null, null) shows one button that yields true,
        // while labels "Yes"/"No" yield true for Yes and false for No.
        builder.setNegativeButton(negativeText == null ? getString(R.string.okButtonDialog) : negativeText, (dialog, id) -> result.setValue(positiveText == null));
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, id) -> result.setValue(true));
        }
        return builder.create();
    }

    /**
     * @return a observable data, to true when press positiveButton, false if press negative
     */
    public LiveData<Boolean> getResult() {
        return result;
    }

    public static ModalDialogFragment newInstance(String title, String message) {
        return newInstance(title, message, null, null);
    }

    public static ModalDialogFragment newInstance(String title, String message, String positiveText, String negativeText) {
        ModalDialogFragment fragment = new ModalDialogFragment();
        Bundle data = new Bundle();
        data.putString(BUNDLE_TITLE, title);
        data.putString(BUNDLE_MESSAGE, message);
        data.putString(BUNDLE_POSITIVE_BUTTON, positiveText);
        data.putString(BUNDLE_NEGATIVE_BUTTON, negativeText);
        fragment.setArguments(data);
        return fragment;
    }

    public static ModalDialogFragment newInstance(Context context, Throwable throwable) {
        String exceptionName = throwable.getClass().getSimpleName();

        // Looks up <SimpleName>_title, e.g. IOException_title for an IOException. A result of 0
        // means no such string, and InternalException_title is used instead. The message follows
        // the same rule.
        int titleId = getStringResourceIdByName(exceptionName + "_title");
        String title = context.getString(titleId == 0 ? getStringResourceIdByName("InternalException_title") : titleId);
        int messageId = getStringResourceIdByName(exceptionName + "_message");
        String message = context.getString(messageId == 0 ? getStringResourceIdByName("InternalException_message") : messageId);
        return ModalDialogFragment.newInstance(title, message, null, null);
    }

    /**
     * Reads the static int field of that name on R.string by reflection. Any failure, such as a
     * missing field, yields 0, which callers treat as not found.
     */
    private static int getStringResourceIdByName(String varName) {
        try {
            return R.string.class.getField(varName).getInt(null);
        } catch (Exception ignore) {
            return 0;
        }
    }
}
