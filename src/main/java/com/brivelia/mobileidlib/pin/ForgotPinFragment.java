/*
 * Full-screen dialog offering to continue or cancel after a forgotten PIN. It reports the chosen
 * button to whoever shows it through the Fragment Result API. show attaches it to the parent's
 * child fragment manager under REQUEST_KEY, so the parent reads the result on that manager with
 * that key and checks the bundle with isContinueButtonResult.
 */
package com.brivelia.mobileidlib.pin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;

import dagger.android.support.DaggerDialogFragment;

import javax.inject.Inject;

public class ForgotPinFragment extends DaggerDialogFragment {

    private static final String LOG_TAG = "ForgotPinFragment";
    public static final String REQUEST_KEY = "ForgotPinFragment.requestKey";
    public static final String KEY_BUTTON_ID = "ForgotPinFragment.buttonId";

    @Inject
    protected Logger logger;

    @Override
    public int getTheme() {
        return R.style.AppTheme_FullscreenDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.pin_forgot_frag, container, false);
        getArguments();

        BaseFragment.setupToolbar(root, R.id.pin_forgot_toolbar, false, null);

        root.<Button>findViewById(R.id.pin_forgot_button_continue).setOnClickListener(v -> handleOnClick(R.id.pin_forgot_button_continue));
        root.<Button>findViewById(R.id.pin_forgot_button_cancel).setOnClickListener(v -> handleOnClick(R.id.pin_forgot_button_cancel));

        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Closing without a button, such as with the back key, is reported as the cancel button.
        setResult(R.id.pin_forgot_button_cancel);
    }

    private void handleOnClick(int id) {
        // A button click reports its own id here; onCancel covers the other ways the dialog can
        // close.
        setResult(id);
        dismiss();
    }

    private void setResult(int id) {
        logger.log(LOG_TAG, "setResult: " + id);

        Bundle result = new Bundle();
        result.putInt(KEY_BUTTON_ID, id);
        // The dialog was shown on the parent's child fragment manager, so this result goes to that
        // manager.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }

    public static boolean isContinueButtonResult(Bundle result) {
        // A bundle without the key reads as 0, which never equals a resource id, so it counts as
        // not continue.
        int resultId = result.getInt(KEY_BUTTON_ID);
        return resultId == R.id.pin_forgot_button_continue;
    }

    public static boolean show(Fragment parent) {
        FragmentManager manager = parent.getChildFragmentManager();
        // The tag doubles as a guard: while a dialog with it is present, no second one is shown
        // and false is returned.
        Fragment existingFrag = manager.findFragmentByTag(REQUEST_KEY);
        if (existingFrag != null) {
            return false;
        }
        ForgotPinFragment dialog = new ForgotPinFragment();
        dialog.setArguments(new Bundle());
        dialog.show(manager, REQUEST_KEY);
        return true;
    }

}
