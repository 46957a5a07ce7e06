/*
 * Shows a full-screen help dialog over a host fragment with three hint lines and three buttons;
 * the text and the scan label depend on a passport or eID flag passed in the arguments. show
 * attaches it to the host's child fragment manager under REQUEST_KEY. Any button click posts a
 * fragment result back to that same manager under REQUEST_KEY, carrying the clicked view id in
 * KEY_BUTTON_ID, and then dismisses the dialog. The host must register a result listener on its
 * child fragment manager for REQUEST_KEY to receive the choice.
 */
package com.brivelia.mobileidlib.nfc;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.widget.LayoutHelper;

import dagger.android.support.DaggerDialogFragment;

import java.util.List;

import javax.inject.Inject;

public class NfcHelpFragment extends DaggerDialogFragment
{
    /**
     * Used both as the fragment tag and as the result key.
     */
    public static final String REQUEST_KEY = "NfcHelpFragment.requestKey";
    public static final String KEY_BUTTON_ID = "NfcHelpFragment.buttonId";
    private static final String ARG_PASSPORT = "NfcHelpFragment.passport";
    private static final String LOG_TAG = "NfcHelpFragment";

    @Inject
    protected Logger logger;

    /**
     * Returns false without showing anything when a fragment with this tag is already attached, so
     * repeated taps on a help button never stack dialogs; otherwise it returns true.
     */
    public static boolean show(Fragment fragment, boolean isPassport)
    {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        if (fragmentManager.findFragmentByTag(REQUEST_KEY) != null)
            return false;

        NfcHelpFragment fragmentDialog = new NfcHelpFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PASSPORT, isPassport);
        fragmentDialog.setArguments(args);
        fragmentDialog.show(fragmentManager, REQUEST_KEY);
        return true;
    }

    @Override
    public int getTheme()
    {
        return R.style.AppTheme_FullscreenDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.nfc_help_frag, container, false);
        Bundle args = getArguments();
        // Missing arguments fall back to the eID wording.
        boolean isPassport = args != null && args.getBoolean(ARG_PASSPORT);
        BaseFragment.setupToolbar(fragmentView, R.id.nfc_help_toolbar, false, null);

        final Context context = requireContext();
        ViewGroup listItems = fragmentView.findViewById(R.id.nfc_help_items);
        boolean prettyPrint = false;
        int dpMargins = 2;
        int hint1 = isPassport ? R.string.nfcHelpPassportHint1 : R.string.nfcHelpEidHint1;
        int hint2 = isPassport ? R.string.nfcHelpPassportHint2 : R.string.nfcHelpEidHint2;
        int hint3 = isPassport ? R.string.nfcHelpPassportHint3 : R.string.nfcHelpEidHint3;
        // The three hints are joined with newlines into one description for createListGroup, which
        // returns the views it created.
        String description = getString(hint1) + "\n" + getString(hint2) + "\n" + getString(hint3);
        List<View> items = LayoutHelper.createListGroup(context, inflater, container, listItems, R.layout.layout_list_item_bullet_oval, dpMargins, description, 0, prettyPrint);
        // Only the first created item gets the document image; when no items come back, the image
        // step is skipped.
        if (items.size() != 0) {
            View imageItem = items.get(0);
            ImageView imageView = imageItem.findViewById(R.id.list_item_image);
            imageView.setImageResource(R.drawable.nfc_document_logo);
            imageView.setVisibility(View.VISIBLE);
        }

        fragmentView.findViewById(R.id.nfc_help_button_ok).setOnClickListener((view) -> handleOnClick(R.id.nfc_help_button_ok));
        Button buttonScan = fragmentView.findViewById(R.id.nfc_help_button_scan);
        buttonScan.setOnClickListener((view) -> handleOnClick(R.id.nfc_help_button_scan));
        // The scan button is labelled with the other document type: passport mode shows the eID
        // scan label, and eID mode shows the passport one.
        buttonScan.setText(isPassport ? R.string.nfcHelpActionScanEid : R.string.nfcHelpActionScanPassport);

        fragmentView.findViewById(R.id.nfc_help_button_unavailable).setOnClickListener((view) -> handleOnClick(R.id.nfc_help_button_unavailable));

        return fragmentView;
    }

    /**
     * The result is set before dismiss, so the host's listener receives the clicked id, for
     * example R.id.nfc_help_button_ok, even though this dialog is closing.
     */
    private void handleOnClick(int id)
    {
        Bundle result = new Bundle();
        result.putInt(KEY_BUTTON_ID, id);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
        NfcHelpFragment.this.dismiss();
    }
}
