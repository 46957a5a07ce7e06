/*
 * Static-only factory with a private constructor; each create call builds a new
 * IdentityManagerImpl from the given context and configuration.
 */
package com.brivelia.identity;

import android.content.Context;

import com.brivelia.internal.IdentityManagerImpl;

/**
 * Creates identity managers.
 */
public final class IdentityManagerFactory {

    private IdentityManagerFactory() {
    }

    public static IdentityManager create(Context context, IdentityManagerConfiguration configuration) {
        return new IdentityManagerImpl(context, configuration);
    }
}
