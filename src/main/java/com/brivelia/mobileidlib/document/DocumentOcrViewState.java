/*
 * Defines the OCR screen's states: Idle before any outcome, and DocumentOcrResult once the scan is
 * cancelled or yields a BAC key. DocumentOcrResult also renders the key as a message with bold
 * labels. It picks passport or eID label strings from args and adds the date of birth only when
 * args asks for it.
 */
package com.brivelia.mobileidlib.document;

import static android.graphics.Typeface.BOLD;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;

import com.brivelia.mobileidlib.R;
import com.brivelia.mobileidlib.viewmodel.ViewState;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.jmrtd.BACKey;

public interface DocumentOcrViewState extends ViewState {

    class Idle implements DocumentOcrViewState { }

    /**
     * Pairs the screen arguments with the read key. The constructor accepts a null key, as the
     * view model's cancel result passes.
     */
    class DocumentOcrResult  extends ViewState.WithResult implements DocumentOcrViewState {

        public final DocumentOcrArgs args;
        public final BACKey bacKey;

        public DocumentOcrResult(DocumentOcrArgs args, boolean cancelled, boolean navigateBack, BACKey bacKey) {
            super(cancelled, navigateBack);

            this.args = args;
            this.bacKey = bacKey;
        }

        @Override
        public String toString() {
            // Includes the key through its own toString and leaves args out.
            return this.getClass().getName() + " [cancelled: " + isCancelled() + ", navigateBack: " + isNavigateBack() + ", bac: " + bacKey + "]";
        }

        /**
         * Requires non-null args and bacKey, since both are dereferenced without checks. Each
         * entry is a bold label, a newline and the value, with a blank line between entries.
         * SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold span from spreading to the text appended after
         * each label.
         */
        public CharSequence formatMessage(Resources resources) {
            SpannableStringBuilder sb = new SpannableStringBuilder()
                    .append(resources.getString(args.isPassport()
                                    ? R.string.identityDocLabelPassportNumber
                                    : R.string.identityDocLabelEidNumber),
                            new StyleSpan(BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append("\n")
                    .append(bacKey.getDocumentNumber())
                    .append("\n\n")

                    .append(resources.getString(args.isPassport()
                                    ? R.string.identityDocLabelPassportExpiry
                                    : R.string.identityDocLabelEidExpiry),
                            new StyleSpan(BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append("\n")
                    .append(formatBacDate(resources, bacKey.getDateOfExpiry(), 80));

            // The birth date appears only when args.setDateOfBirth() returns true, and it is
            // parsed with a 100-year window so its year never lands in the future.
            if (args.setDateOfBirth())
                sb.append("\n\n")
                        .append(resources.getString(R.string.identityDocLabelDateOfBirth),
                                new StyleSpan(BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        .append("\n")
                        .append(formatBacDate(resources, bacKey.getDateOfBirth(), 100));

            return sb;
        }

        /**
         * BAC dates are six digits in yyMMdd form. A two-digit year is placed within the 100 years
         * that start yearsBack years before now: 80 is SimpleDateFormat's own window (80 years
         * before, 20 after), and 100 suits a date of birth, which is never in the future.
         */
        private CharSequence formatBacDate(Resources resources, String bacDate, int yearsBack) {
            // Starts as the raw yyMMdd text, so a date that fails to parse is still shown as
            // received.
            CharSequence result = bacDate;
            // Any exception during parsing or formatting is swallowed, leaving result as the raw
            // input.
            try {
                // Locale.US keeps digit parsing independent of the device locale, and a new parser
                // per call avoids sharing a SimpleDateFormat instance.
                SimpleDateFormat parser = new SimpleDateFormat("yyMMdd", Locale.US);
                Calendar start = Calendar.getInstance();
                start.add(Calendar.YEAR, -yearsBack);
                // For a two-digit year one above the current year's last two digits, yearsBack 100
                // resolves it to 99 years ago, while yearsBack 80 resolves it to next year.
                parser.set2DigitYearStart(start.getTime());
                // The output pattern comes from a string resource, so field order and separators
                // follow the app's localised resources.
                result = DateFormat.format(resources.getString(R.string.identityDocDateFormat),
                        parser.parse(bacDate));
            } catch (Exception ignored) {
            }

            return result;
        }
    }
}
