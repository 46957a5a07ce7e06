package com.brivelia.identity.operation;

/**
 * Input of an authentication: the service that asks for it.
 */
public interface AuthenticationInput extends Input {
    Operation.Service getService();
}
