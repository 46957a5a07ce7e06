/*
 * Stand-in for the device's Google Play services as GoogleApiAvailability sees them (a Robolectric
 * shadow): the device here has no Play services package, while the messaging and SMS retriever
 * stand-ins play their part, so they count as available (ConnectionResult.SUCCESS) unless a test
 * sets another status.
 */
package google;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(GoogleApiAvailability.class)
public class PlayServicesStandIn {
    public static volatile int status = ConnectionResult.SUCCESS;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return status;
    }

    @Resetter
    public static void reset() {
        status = ConnectionResult.SUCCESS;
    }
}
