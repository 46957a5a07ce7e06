/*
 * Fullscreen confirmation dialog that shows a hint text as a title plus a bullet list and reports
 * which of its two buttons was pressed. show() attaches it to a host fragment's child manager
 * under the tag REQUEST_KEY. A click sets a fragment result on this dialog's parent manager, which
 * is that same child manager. The result is keyed by REQUEST_KEY and carries the button id under
 * KEY_BUTTON_ID, and then the dialog dismisses itself. The host therefore has to register its
 * listener on its own child fragment manager.
 */
package com.brivelia.mobileidlib.obtaincredentials;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.widget.LayoutHelper;

import dagger.android.support.DaggerDialogFragment;

import javax.inject.Inject;

public class ObtainCredentialsConfirmFragment extends DaggerDialogFragment {
    private static final String LOG_TAG = "ObtainCredentialsConfirmFragment";

    /**
     * Serves both as the fragment result key and as the tag the dialog is shown with, so show()
     * can find an instance that is already attached.
     */
    public static final String REQUEST_KEY = LOG_TAG + ".requestKey";
    public static final String KEY_BUTTON_ID = LOG_TAG + ".buttonId";

    @Inject
    protected Logger logger;

    @Override
    public int getTheme() {
        return R.style.AppTheme_FullscreenDialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.obtain_credentials_confirm_frag, container, false);

        BaseFragment.setupToolbar(root, R.id.obtain_credentials_confirm_toolbar, false, null);

        // Only the first line of the hint goes to the title. For "Title\nItem A\nItem B" the title
        // is "Title", and a text without a newline becomes the title whole.
        String hintText = getString(R.string.obtainCredentialsConfirmHint);
        ((TextView) root.findViewById(R.id.obtain_credentials_confirm_items_title))//
                .setText(hintText.split("\n")[0]);

        // The full hint text, first line included, is handed to the list builder together with the
        // bullet item layout.
        LayoutHelper.createListGroup(requireContext(), inflater, container, //
                root.findViewById(R.id.obtain_credentials_confirm_items), //
                R.layout.layout_list_item_bullet_oval, 4, hintText, 1, false); //

        root.findViewById(R.id.obtain_credentials_confirm_button_ok).setOnClickListener(//
                v -> handleOnClick(R.id.obtain_credentials_confirm_button_ok));

        root.findViewById(R.id.footer_button_cancel).setOnClickListener(//
                v -> handleOnClick(R.id.footer_button_cancel));

        return root;
    }

    /**
     * Sends the clicked button's id to the host and closes the dialog. The host compares the id
     * against the OK button to tell confirm from cancel.
     */
    private void handleOnClick(@IdRes int buttonId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BUTTON_ID, buttonId);

        FragmentManager fragmentManager = getParentFragmentManager();
        fragmentManager.setFragmentResult(REQUEST_KEY, bundle);

        dismiss();
    }

    public static boolean show(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        // Returns false without adding a second dialog when one with this tag is already attached,
        // and true once a new one is shown.
        if (fragmentManager.findFragmentByTag(REQUEST_KEY) != null) {
            return false; // already shown
        }

        ObtainCredentialsConfirmFragment frag = new ObtainCredentialsConfirmFragment();
        frag.show(fragmentManager, REQUEST_KEY);

        return true;
    }
}
