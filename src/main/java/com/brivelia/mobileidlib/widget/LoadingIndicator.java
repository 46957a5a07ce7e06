/*
 * Shows a loading layout over an activity's content while a dialog covers the window. show
 * inflates the layout into the content root, optionally fades in a message, and opens a
 * non-cancelable Dialog. dismiss removes the layout and closes that dialog. overlayDialog doubles
 * as the visible flag, so a repeated show or dismiss is ignored until the other call runs.
 */
package com.brivelia.mobileidlib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.brivelia.mobileidlib.R;

public class LoadingIndicator {

    private Activity activity;
    private Dialog overlayDialog;

    public LoadingIndicator(Activity activity) {
        this.activity = activity;
    }

    public void setVisible(boolean visible) {
        if (visible)
            this.show();
        else
            this.dismiss();
    }

    public void show() {
        this.show(null);
    }

    public void show(String text) {
        if (overlayDialog != null) { //Avoid previous call until it's dismissed.
            return;
        }
        this.disableUserInteraction();

        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View.inflate(activity, R.layout.layout_loading, root);

        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(200);
        anim.setFillBefore(true);

        // The label is looked up through the activity, so this relies on R.id.progressText being
        // unique in the window.
        final TextView progressText = (TextView) activity.findViewById(R.id.progressText);
        if (text != null) {
            progressText.setText(text);
            progressText.startAnimation(anim);
        } else {
            progressText.setAlpha(0.0f);
        }
    }

    public void dismiss() {
        if (overlayDialog == null) { //Avoid dismiss call if there's no overlay.
            return;
        }
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(200);
        anim.setFillAfter(true);
        final TextView progressText = (TextView) activity.findViewById(R.id.progressText);
        progressText.startAnimation(anim);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Removes whatever view is last in the content root, which relies on the loading layout
        // still being the last child added since show.
        root.removeViewAt(root.getChildCount() - 1);
        this.enableUserInteraction();
    }

    private void disableUserInteraction() {
        // setCancelable(false) keeps a back press from closing the dialog, so only dismiss ends
        // the overlay.
        overlayDialog = new Dialog(activity, android.R.style.Theme_Panel);
        overlayDialog.setCancelable(false);
        overlayDialog.show();
    }

    private void enableUserInteraction() {
        overlayDialog.dismiss();
        overlayDialog = null;
    }

}
