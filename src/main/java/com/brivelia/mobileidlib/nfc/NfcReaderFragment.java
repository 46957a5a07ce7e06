/*
 * Runs the screen that waits for an NFC document tap and hands the reading outcome back to the
 * screen that opened it. It reads NfcReaderArgs from its navigation arguments, fills in the image
 * and texts for a passport or an eID, and starts the view model. Reader mode is enabled on resume,
 * by the scan button and after dialogs, and it is disabled on pause. Each view model state goes
 * through render. Adapter-missing and error states open dialogs whose answers come back through
 * onFragmentResult, together with the help dialog's buttons, while a result state is posted as a
 * fragment result before the screen navigates up.
 */
package com.brivelia.mobileidlib.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import dagger.Lazy;

import javax.inject.Inject;

@ActivityScoped
public class NfcReaderFragment extends BaseFragment<NfcReaderViewModel>
{
    private static final String REQUEST_KEY_MESSAGE_ADAPTER_NOT_AVAILABLE = "NfcReaderFragment.adapterNotAvailable";
    private static final String REQUEST_KEY_MESSAGE_READER_ERROR = "NfcReaderFragment.readerError";
    private static final String LOG_TAG = "NfcReaderFragment";

    /**
     * The adapter is resolved only when first needed; onPause treats a null adapter as no NFC
     * hardware and skips disabling.
     */
    @Inject Lazy<NfcAdapter> nfcAdapter;

    private View progressBar;
    private Button buttonScan;

    @Inject
    public NfcReaderFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Back press goes to cancel(true, false); the footer cancel button uses (false, false) and
        // the help dialog's unavailable button uses (false, true).
        overrideOnBackPressed(() -> viewModel.cancel(true, false));

        // Dialogs hosted by this fragment post their results to its child manager, so all three
        // keys are registered there with one shared handler, bound to the fragment's lifecycle
        // rather than the view's.
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_MESSAGE_ADAPTER_NOT_AVAILABLE, this, this::onFragmentResult);
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_MESSAGE_READER_ERROR, this, this::onFragmentResult);
        childFragmentManager.setFragmentResultListener(NfcHelpFragment.REQUEST_KEY, this, this::onFragmentResult);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.nfc_reader_frag, container, false);
        viewModel = support.getViewModel(NfcReaderViewModel.class);
        // Observing with the view's lifecycle stops render calls once the view is destroyed, so
        // the view references used in render stay valid.
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);
        return fragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarWithNavController(view, R.id.nfc_reader_toolbar, false);

        Button buttonCancel = view.findViewById(R.id.footer_button_cancel);
        buttonCancel.setOnClickListener((onClickView) -> viewModel.cancel(false, false));

        progressBar = view.findViewById(R.id.nfc_reader_progress);
        viewModel.getProgressData().observe(getViewLifecycleOwner(), this::setProgress);

        NfcReaderFragmentArgs fragArgs = NfcReaderFragmentArgs.fromBundle(getArguments());
        NfcReaderArgs args = fragArgs.getNfcReaderArgs();
        boolean isPassport = args.isPassport();

        ImageView imageView = view.findViewById(R.id.nfc_reader_image);
        imageView.setImageResource(isPassport ? R.drawable.nfc_scan_passport : R.drawable.nfc_scan_eid);

        TextView title = view.findViewById(R.id.nfc_reader_title);
        title.setText(isPassport ? R.string.nfcReaderTitlePassport : R.string.nfcReaderTitleEid);

        TextView message = view.findViewById(R.id.nfc_reader_message);
        message.setText(isPassport ? R.string.nfcReaderMessagePassport : R.string.nfcReaderMessageEid);

        TextView hint = view.findViewById(R.id.nfc_reader_hint);
        hint.setText(isPassport ? R.string.nfcReaderHintPassport : R.string.nfcReaderHintEid);

        buttonScan = view.findViewById(R.id.nfc_reader_button_scan);
        buttonScan.setOnClickListener((v) -> enableReaderMode());

        Button buttonHelp = view.findViewById(R.id.nfc_reader_button_help);
        buttonHelp.setOnClickListener((v) -> NfcHelpFragment.show(this, isPassport));

        // start is called last, after every view is set up, because the states it triggers may be
        // rendered right away.
        viewModel.start(args);
    }

    private void onFragmentResult(String requestKey, Bundle result)
    {
        logger.log(LOG_TAG, "onFragmentResult: " + requestKey);
        if (NfcHelpFragment.REQUEST_KEY.equals(requestKey)) {
            // getInt gives 0 when the key is missing; that value and the scan button's id both
            // fall through to the final cancel(false, false).
            int actionId = result.getInt(NfcHelpFragment.KEY_BUTTON_ID);
            if (actionId == R.id.nfc_help_button_ok) {
                enableReaderMode();
            }
            else if (actionId == R.id.nfc_help_button_unavailable) {
                viewModel.cancel(false, true);
            }
            else {
                viewModel.cancel(false, false);
            }
        }
        else if (REQUEST_KEY_MESSAGE_ADAPTER_NOT_AVAILABLE.equals(requestKey)) {
            // Idle is stored first so that re-observing the stored state later cannot reopen the
            // adapter dialog; after the settings screen closes, onResume re-enables reader mode.
            viewModel.setState(new NfcReaderViewState.Idle());
            if (MessageDialogFragment.isPositiveButtonResult(result)) {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        }
        else if (REQUEST_KEY_MESSAGE_READER_ERROR.equals(requestKey)) {
            // Dismissing the error dialog resets the state and immediately retries reading.
            viewModel.setState(new NfcReaderViewState.Idle());
            enableReaderMode();
        }
    }

    private void enableReaderMode()
    {
        viewModel.enableReaderMode(getActivity(), nfcAdapter);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        enableReaderMode();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (nfcAdapter.get() != null) {
            logger.log(LOG_TAG, "disableReaderMode");
            nfcAdapter.get().disableReaderMode(getActivity());
        }
    }

    /**
     * The bar is shown only for a positive value; null or 0 hides it.
     */
    private void setProgress(Integer progress)
    {
        progressBar.setVisibility(progress != null && progress > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Every state, including Idle, first dismisses any modal dialog, so only the dialog for the
     * current state can stay open.
     */
    @Override
    protected void render(ViewState state)
    {
        logger.log(LOG_TAG, "render: " + state.getClass().getName());

        support.modalDialogDismiss();

        if (state instanceof NfcReaderViewState.Idle) {
            // NO-OP
            return;
        }

        if (state instanceof NfcReaderViewState.NfcAdapterNotAvailable) {
            MessageDialogFragment.show(this, REQUEST_KEY_MESSAGE_ADAPTER_NOT_AVAILABLE, MessageDialogFragment.LAYOUT_STYLE_CUSTOM_DIALOG,
                    getString(R.string.nfcAdapterNotAvailableTitle),
                    getString(R.string.nfcAdapterNotAvailableMessage),
                    getString(R.string.actionSettings),
                    getString(R.string.actionCancel));
            return;
        }

        if (state instanceof NfcReaderViewState.NfcReaderResult) {
            NfcReaderViewState.NfcReaderResult readerResult = (NfcReaderViewState.NfcReaderResult) state;
            // The state is reset before the result is posted and the screen navigates up, so the
            // same result is not delivered twice if the state is observed again.
            viewModel.setState(new NfcReaderViewState.Idle());
            setFragmentResult(NfcReaderViewState.NfcReaderResult.class, readerResult.getArgs().getRequestKey(), readerResult);
            Navigation.findNavController(requireView()).navigateUp();
            return;
        }

        // Reaching this point means the state is neither Idle, adapter-missing nor a result, so
        // the progress bar is hidden for an error or any other state.
        setProgress(0);

        if (state instanceof NfcReaderViewState.NfcReaderError) {
            NfcReaderViewState.NfcReaderError error = (NfcReaderViewState.NfcReaderError) state;
            // No button labels are passed and the message comes from the error's string id; when
            // the dialog closes, its result triggers the retry in onFragmentResult.
            MessageDialogFragment.show(this, REQUEST_KEY_MESSAGE_READER_ERROR, MessageDialogFragment.LAYOUT_STYLE_CUSTOM_DIALOG,
                    getString(R.string.nfcReaderErrorTitle),
                    getString(error.messageId),
                    null, null);
        }
    }
}
