/*
 * Checks how ModalDialogFragment.newInstance picks its texts. An exception class that has strings
 * named ClassName_title and ClassName_message gets those in its arguments under "title" and
 * "message". A class without such strings, here IllegalStateException, gets the InternalException
 * texts.
 */
package com.brivelia.mobileidlib.dialogs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.brivelia.mobileidlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The error dialog's texts come from the strings named after the exception class, else from the InternalException ones. */
@RunWith(RobolectricTestRunner.class)
public class ErrorDialogTextTest {

    @Test
    public void textsFollowTheExceptionClassWithInternalFallback() {
        Context context = RuntimeEnvironment.getApplication();

        Bundle known = ModalDialogFragment.newInstance(context, new UnsupportedOperationException()).getArguments();
        assertEquals(context.getString(R.string.UnsupportedOperationException_title), known.getString("title"));
        assertEquals(context.getString(R.string.UnsupportedOperationException_message), known.getString("message"));

        // The message "x" plays no part in the texts; only the class decides.
        Bundle other = ModalDialogFragment.newInstance(context, new IllegalStateException("x")).getArguments();
        assertEquals(context.getString(R.string.InternalException_title), other.getString("title"));
        assertEquals(context.getString(R.string.InternalException_message), other.getString("message"));
    }
}
