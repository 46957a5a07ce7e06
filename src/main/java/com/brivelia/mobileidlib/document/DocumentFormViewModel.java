/*
 * Holds manually entered document data and turns it into a BACKey. start clears the document
 * number and both dates for a new request. validateDocNumber and showDocNumberError check the
 * number against a fixed pattern. getBacKey builds the key only once all three values are present.
 * cancel ends the form by publishing a cancelled DocumentFormResult into the state LiveData.
 */
package com.brivelia.mobileidlib.document;

import androidx.lifecycle.MutableLiveData;

import com.brivelia.mobileidlib.BaseViewModel;
import com.brivelia.mobileidlib.logs.Logger;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jmrtd.BACKey;

@Singleton
public class DocumentFormViewModel extends BaseViewModel {

    private final static String ComponentName = "DocumentFormViewModel";

    /**
     * The pattern is two letters followed by seven digits, matched against the whole upper-cased
     * input. For example, "ab1234567" passes as "AB1234567", while "AB123456" fails.
     */
    private static final String DOC_NUMBER_PATTERN = "([A-Z]{2}[0-9]{7})";

    private final Logger logger;
    protected String docNumber;
    protected Date dateOfBirth;
    protected Date dateOfExpiry;
    private DocumentFormArgs args;

    @SuppressWarnings("ConstantConditions")
    @Inject
    public DocumentFormViewModel(Logger logger) {
        this.logger = logger;
        // State starts as Idle, so an observer attached before any result sees Idle rather than no
        // value.
        this.state = new MutableLiveData<>();
        this.state.setValue(new DocumentFormViewState.Idle());
    }

    public DocumentFormArgs getArgs() {
        return args;
    }

    @SuppressWarnings("ConstantConditions")
    protected void start(DocumentFormArgs args) {
        this.args = args;
        docNumber = null;
        dateOfBirth = null;
        dateOfExpiry = null;
        // When the request asks for no date of birth, the date is fixed at the epoch so getBacKey
        // can still build a key. Formatted in UTC, that date is 700101.
        if (!args.setDateOfBirth()) {
            dateOfBirth = Date.from(Instant.EPOCH);
        }
    }

    /**
     * Returns true only when both dates are set and a non-empty number fails the pattern. An
     * untouched or empty number field therefore shows no error.
     */
    public boolean showDocNumberError() {
        return dateOfExpiry != null &&
                dateOfBirth != null &&
                docNumber != null &&
                docNumber.length() != 0 &&
                validateDocNumber() == null;
    }

    public String validateDocNumber() {
        if (docNumber == null) {
            return null;
        }

        String upperDocNumber = docNumber.toUpperCase();
        return upperDocNumber.matches(DOC_NUMBER_PATTERN) ? upperDocNumber : null;
    }

    protected BACKey getBacKey() {
        // The key receives the upper-cased number returned here, not the raw input.
        String docNumber = validateDocNumber();
        if (docNumber == null || dateOfExpiry == null || dateOfBirth == null) {
            return null;
        }
        // The picker's dates are UTC midnights, so they are written in UTC as the key's YYMMDD.
        SimpleDateFormat mrzDate = new SimpleDateFormat("yyMMdd", Locale.US);
        mrzDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new BACKey(docNumber, mrzDate.format(dateOfBirth), mrzDate.format(dateOfExpiry));
    }

    protected void cancel(boolean navigateBack) {
        logger.log(ComponentName, "cancel: " + navigateBack);
        // A cancelled result never carries a key. navigateBack is passed through so the receiver
        // can tell how the form was left.
        setState(new DocumentFormViewState.DocumentFormResult(args, true, navigateBack, null));
    }
}
