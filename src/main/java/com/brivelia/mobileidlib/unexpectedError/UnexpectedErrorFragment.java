/*
 * Shows an error screen with a report label built from the view model's instance id and a restart
 * button, and restarts the app when the view model's state says so. A button click only calls
 * restart on the view model; the view model's LiveData state is observed and each value goes to
 * render. render enables the button only for the Idle state; on a Restart state it calls reset on
 * the view model, starts the splash activity in a cleared new task and then ends the process.
 * onResume also calls reset each time the screen comes back.
 */
package com.brivelia.mobileidlib.unexpectedError;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.splash.SplashScreenActivity;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import javax.inject.Inject;

public class UnexpectedErrorFragment extends BaseFragment<UnexpectedErrorViewModel> {

    private TextView textViewReportId;
    private Button restartButton;
    private static final String ComponentName = "UnexpectedErrorFragment";

    @Inject
    public UnexpectedErrorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.unexpected_error_frag,
                container, false);
        restartButton = root.findViewById(R.id.unexpectedErrorViewButton);
        restartButton.setOnClickListener(view -> {
            onClickRestartButton();
        });

        // viewModel must be set here, before the label and the observer below read it.
        viewModel = support.getViewModel(UnexpectedErrorViewModel.class);
        String labelWithInstanceId = getResources().getString(R.string.unexpectedErrorViewReportId);
        // The resource text is a format pattern filled with the instance id; with a pattern like
        // "Report %s" and an id of abc the label reads "Report abc".
        labelWithInstanceId = String.format(labelWithInstanceId, viewModel.getInstanceId());
        textViewReportId = root.findViewById(R.id.unexpectedErrorViewReportId);
        textViewReportId.setText(labelWithInstanceId);

        ((UnexpectedErrorViewModel) viewModel).getState().observe(getViewLifecycleOwner(), this::render);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.reset();
    }

    @Override
    protected void render(ViewState vs) {

        // Every non-Idle state disables the button, so it cannot be tapped again while a restart
        // is under way.
        if(vs instanceof UnexpectedErrorViewState.Idle) {
            restartButton.setEnabled(true);
        } else {
            restartButton.setEnabled(false);
            if(vs instanceof UnexpectedErrorViewState.Restart) {
                // Reset comes before restartInstance because that method ends in
                // killCurrentProcess, after which no code of this fragment runs.
                viewModel.reset();
                restartInstance();
            }
        }
    }

    private void onClickRestartButton() {
        viewModel.restart();
    }

    private void restartInstance() {
        Intent startingIntent = new Intent(getActivity(), SplashScreenActivity.class);
        startingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK // Start in a new task
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_CLEAR_TASK); // Clear any existing task before starting
        // The finish and start requests are issued before killCurrentProcess, which has to stay
        // last because it ends this process.
        getActivity().finish();
        getActivity().startActivity(startingIntent);
        killCurrentProcess();
    }

    private void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);

    }

}
