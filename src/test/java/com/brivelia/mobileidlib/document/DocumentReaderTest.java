/*
 * UI tests of the document reader flow, from the type choice through camera reading or the
 * hand-typed form to the confirmation dialog. open() registers a fragment-result listener for a
 * fixed request key before navigating, so results sent to the caller land in the results map.
 * click() and pick() idle the main looper after each action, so navigation and dialogs settle
 * before the next lookup. In the tests shown, the doc-number request returns the key to the
 * caller, while the MRZ request goes on to the NFC chip step, whose arguments chipStepKey() reads
 * back.
 */
package com.brivelia.mobileidlib.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivelia.mobileidlib.BaseFragment;
import com.brivelia.mobileidlib.MainNavigationDirections;
import com.brivelia.mobileidlib.MainScreens;
import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.nfc.NfcReaderFragmentArgs;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import camera.StandInCamera;
import mlkit.StandInVision;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.jmrtd.BACKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInCamera.class, StandInCamera.Analysis.class, StandInVision.TextModel.class},
        instrumentedPackages = {"androidx.camera", "com.google.mlkit.vision.text.TextRecognition"})
public class DocumentReaderTest {
    // Three eID lines of 30 characters each, also used by DocumentOcrAnalyzerTest; the passport
    // has two lines of 44.
    public static final String[] EID = {"I<UTOZX12345672<<<<<<<<<<<<<<<", "9003152F3101012UTO<<<<<<<<<<<0", "SPECIMEN<<ANNA<<<<<<<<<<<<<<<<"};
    static final String[] PASSPORT = {"P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", "L898902C36UTO7408122F1204159ZE184226B<<<<<10"};
    // Fragment tag of the dialog that asks the user to confirm the key data.
    static final String CONFIRM = "DocumentOcrFragment.requestKeyDataConfirm";

    final MainScreens app = new MainScreens();
    { MlKitContext.initializeIfNeeded(app.activity); } // what ML Kit's init provider does at process start
    // Fragment results by request key, filled by the listener that open() registers.
    final Map<String, Bundle> results = new HashMap<>();

    /** RegApp's read_doc_number: a passport read by camera; the key goes back to the caller, no chip step. */
    @Test
    public void passportChoiceReturnsTheKeyToTheCaller() throws Exception {
        open(DocumentReaderArgs.TYPE_BAC_DOC_NUMBER);
        View passport = app.current().requireView().findViewById(R.id.document_reader_radio_passport);
        assertEquals(app.activity.getString(R.string.identityDocOptionPassport), // set by the layout's binding
                ((TextView) passport.findViewById(R.id.doc_type_radio_text)).getText().toString());
        // Continue stays disabled until a document type is chosen.
        assertFalse(app.current().requireView().findViewById(R.id.document_reader_button_continue).isEnabled());
        click(passport);
        click(R.id.document_reader_button_continue);
        StandInCamera.show(64, 48, new byte[64 * 48], "PASSPORT", PASSPORT[0], PASSPORT[1]);
        click(MainScreens.waitFor(() -> app.dialog(CONFIRM)).requireView().findViewById(R.id.message_dialog_button_positive));

        // This request type returns to the calling screen instead of moving on to the chip step.
        assertEquals(R.id.welcome_fragment, app.nav.getCurrentDestination().getId());
        DocumentReaderViewState.DocumentReaderResult result = BaseFragment.getFragmentResult(
                DocumentReaderViewState.DocumentReaderResult.class, results.get("caller.requestKeyMrz"));
        assertTrue(result.passport);
        // The key comes from the lines: number L898902C3, birth 740812, expiry 120415.
        assertEquals(new BACKey("L898902C3", "740812", "120415"), result.bacKey);
    }

    /** MRZ typed by hand on a phone west of UTC: number and both dates from the pickers, shown and keyed as picked, confirmed, on to the chip step. */
    @Test
    public void mrzByFormLeadsToTheChipStep() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Picker dates are midnight UTC, and west of UTC that instant falls on the previous local
        // day; this zone checks that the form shows and keys the day picked, not the day before.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            toForm();
            ((TextView) app.current().requireView().findViewById(R.id.field_doc_number_text)).setText("zx1234567");
            // 15.03.1990 ends up as 900315 in the key, and the lower-case number as ZX1234567.
            assertTrue(pick(R.id.field_date_of_birth_button, "15.03.1990"));
            assertEquals("15.03.1990", ((TextView) app.current().requireView().findViewById(R.id.field_date_of_birth_button)).getText().toString());
            assertTrue(pick(R.id.field_date_of_expiry_button, "01.01.2031"));
            click(R.id.document_form_button_continue);
            click(MainScreens.waitFor(() -> app.dialog(CONFIRM)).requireView().findViewById(R.id.message_dialog_button_positive));

            assertEquals(new BACKey("ZX1234567", "900315", "310101"), chipStepKey());
        } finally {
            // Restores the default zone so other tests run in their own.
            TimeZone.setDefault(zone);
        }
    }

    /** The form: Continue waits for all fields; a bad number is shown; the pickers refuse a future birth and a past expiry. */
    @Test
    public void formRefusesMissingFieldsAndWrongDates() throws Exception {
        toForm();
        TextView number = app.current().requireView().findViewById(R.id.field_doc_number_text);
        TextInputLayout numberLayout = app.current().requireView().findViewById(R.id.field_doc_number_layout);
        View next = app.current().requireView().findViewById(R.id.document_form_button_continue);
        assertFalse(next.isEnabled());
        // A number that is too short shows no error yet while the dates are still empty.
        number.setText("ZX12");
        assertFalse(next.isEnabled());
        assertNull(numberLayout.getError());
        // A birth date in the future can't be confirmed in the picker.
        assertFalse(pick(R.id.field_date_of_birth_button, "01.01.2099"));
        assertTrue(pick(R.id.field_date_of_birth_button, "15.03.1990"));
        // An expiry date in the past can't be confirmed either.
        assertFalse(pick(R.id.field_date_of_expiry_button, "01.01.2001"));
        assertFalse(next.isEnabled());
        assertTrue(pick(R.id.field_date_of_expiry_button, "01.01.2031"));
        // Once both dates are set, the short number is flagged.
        assertNotNull(numberLayout.getError());
        assertFalse(next.isEnabled());
        // Nine digits with no letters are still flagged.
        number.setText("123456789");
        assertNotNull(numberLayout.getError());
        number.setText("zx1234567");
        assertNull(numberLayout.getError());
        // Only a valid number together with both dates enables Continue.
        assertTrue(next.isEnabled());
    }

    /** The key the chip step got; this phone has no NFC, so that step ends asking for it. */
    BACKey chipStepKey() throws Exception {
        assertEquals(R.id.nfc_reader_fragment, app.nav.getCurrentDestination().getId());
        // The test device has no NFC adapter, so the chip step shows this dialog; waiting for it
        // makes sure the step has started with its arguments.
        assertNotNull(MainScreens.waitFor(() -> app.dialog("NfcReaderFragment.adapterNotAvailable")));
        return NfcReaderFragmentArgs.fromBundle(app.current().getArguments()).getNfcReaderArgs().getBacKey();
    }

    void toForm() {
        open(DocumentReaderArgs.TYPE_MRZ);
        click(R.id.document_reader_radio_eid);
        click(R.id.document_reader_button_continue);
        click(R.id.document_ocr_manual_button);
        assertEquals(R.id.document_form_fragment, app.nav.getCurrentDestination().getId());
    }

    /** Types the date into the form's picker (its text input) and confirms it if the picker takes it. */
    boolean pick(int button, String date) {
        click(button);
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) app.activity.getSupportFragmentManager().findFragmentByTag("DocumentFormFragment.DatePicker");
        // The header toggle switches the picker from the calendar to typed input.
        click(picker.requireView().findViewById(com.google.android.material.R.id.mtrl_picker_header_toggle));
        TextInputLayout input = picker.requireView().findViewById(com.google.android.material.R.id.mtrl_picker_text_input_date);
        input.getEditText().setText(date);
        MainScreens.idle();
        View confirm = picker.requireView().findViewById(com.google.android.material.R.id.confirm_button);
        // Confirm is enabled only while the typed date parses and the picker's constraints allow
        // it.
        boolean taken = confirm.isEnabled();
        if (taken) {
            click(confirm);
        } else {
            // Dismissing the refused picker lets the next pick find a new one under the same tag.
            picker.dismiss();
            MainScreens.idle();
        }
        return taken;
    }

    void open(int type) {
        String requestKey = "caller.requestKeyMrz";
        // Registered on the current fragment's manager, with the activity as lifecycle owner,
        // before navigating, so the result reaches results while the activity is started.
        app.current().getParentFragmentManager().setFragmentResultListener(requestKey, app.activity, results::put);
        app.go(MainNavigationDirections.navGlobalToDocumentReader(new DocumentReaderArgs(requestKey, type)));
    }

    void click(int id) {
        click(app.current().requireView().findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        // Idling runs what the click posted, such as fragment transactions and navigation, before
        // the caller looks at any view.
        MainScreens.idle();
    }
}
