package com.brivelia.mobileidlib.dialogs;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Generic modal dialog
 */
public class ModalDialog {

    private FragmentActivity activity;
    /**
     * Shared by every ModalDialog instance because it is static. It counts dialogs shown through
     * show() and lowers only when a subscription is disposed. It is used only to log when more
     * than one dialog is active.
     */
    private static int inProgress = 0;
    private static final String MODAL_DIALOG_TAG = "ModalDialog";

    public ModalDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Show a modal dialog with a single button.
     *
     * @param title   of dialog
     * @param message of dialog
     * @param tag     for track dialog in App
     * @return a completable which completes when the dialog is closed
     */
    public Completable show(String title, String message, String tag) {
        // Single-button form: the Boolean result is dropped, so callers only learn that the dialog
        // was closed.
        return show(title, message, null, null, tag).ignoreElement();
    }

    /**
     * Show a generic modal dialog.
     *
     * @param title          of dialog
     * @param message        of dialog
     * @param positiveButton of dialog
     * @param negativeButton of dialog
     * @param tag            for track dialog in App
     * @return a single, to true when press positiveButton (or the only button when there is no positiveButton),
     * false if press negative
     */
    public Single<Boolean> show(String title, String message, String positiveButton, String negativeButton, String tag) {
        // TODO should control race condition to show multiples modals at same time
        return Single.create(emitter -> {
            ModalDialogFragment dialog = ModalDialogFragment.newInstance(title, message, positiveButton, negativeButton);
            // A null tag falls back to a fixed tag, so the fragment manager always gets a non-null
            // tag.
            show(dialog, tag != null ? tag : "generic_dialog_tag", emitter::onSuccess);
            // Disposing the subscriber closes the dialog and lowers the shared counter.
            emitter.setCancellable(() -> dismiss(dialog));
        });
    }

    /**
     * Show a generic modal error dialog based on exception.
     *
     * @param throwable that use create dialog
     * @return Single to true when the user closes the dialog with its only button
     */
    public Single<Boolean> show(Throwable throwable) {
        // TODO should control race condition to show multiples modals at same time
        return Single.create(emitter -> {
            Log.e("generic_error_tag", throwable.getLocalizedMessage(), throwable);
            // Title and message come from string resources named after the exception class.
            ModalDialogFragment dialog = ModalDialogFragment.newInstance(activity, throwable);
            show(dialog, "generic_error_tag", emitter::onSuccess);
            emitter.setCancellable(() -> dismiss(dialog));
        });
    }

    /**
     * The activity is the lifecycle owner, so results reach onSuccess only while it is started,
     * and the observer is dropped when it is destroyed.
     */
    private void show(ModalDialogFragment dialog, String tag, Observer<Boolean> onSuccess) {
        inProgress++;
        if (inProgress > 1) {
            Log.e(MODAL_DIALOG_TAG, "Multiples modal dialog active");
        }
        // Back press and outside touches cannot close the dialog, so the Single settles only
        // through a button or disposal.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), tag);
        dialog.getResult().observe(activity, onSuccess);
    }

    private void dismiss(ModalDialogFragment dialog) {
        inProgress--;
        dialog.dismiss();
    }
}
