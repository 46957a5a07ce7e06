package com.brivelia.internal;

import io.reactivex.rxjava3.core.Single;

import java.util.Collection;
import java.util.List;

/**
 * Provides the signing provider and the sign identities known to it.
 */
public interface SignatureSource
{
    /** Get a signing provider */
    WebViewRegistrar getSigningProvider();

    /** Refreshes the given sign identities against the provider */
    Single<List<SignIdentityImpl2>> refreshIdentities(Collection<SignIdentityImpl2> currentSet);
}
