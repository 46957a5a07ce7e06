package com.brivelia.identity.rap;

/**
 * Version of the registration protocol spoken with the server.
 */
public enum RegistrationProtocolVersion {
    V1,
    V2
}
