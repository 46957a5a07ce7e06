/*
 * Shows a full-screen update dialog in either an optional or a forced form, chosen by a boolean
 * argument, and reports which button closed it as a fragment result. A caller opens it with
 * show(), listens on its own child fragment manager for REQUEST_KEY, and tests the result bundle
 * with isUpdateNowButtonResult(). Choosing "later" also records the postponement through
 * UpdateHelper. Cancelling reports the same id as the update button.
 */
package com.brivelia.mobileidlib.upgrade;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.support.DaggerDialogFragment;

import javax.inject.Inject;

public class UpdateAvailableFragment extends DaggerDialogFragment {

    private static final String LOG_TAG = "UpdateAvailableFragment";

    /**
     * Key under which the result bundle holds the int resource id of the chosen button.
     */
    public static final String KEY_BUTTON_ID = LOG_TAG + ".buttonId";
    /**
     * Serves as both the fragment-result key and the dialog's fragment tag, so show() can tell
     * that an instance is already attached.
     */
    public static final String REQUEST_KEY = LOG_TAG + ".requestKey";
    private static final String ARG_FORCE = LOG_TAG + ".force";

    @Inject protected Logger logger;
    @Inject protected UpdateHelper updateHelper;

    @Override public int getTheme() { return R.style.AppTheme_FullscreenDialog; }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.update_available_frag, container, false);

        final Bundle args = getArguments();
        // Missing arguments give the optional variant.
        final boolean force = args != null && args.getBoolean(ARG_FORCE);

        BaseFragment.setupToolbar(view, R.id.update_available_toolbar, false, null);

        final TextView messageTextView = view.findViewById(R.id.update_available_message);
        messageTextView.setText(force ? R.string.updateAvailableMessageForce : R.string.updateAvailableMessageOptional);

        final Button updateNowButton = view.findViewById(R.id.update_available_button_ok);
        updateNowButton.setOnClickListener(v -> handleOnClick(R.id.update_available_button_ok));
        updateNowButton.setText(force ? R.string.updateButtonUpdateForce : R.string.updateButtonUpdateNow);

        final Button updateLaterButton = view.findViewById(R.id.update_available_button_later);
        updateLaterButton.setOnClickListener(v -> handleOnClick(R.id.update_available_button_later));
        // In the forced variant the later button is gone, so updating is the only choice offered.
        updateLaterButton.setVisibility(force ? View.GONE : View.VISIBLE);

        return view;
    }

    /**
     * Back press or a touch outside counts as choosing to update, so dismissing the dialog never
     * records a postponement.
     */
    @Override public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        setResult(R.id.update_available_button_ok);
    }

    private void handleOnClick(int buttonId) {
        setResult(buttonId);
        dismiss();
    }

    private void setResult(int buttonId) {
        logger.log(LOG_TAG, "setResult: " + buttonId);

        // Only the later choice writes the postponement marker that UpdateHelper.checkForUpdate
        // reads back.
        if (buttonId == R.id.update_available_button_later)
            updateHelper.updateLater();

        final Bundle result = new Bundle();
        result.putInt(KEY_BUTTON_ID, buttonId);
        // The parent manager here is the child manager of the fragment given to show(), so a
        // listener registered there receives this bundle.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }

    static public boolean show(Fragment fragment, boolean force) {
        final FragmentManager fragmentManager = fragment.getChildFragmentManager();

        // Returns false and shows nothing when a dialog with this tag is already attached, which
        // avoids stacked copies.
        if (fragmentManager.findFragmentByTag(REQUEST_KEY) != null)
            return false;

        UpdateAvailableFragment fragObj = new UpdateAvailableFragment();
        final Bundle args = new Bundle();
        args.putBoolean(ARG_FORCE, force);
        fragObj.setArguments(args);
        fragObj.show(fragmentManager, REQUEST_KEY);

        return true;
    }

    static public boolean isUpdateNowButtonResult(Bundle result) {
        // A bundle without the key reads as 0, which matches no resource id, so it counts as not
        // choosing update.
        return result.getInt(KEY_BUTTON_ID) == R.id.update_available_button_ok;
    }
}
