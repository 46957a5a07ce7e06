/*
 * Camera screen that scans a document for its access key and returns the outcome to the screen
 * that opened it. The view model is started with the navigation arguments, and the analyzer posts
 * found keys into it. render stops the camera and shows a confirmation dialog. The answer either
 * forwards the result under the caller's request key or restarts the camera. The manual-entry form
 * answers through the same onFragmentResult handler.
 */
package com.brivelia.mobileidlib.document;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.MessageDialogFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.mlkit.MlKitBaseFragment;
import com.brivelia.mobileidlib.mlkit.MlKitImageAnalyzer;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

@ActivityScoped
public class DocumentOcrFragment extends MlKitBaseFragment<DocumentOcrViewModel> {

    private final static String ComponentName = "DocumentOcrFragment";
    /**
     * The dialog is shown with this fragment as host, so its answer arrives on the child manager;
     * the form's answer arrives on the parent manager.
     */
    private final static String REQUEST_KEY_DATA_CONFIRM = ComponentName + ".requestKeyDataConfirm";
    private final static String REQUEST_KEY_MANUAL_INPUT = ComponentName + ".requestKeyManualInput";

    @Inject
    public DocumentOcrFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back goes through the view model so that the caller still receives a cancelled result,
        // with navigateBack set.
        overrideOnBackPressed(() -> viewModel.cancel(true));

        getParentFragmentManager()
                .setFragmentResultListener(REQUEST_KEY_MANUAL_INPUT, this, this::onFragmentResult);

        getChildFragmentManager()
                .setFragmentResultListener(REQUEST_KEY_DATA_CONFIRM, this, this::onFragmentResult);

        checkCameraPermission();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The view model must be assigned here, before onViewCreated calls start on it.
        viewModel = support.getViewModel(DocumentOcrViewModel.class);
        View view = createView(inflater, container, R.layout.document_ocr_frag);

        // The state survives view recreation, while this observer is tied to the view. A new
        // observer receives the latest state again, which is why handled states are reset to Idle.
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        Button manualInput = view.findViewById(R.id.document_ocr_manual_button);
        manualInput.setOnClickListener(v -> {
            DocumentOcrArgs args = viewModel.getArgs();
            // The form reuses this request's flags but answers under REQUEST_KEY_MANUAL_INPUT, so
            // its result comes back here rather than going to the original caller.
            DocumentFormArgs formArgs = new DocumentFormArgs(
                    REQUEST_KEY_MANUAL_INPUT,
                    args.isPassport(),
                    args.setDateOfBirth()
            );
            Navigation.findNavController(requireView()).navigate(
                    DocumentOcrFragmentDirections.navDocumentOcrToForm(formArgs));
        });

        Button cancel = view.findViewById(R.id.footer_button_cancel);
        cancel.setOnClickListener(v -> viewModel.cancel(false));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View toolbar = setupToolbarWithNavController(view, R.id.document_ocr_toolbar, false);
        toolbar.setVisibility(View.GONE);

        DocumentOcrFragmentArgs args = DocumentOcrFragmentArgs.fromBundle(getArguments());
        // The analyzer and the manual button both read these args. Until start runs, the analyzer
        // ignores every recognition result.
        viewModel.start(args.getDocumentOcrArgs());
    }

    @Override
    protected MlKitImageAnalyzer newImageAnalyzer() {
        return new DocumentOcrAnalyzer(logger, viewModel, graphicOverlay);
    }

    /**
     * The launcher is registered as a field initializer, because Activity Result launchers must be
     * registered before the fragment is created. The grant result is only logged.
     */
    private final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> {
                        logger.log(ComponentName, "cameraPermissionLauncher: isGranted: " + isGranted);
                    });

    private void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {

        logger.log(ComponentName, "onFragmentResult: " + requestKey);

        if (REQUEST_KEY_MANUAL_INPUT.equals(requestKey)) {

            DocumentFormViewState.DocumentFormResult formResult =
                    getFragmentResult(DocumentFormViewState.DocumentFormResult.class, result);

            if (formResult.bacKey != null) {
                // A typed key follows the same postResult path as a scanned one.
                viewModel.postResult(formResult.bacKey);
            }
            else if (!formResult.isNavigateBack()) {
                viewModel.cancel(false);
            }
        }
        else if (REQUEST_KEY_DATA_CONFIRM.equals(requestKey)) {

            // The state is read before the reset so the confirmed result is still available. The
            // reset itself keeps a re-delivered state from opening the dialog again.
            ViewState state = viewModel.getState().getValue();
            viewModel.setState(new DocumentOcrViewState.Idle());

            if (state instanceof DocumentOcrViewState.DocumentOcrResult) {
                DocumentOcrViewState.DocumentOcrResult ocrResult = (DocumentOcrViewState.DocumentOcrResult) state;

                // On confirm, the result goes to the caller and this screen closes. Any other
                // answer, or a state that is not a result, restarts the camera below.
                if (MessageDialogFragment.isPositiveButtonResult(result)) {
                    setFragmentResult(
                            DocumentOcrViewState.DocumentOcrResult.class,
                            ocrResult.args.getRequestKey(),
                            ocrResult);
                    Navigation.findNavController(requireView()).navigateUp();
                    return;
                }
            }

            // render stopped the analyzer when the dialog opened, so binding the camera again
            // resumes scanning.
            bindCameraProvider();
        }
    }

    @Override
    protected void render(ViewState state) {
        logger.log(ComponentName, "render: " + state);
        // Dialogs and the loading indicator are dismissed on every state change, Idle included.
        support.modalDialogDismiss();
        support.getLoadingIndicator().dismiss();

        if (state instanceof DocumentOcrViewState.Idle) {
            return;
        }

        if (state instanceof DocumentOcrViewState.DocumentOcrResult) {

            DocumentOcrViewState.DocumentOcrResult result = (DocumentOcrViewState.DocumentOcrResult) state;
            stopImageAnalyzer();

            if (result.isCancelled()) {
                // The state is reset before forwarding, so a re-delivered state cannot return the
                // cancellation twice.
                viewModel.setState(new DocumentOcrViewState.Idle());

                setFragmentResult(
                        DocumentOcrViewState.DocumentOcrResult.class,
                        result.args.getRequestKey(),
                        result);
                Navigation.findNavController(requireView()).navigateUp();
                return;
            }

            // The positive button confirms the data, and the negative button asks to present the
            // document again. The answer returns to onFragmentResult under
            // REQUEST_KEY_DATA_CONFIRM.
            MessageDialogFragment.show(
                    this, REQUEST_KEY_DATA_CONFIRM, MessageDialogFragment.LAYOUT_STYLE_CUSTOM_FULLSCREEN,
                        getString(R.string.identityDocDataTitle),
                        result.formatMessage(getResources()),
                        getString(R.string.actionConfirm),
                        getString(R.string.identityDocActionPresentAgain));
        }
    }

    private void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA);
        }
    }
}
