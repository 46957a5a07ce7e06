/*
 * Trace record of the two keystore policies and the registration protocol version, each kept as
 * text rather than as the original object.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.identity.rap.RegistrationProtocolVersion;
import com.brivelia.identity.store.KeystorePolicy;
import com.brivelia.internal.TraceBase;

/**
 * An identity manager was created.
 */
public class IdentityManagerCreationTrace extends TraceBase {
    private final String deviceKeystorePolicy;
    private final String identitiesKeystorePolicy;
    private final String registrationProtocolVersion;

    public IdentityManagerCreationTrace(KeystorePolicy deviceKeystorePolicy, KeystorePolicy identitiesKeystorePolicy, RegistrationProtocolVersion registrationProtocolVersion) {
        // String.valueOf gives "null" for any setting left unset in the configuration, so
        // construction never fails on missing values.
        this.deviceKeystorePolicy = String.valueOf(deviceKeystorePolicy);
        this.identitiesKeystorePolicy = String.valueOf(identitiesKeystorePolicy);
        this.registrationProtocolVersion = String.valueOf(registrationProtocolVersion);
    }
}
