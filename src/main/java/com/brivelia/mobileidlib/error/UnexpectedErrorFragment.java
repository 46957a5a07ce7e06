/*
 * Shows the unexpected-error screen with the instance id and a restart button. onCreateView wires
 * the button, obtains the UnexpectedErrorViewModel and observes its state. render enables the
 * button only in Idle, disables it in every other state, and on Restart resets the view model and
 * restarts the instance. Clicking the button asks the view model to restart, and onResume resets
 * it to Idle.
 */
package com.brivelia.mobileidlib.error;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

/**
 * A Fragment to view unexpected errors
 */
public class UnexpectedErrorFragment extends BaseFragment<UnexpectedErrorViewModel> {
    private static final String LOG_TAG = "UnexpectedErrorFragment";

    private Button restartButton;

    @Inject
    public UnexpectedErrorFragment() {
        // Required empty public constructor
    }

    @Override
    public @Nullable
    View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unexpected_error_fragment, container, false);

        restartButton = view.findViewById(R.id.unexpectedErrorViewButton);
        restartButton.setOnClickListener(v -> onClickRestartButton());

        // The view model must be assigned here, before the id message is formatted and the state
        // is observed below, since both read it.
        viewModel = support.getViewModel(UnexpectedErrorViewModel.class);

        String idMessage = getResources().getString(R.string.unexpectedErrorViewReportId);
        // unexpectedErrorViewReportId is used as a format pattern whose placeholder receives the
        // id returned by the view model.
        String message = String.format(idMessage, viewModel.getInstanceId());
        TextView messageIdView = view.findViewById(R.id.unexpectedErrorViewReportId);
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
        BaseFragment.setupToolbarWithNavController(view, R.id.unexpected_error_toolbar, false)
                .setTitle(R.string.unexpectedErrorViewTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on resume leaves the button enabled whenever the screen comes back into view.
        viewModel.reset();
    }

    @Override
    protected void render(ViewState state) {
        if (state instanceof UnexpectedErrorViewState.Idle) {
            restartButton.setEnabled(true);
        } else {
            // Every state other than Idle disables the button, which keeps a second tap from
            // requesting another restart.
            restartButton.setEnabled(false);
            if (state instanceof UnexpectedErrorViewState.Restart) {
                // Reset comes before restartInstance so a new observer of the state receives Idle
                // rather than Restart again and does not start a second restart.
                viewModel.reset();
                restartInstance();
            }
        }
    }

    private void onClickRestartButton() {
        // The button is disabled by render only after the view model publishes a state other than
        // Idle.
        viewModel.restart();
    }
}
