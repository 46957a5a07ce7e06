package com.brivelia.mobileidlib.dialogs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;

import com.brivelia.mobileidlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The error dialog's texts come from the strings named after the exception class, else from the
 * InternalException ones. The strings themselves are not in the resources yet, so the context
 * here answers each string with its id, which shows which one was chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorDialogTextTest {

    @Test
    public void textsFollowTheExceptionClassWithInternalFallback() {
        Context base = RuntimeEnvironment.getApplication();
        Resources byId = new Resources(base.getAssets(), base.getResources().getDisplayMetrics(),
                base.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return String.valueOf(id);
            }
        };
        Context context = new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return byId;
            }
        };

        Bundle known = ModalDialogFragment.newInstance(context, new UnsupportedOperationException()).getArguments();
        assertEquals(String.valueOf(R.string.UnsupportedOperationException_title), known.getString("title"));
        assertEquals(String.valueOf(R.string.UnsupportedOperationException_message), known.getString("message"));

        Bundle other = ModalDialogFragment.newInstance(context, new IllegalStateException("x")).getArguments();
        assertEquals(String.valueOf(R.string.InternalException_title), other.getString("title"));
        assertEquals(String.valueOf(R.string.InternalException_message), other.getString("message"));
    }
}
