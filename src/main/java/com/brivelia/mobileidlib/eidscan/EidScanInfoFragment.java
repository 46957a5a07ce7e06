/*
 * Shows a full-screen dialog explaining how to use the eID scanning app, worded for either signing
 * or authentication. show adds at most one instance to the given fragment's child fragment manager
 * and passes the mode in the arguments bundle. Either button reports its id to the parent as a
 * fragment result under REQUEST_KEY and then closes the dialog. Before that, the OK button opens
 * the scanning app, or its store page if the app is not installed.
 */
package com.brivelia.mobileidlib.eidscan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.Logger;
import com.brivelia.mobileidlib.widget.LayoutHelper;

import dagger.android.support.DaggerDialogFragment;

import javax.inject.Inject;

public class EidScanInfoFragment extends DaggerDialogFragment {
    //---------------------------------------------------------------------------------------------
    // DaggerDialogFragment
    @Override
    public int getTheme() {
        return R.style.AppTheme_FullscreenDialog;
    }

    /**
     * Set by EidScanInfoFragment_MembersInjector; only launchEidScan uses it.
     */
    @Inject
    protected Logger logger;

    //---------------------------------------------------------------------------------------------
    // Class

    public static final String REQUEST_KEY = "EidScanInfoFragment.requestKey";
    /**
     * Result bundle key holding the id of the pressed button, either eid_scan_info_button_ok or
     * footer_button_cancel.
     */
    public static final String KEY_BUTTON_ID = "EidScanInfoFragment.buttonId";

    private static final String LOG_TAG = "EidScanInfoFragment";

    private static final String ARG_SIGN_MODE = "EidScanInfoFragment.signMode";

    //---------------------------------------------------------------------------------------------
    // Interface Compoments

    public EidScanInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.eid_scan_info_frag, container, false);

        final Bundle args = getArguments();
        // Missing arguments fall back to authentication mode, so the dialog still works when it is
        // created without show.
        final boolean signMode = args != null && args.getBoolean(ARG_SIGN_MODE);

        BaseFragment.setupToolbar(view, R.id.eid_scan_info_toolbar, false, null);

        String text;

        final Context context = requireContext();

        final ViewGroup items = view.findViewById(R.id.eid_scan_info_items);

        // Three hint lines joined with newlines: the first inserts the store name, and the third
        // differs between sign and auth mode.
        text =
                getString(R.string.eidScanInfoHint1, getString(R.string.eidScanStoreName)) + "\n" +
                        getString(R.string.eidScanInfoHint2) + "\n" +
                        getString(signMode
                                ? R.string.eidScanInfoHint3Sign
                                : R.string.eidScanInfoHint3Auth);

        LayoutHelper.createListGroup(
                context, inflater, container, items,
                R.layout.layout_list_item_bullet_oval,
                2, text,
                0, true);

        view.findViewById(R.id.eid_scan_info_button_ok).setOnClickListener(v -> handleOnClick(R.id.eid_scan_info_button_ok));
        view.findViewById(R.id.footer_button_cancel).setOnClickListener(v -> handleOnClick(R.id.footer_button_cancel));

        return view;
    }

    private void handleOnClick(final int buttonId) {
        if (buttonId == R.id.eid_scan_info_button_ok) {
            launchEidScan();
        }

        // Cancel skips the launch but still reports its id, so the parent learns of every close
        // made through a button.
        final Bundle args = new Bundle();
        args.putInt(KEY_BUTTON_ID, buttonId);

        // The parent manager is the child manager of the fragment passed to show, so a result
        // listener registered there under REQUEST_KEY receives this bundle.
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, args);

        dismiss();
    }

    private void launchEidScan() {
        logger.log(LOG_TAG, "launchEidScan");

        final String packageName = getString(R.string.package_name_eid_scan);

        // try to launch app if is installed...
        final PackageManager manager = requireContext().getPackageManager();
        // null means the app is not installed or has no launchable activity, so the code falls
        // through to the store.
        final Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            try {
                startActivity(launchIntent);
                // Returning here skips the store fallback. A failed start is ignored and also
                // falls through to the store.
                return;
            } catch (Exception ignored) {
            }
        }

        // try to open market client to download the app
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ignored) {
            // Android Market client does not exist on the device. Open the Google Play Store in the browser instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static boolean show(final Fragment fragment, final boolean signMode) {
        final boolean result;

        final FragmentManager manager = fragment.getChildFragmentManager();

        // REQUEST_KEY also serves as the fragment tag, so a second call while the dialog is
        // showing adds nothing and returns false.
        if (manager.findFragmentByTag(EidScanInfoFragment.REQUEST_KEY) == null) {
            final EidScanInfoFragment instance = new EidScanInfoFragment();

            final Bundle args = new Bundle();
            args.putBoolean(ARG_SIGN_MODE, signMode);

            instance.setArguments(args);
            instance.show(manager, REQUEST_KEY);

            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
