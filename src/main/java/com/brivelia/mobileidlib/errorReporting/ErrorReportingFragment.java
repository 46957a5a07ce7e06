/*
 * Shows a form where the user can describe a problem and then either send it as a forced log
 * report or cancel. Taps on the field, the surrounding layout and the buttons are forwarded to
 * ErrorReportingViewModel. The view model's state comes back through render, which enables or
 * disables the buttons, shows or hides the keyboard, finishes the activity, or sends the report,
 * waits and exits the process. onResume resets the view model each time the screen is shown. The
 * view references are set in onCreateView, and render depends on them being set.
 */
package com.brivelia.mobileidlib.errorReporting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.logs.LogMessageBuilder;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ErrorReportingFragment extends BaseFragment<ErrorReportingViewModel> {

    private static String ComponentName = "ErrorReportingFragment";

    /**
     * The value is in milliseconds because it is passed to Thread.sleep, so the process waits 5
     * seconds after the report is forced before it exits.
     */
    private static int WAIT_FOR_REPORT = 5000;

    private LinearLayout linearLayoutBox;
    private EditText feedbackField;
    private Button reportButton;
    private Button cancelButton;
    private TextView textViewReportId;

    @Inject
    public ErrorReportingFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.error_reporting_frag, container, false);

        linearLayoutBox = root.findViewById(R.id.linearLayout);
        linearLayoutBox.setOnClickListener(v -> onUnfocusEditText());

        feedbackField = root.findViewById(R.id.sendErrorPlaceholder);
        // The field starts out not focusable, so a tap reaches the click listener instead of
        // opening the keyboard. The field only becomes focusable when render receives
        // FocusEditText.
        feedbackField.setFocusable(false);
        feedbackField.setOnClickListener(v -> onFocusEditText());

        cancelButton = root.findViewById(R.id.sendErrorCloseButton);
        cancelButton.setOnClickListener(v -> onClickCancelButton());

        reportButton = root.findViewById(R.id.sendErrorReportButton);
        reportButton.setOnClickListener(v -> onClickReportButton());

        viewModel = support.getViewModel(ErrorReportingViewModel.class);
        // The resource string is a format pattern that is filled in with the view model's instance
        // id.
        String reportIdText = String.format(getResources().getString(R.string.sendErrorIdMessage), viewModel.getInstanceId());
        textViewReportId = root.findViewById(R.id.sendErrorIdMessage);
        textViewReportId.setText(reportIdText);

        // Observing with the view lifecycle owner stops updates to render once the view is
        // destroyed, so render never touches views that are gone.
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        //Every time the fragment is shown the state is reset
        viewModel.reset();
    }


    @Override
    protected void render(ViewState state) {
        //Idle and focus states keep the buttons enabled while the user types
        if (state instanceof ErrorReportingViewState.Idle) {
            cancelButton.setEnabled(true);
            reportButton.setEnabled(true);

            View v = getView();
            hideKeyboard(v);
            return;
        } else if (state instanceof ErrorReportingViewState.FocusEditText) {
            cancelButton.setEnabled(true);
            reportButton.setEnabled(true);

            showKeyboard();
            return;
        }

        // Every other state disables both buttons before it is handled, so the user cannot tap
        // again while a cancel or report is in progress.
        cancelButton.setEnabled(false);
        reportButton.setEnabled(false);

        if (state instanceof ErrorReportingViewState.CancelReporting) {
            viewModel.reset();
            getActivity().finish();
        }

        if (state instanceof ErrorReportingViewState.ReportError) {
            viewModel.reset();

            //Launch log report
            String customMessage = feedbackField.getText().toString();
            // The user's text goes into the log entry under the key "message", and forceReport
            // sends it at once.
            logger.forceReport(ComponentName, new LogMessageBuilder("ErrorReportingDescription").put("message", customMessage).build());
            support.getLoadingIndicator().show();


            // The wait runs on the io scheduler so the main thread stays free to show the loading
            // indicator. Completion comes back on the main thread to dismiss the indicator, and
            // System.exit(0) then ends the whole process.
            Completable.fromAction(() -> Thread.sleep(WAIT_FOR_REPORT))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() ->  {
                        support.getLoadingIndicator().dismiss();
                        System.exit(0);
                    });
        }

        // This check is separate from the ones above, so a state that carries an error is also
        // given to the error handler. errorProcessed is passed as the callback for when the
        // handler is done.
        if (state instanceof ViewState.WithError) {
            support.getErrorHandler().handle(((ViewState.WithError) state).getError(), viewModel::errorProcessed);
        }
    }


    /**
     * The field has to be made focusable and given focus before showSoftInput is called, because
     * the input method attaches to the focused view.
     */
    private void showKeyboard() {
        feedbackField.setFocusableInTouchMode(true);
        feedbackField.setFocusable(true);
        feedbackField.requestFocus();
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(feedbackField, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Removing focusability undoes showKeyboard, so the next tap on the field goes back through
     * its click listener. The keyboard is hidden using the window token of the given view.
     */
    private void hideKeyboard(View v) {
        feedbackField.setFocusableInTouchMode(false);
        feedbackField.setFocusable(false);
        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    private void onClickCancelButton() {
        viewModel.cancel();
    }

    private void onClickReportButton() {
        logger.log(ComponentName, "ReportPressed");
        viewModel.report();
    }

    private void onFocusEditText() {
        viewModel.focusEditText();
    }

    private void onUnfocusEditText() {
        viewModel.unfocusEditText();
    }
}
