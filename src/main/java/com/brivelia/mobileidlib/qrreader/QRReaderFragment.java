/*
 * Screen that runs the QR scanner and turns its view-model states into feedback and navigation.
 * The view model is fetched in onCreateView, observed with the view lifecycle, and started in
 * onViewCreated with the navigation argument. newImageAnalyzer connects a BarcodeAnalyzer to that
 * view model and the overlay. A Detected state beeps, vibrates and then either shows a toast or
 * posts the value. A QRReaderResult state stops the analyzer, sends the result to the requester
 * and navigates back up.
 */
package com.brivelia.mobileidlib.qrreader;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.fcm.NotificationsHelper;
import com.brivelia.mobileidlib.mlkit.MlKitBaseFragment;
import com.brivelia.mobileidlib.mlkit.MlKitImageAnalyzer;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

@ActivityScoped
public class QRReaderFragment extends MlKitBaseFragment<QRReaderViewModel> {
    private static final String LOG_TAG = "QRReaderFragment";

    private ToneGenerator toneGenerator;

    @Inject
    public QRReaderFragment() {
    }

    @Override
    protected MlKitImageAnalyzer newImageAnalyzer() {
        return new BarcodeAnalyzer(logger, viewModel, graphicOverlay);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // System back cancels with true, while the toolbar's navigation button cancels with false.
        overrideOnBackPressed(() -> {
            viewModel.cancel(true);
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned here, before onViewCreated calls start on it.
        viewModel = support.getViewModel(QRReaderViewModel.class);
        View root = createView(inflater, container, R.layout.qr_reader_frag);
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarWithNavController(view, R.id.qr_reader_toolbar, true)
                .setNavigationOnClickListener(v -> {
                    viewModel.cancel(false);
                });

        QRReaderFragmentArgs args = QRReaderFragmentArgs.fromBundle(getArguments());
        // The arguments bundle must carry qrReaderArgs, or fromBundle throws.
        viewModel.start(args.getQrReaderArgs());
    }

    @Override
    protected void render(ViewState state) {
        logger.log(LOG_TAG, "render: " + state);
        // Any open dialog and the loading indicator are dismissed on every state, including Idle.
        support.modalDialogDismiss();
        support.getLoadingIndicator().dismiss();
        if (state instanceof QRReaderViewState.Idle) {
        } else if (state instanceof QRReaderViewState.Detected) {
            QRReaderViewState.Detected detected = (QRReaderViewState.Detected) state;
            // Resetting to Idle first keeps the same Detected state from being handled twice, for
            // example when the observer is attached again.
            viewModel.setState(new QRReaderViewState.Idle());
            playSound();
            NotificationsHelper.vibrate(requireContext(), 500);
            // A null value only shows the invalid-QR toast, and no result is posted.
            if (detected.qrValue == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.qrScannerInvalidQR), Toast.LENGTH_SHORT).show();
            } else {
                viewModel.postResult(detected.qrValue);
            }
        } else if (state instanceof QRReaderViewState.QRReaderResult) {
            QRReaderViewState.QRReaderResult result = (QRReaderViewState.QRReaderResult) state;
            viewModel.setState(new QRReaderViewState.Idle());
            // Stops the analyzer before leaving, so no further frames are scanned.
            stopImageAnalyzer();
            // The result is sent under the caller's request key, taken from the arguments, before
            // navigating up.
            setFragmentResult(QRReaderViewState.QRReaderResult.class, result.args.getRequestKey(), result);
            NavController navController = Navigation.findNavController(requireView());
            navController.navigateUp();
        }
    }

    @Override
    public void onDestroyView() {
        // The tone generator is released with the view and created again on the next beep.
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.onDestroyView();
    }

    private void playSound() {
        if (toneGenerator == null) {
            // Created lazily on the first beep, at full notification volume.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
    }
}
