/*
 * Shows a form for a document number, an expiry date and, optionally, a date of birth, writing
 * each edit into DocumentFormViewModel and revalidating after every change. onViewCreated reads
 * the navigation arguments to choose passport or ID texts and to show or hide the birth-date
 * field, then starts the view model. Continue sets a DocumentFormResult state. render reacts to
 * that state by resetting it, publishing the result under the caller's request key and navigating
 * up. The view model is fetched in onCreateView, so everything that uses it later depends on that
 * order.
 */
package com.brivelia.mobileidlib.document;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.anotations.ActivityScoped;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

@ActivityScoped
public class DocumentFormFragment extends BaseFragment<DocumentFormViewModel> {

    private static final String ComponentName = "DocumentFormFragment";
    private static final String TAG_DATE_PICKER = ComponentName + ".DatePicker";

    private Button buttonContinue;
    private TextInputLayout docNumberLayout;

    @Inject
    public DocumentFormFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press cancels with true, whereas the footer Cancel button passes false. The lambda
        // reads viewModel only when invoked, after onCreateView has assigned it.
        overrideOnBackPressed(() -> viewModel.cancel(true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.document_form_frag, container, false);

        viewModel = support.getViewModel(DocumentFormViewModel.class);
        viewModel.getState().observe(getViewLifecycleOwner(), this::render);

        // Placeholder shaped like the date pattern: the pattern is lowercased and every letter
        // becomes a dash, so a pattern such as dd/MM/yyyy would show --/--/----.
        String dateHint = getString(R.string.identityDocDateFormat).toLowerCase().replaceAll("([a-z])", "-");

        Button buttonCancel = root.findViewById(R.id.footer_button_cancel);
        buttonCancel.setOnClickListener(v -> viewModel.cancel(false));

        Button buttonExpiryDate = root.findViewById(R.id.field_date_of_expiry_button);
        buttonExpiryDate.setText(dateHint);
        buttonExpiryDate.setOnClickListener(v -> pickDate(v, false));

        Button buttonBirthDate = root.findViewById(R.id.field_date_of_birth_button);
        buttonBirthDate.setText(dateHint);
        buttonBirthDate.setOnClickListener(v -> pickDate(v, true));

        buttonContinue = root.findViewById(R.id.document_form_button_continue);
        // The two false flags and the current getBacKey() value are passed as they stand. render
        // picks this state up and hands it back to the caller.
        buttonContinue.setOnClickListener(v -> viewModel.setState(
                new DocumentFormViewState.DocumentFormResult(viewModel.getArgs(), false, false, viewModel.getBacKey())));

        docNumberLayout = root.findViewById(R.id.field_doc_number_layout);
        TextView textDocNumber = root.findViewById(R.id.field_doc_number_text);
        textDocNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw text on every edit, including the empty string after clearing,
                // before revalidating.
                viewModel.docNumber = s.toString();
                onValueChanged();
            }
        });

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarWithNavController(view, R.id.document_form_toolbar, false);

        // fromBundle throws IllegalArgumentException when documentFormArgs is missing or null.
        DocumentFormFragmentArgs args = DocumentFormFragmentArgs.fromBundle(getArguments());
        DocumentFormArgs formArgs = args.getDocumentFormArgs();
        boolean isPassport = formArgs.isPassport();

        TextView title = view.findViewById(R.id.document_form_title);
        title.setText(isPassport ? R.string.identityDocEnterDataTitlePassport : R.string.identityDocEnterDataTitleEid);
        TextView labelDocNumber = view.findViewById(R.id.field_doc_number_label);
        labelDocNumber.setText(isPassport ? R.string.identityDocLabelPassportNumber : R.string.identityDocLabelEidNumber);
        TextView labelDocExpiry = view.findViewById(R.id.field_date_of_expiry_label);
        labelDocExpiry.setText(isPassport ? R.string.identityDocLabelPassportExpiry : R.string.identityDocLabelEidExpiry);

        TextView labelBirth = view.findViewById(R.id.field_date_of_birth_label);
        // The label and the button are hidden together when no date of birth is requested. GONE
        // also removes them from the layout.
        labelBirth.setVisibility(formArgs.setDateOfBirth() ? View.VISIBLE : View.GONE);
        Button buttonBirthDate = view.findViewById(R.id.field_date_of_birth_button);
        buttonBirthDate.setVisibility(formArgs.setDateOfBirth() ? View.VISIBLE : View.GONE);

        viewModel.start(formArgs);
    }

    private void pickDate(View v, boolean birth) {
        // The stored date, if any, becomes the initial selection, so reopening the picker shows
        // the current value.
        Date date = birth ? viewModel.dateOfBirth : viewModel.dateOfExpiry;

        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
        if (birth) {
            // Birth-dates in the future are not allowed
            constraintsBuilder.setEnd(MaterialDatePicker.thisMonthInUtcMilliseconds());
        } else {
            // Document expiry in the past are not allowed
            constraintsBuilder.setStart(MaterialDatePicker.thisMonthInUtcMilliseconds());
        }

        String dateFormat = getString(R.string.identityDocDateFormat);
        // Locale.US fixes how typed dates are parsed, whatever the device language.
        MaterialDatePicker.Builder<Long> datePickerBuilder = MaterialDatePicker.Builder.datePicker()
                .setTextInputFormat(new SimpleDateFormat(dateFormat, Locale.US))
                .setCalendarConstraints(constraintsBuilder.build());
        if (date != null) {
            datePickerBuilder.setSelection(date.getTime());
        }
        MaterialDatePicker<Long> datePicker = datePickerBuilder.build();

        datePicker.addOnPositiveButtonClickListener(selection -> {
            Date result = new Date(selection);
            if (birth) {
                viewModel.dateOfBirth = result;
            } else {
                viewModel.dateOfExpiry = result;
            }
            // Formatting through a UTC calendar keeps the shown day equal to the picked one.
            // Picking 10 March gives 10 March 00:00 UTC, which in a UTC-5 zone is 9 March 19:00
            // and would otherwise display as the 9th.
            Calendar resultUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            resultUtc.setTime(result);
            ((TextView) v).setText(DateFormat.format(dateFormat, resultUtc));
            onValueChanged();
        });
        // this works with a FragmentActivity as container
        datePicker.show(requireActivity().getSupportFragmentManager(), TAG_DATE_PICKER);
    }

    /**
     * Runs after each text or date change. It shows the doc-number error when the view model
     * reports one, and enables Continue only when there is no error and getBacKey() is non-null.
     */
    private void onValueChanged() {
        boolean docNumberError = viewModel.showDocNumberError();
        docNumberLayout.setError(docNumberError ? getString(R.string.identityDocErrorDocNumber) : null);
        docNumberLayout.setErrorEnabled(docNumberError);

        boolean verifyEnabled = !docNumberError && viewModel.getBacKey() != null;
        buttonContinue.setEnabled(verifyEnabled);
    }

    @Override
    protected void render(ViewState state) {
        logger.log(ComponentName, "render: " + state);
        // Every state, Idle included, dismisses the loading indicator first.
        support.getLoadingIndicator().dismiss();
        if (state instanceof DocumentFormViewState.Idle) {
            return;
        }
        if (state instanceof DocumentFormViewState.DocumentFormResult) {
            DocumentFormViewState.DocumentFormResult result = (DocumentFormViewState.DocumentFormResult) state;
            // Resetting to Idle before publishing means the held state no longer carries the
            // result. Observing it again, for example after the view is recreated, then does not
            // deliver the result and navigate a second time.
            viewModel.setState(new DocumentFormViewState.Idle());
            // The request key comes from the args supplied by the caller, which must listen under
            // that same key.
            setFragmentResult(DocumentFormViewState.DocumentFormResult.class, result.args.getRequestKey(), result);
            NavController navController = Navigation.findNavController(requireView());
            navController.navigateUp();
        }
    }
}
