/*
 * Shows a form where the user types a free-text error description and sends it, with Cancel and
 * Send buttons and a line showing the instance id. onCreateView wires the buttons, obtains the
 * ErrorReportingViewModel and observes its state. render maps each state to the UI: Loading shows
 * the loading indicator, Done calls restartInstance, and any other state dismisses the indicator
 * and, for Idle, re-enables both buttons. Sending disables the buttons before handing the text to
 * the view model, and onResume resets the state to Idle.
 */
package com.brivelia.mobileidlib.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

/**
 * A Fragment to create a Error Report
 */
public class ErrorReportingFragment extends BaseFragment<ErrorReportingViewModel> {
    private static final String LOG_TAG = "ErrorReportingFragment";

    private Button cancelButton;
    private EditText descriptionField;
    private Button reportButton;

    @Inject
    public ErrorReportingFragment() {
        // Required empty public constructor
    }

    @Override
    public @Nullable
    View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.error_reporting_fragment, container, false);

        descriptionField = view.findViewById(R.id.error_reporting_description);

        cancelButton = view.findViewById(R.id.error_reporting_button_cancel);
        cancelButton.setOnClickListener(v -> onClickCancelButton());

        reportButton = view.findViewById(R.id.error_reporting_button_send);
        reportButton.setOnClickListener(v -> onClickReportButton());

        // The view model must be assigned here, before the id message is formatted and the state
        // is observed below, since both read it.
        viewModel = support.getViewModel(ErrorReportingViewModel.class);

        String idMessage = getResources().getString(R.string.sendErrorIdMessage);
        // sendErrorIdMessage is used as a format pattern whose placeholder receives the id
        // returned by the view model.
        String message = String.format(idMessage, viewModel.getInstanceId());
        TextView messageIdView = view.findViewById(R.id.error_reporting_message_id);
        messageIdView.setText(message);

        // Observing with the view lifecycle owner stops updates once the view is destroyed, so
        // render is not called for a dead view.
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        logger.debug(LOG_TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        BaseFragment.setupToolbarWithNavController(view, R.id.error_reporting_toolbar, false)
                .setTitle(R.string.sendErrorTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on every resume puts the state back to Idle, which dismisses the indicator and
        // re-enables both buttons through render; a report already sent keeps running and still
        // posts Done later.
        viewModel.reset();
    }

    @Override
    protected void render(ViewState state) {
        logger.log(LOG_TAG, "render: " + state.getClass().getName());
        // Any state that is neither Loading nor Done, including Idle, dismisses the indicator;
        // only Idle also re-enables the buttons that onClickReportButton disabled.
        if (state instanceof ErrorReportingViewState.Loading) {
            support.getLoadingIndicator().show();
        } else if (state instanceof ErrorReportingViewState.Done) {
            // Restart application
            restartInstance();
        } else {
            support.getLoadingIndicator().dismiss();
            if (state instanceof ErrorReportingViewState.Idle) {
                cancelButton.setEnabled(true);
                reportButton.setEnabled(true);
            }
        }
    }

    private void onClickCancelButton() {
        // Resets to Idle before leaving so the next visit starts with enabled buttons, then pops
        // back to the previous destination.
        viewModel.reset();
        NavController navController = Navigation.findNavController(requireView());
        navController.navigateUp();
    }

    private void onClickReportButton() {
        logger.log(LOG_TAG, "ReportPressed");

        // Both buttons are disabled before the report starts, so a second tap cannot send a
        // duplicate report or cancel mid-send; they come back only when an Idle state is rendered.
        cancelButton.setEnabled(false);
        reportButton.setEnabled(false);

        // The description is passed exactly as typed; an empty field still produces a report with
        // an empty message.
        viewModel.report(descriptionField.getText().toString());
    }
}
