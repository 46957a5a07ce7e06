/*
 * Builds the navigation action from the deep-link screen to credentials; the private constructor
 * keeps the class static-only.
 */
package com.brivelia.mobileidlib.openURL;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.brivelia.mobileidlib.R;

public class OpenURLFragmentDirections {
    private OpenURLFragmentDirections() { }

    public static NavDirections navOpenurlToCredentials() {
        return new ActionOnlyNavDirections(R.id.nav_openurl_to_credentials);
    }
}
