/*
 * Unit tests of identity API types that run without Android. They cover URN round-trips and
 * aliases of operation types, the string mapping of keystore policies, parsing WWW-Authenticate
 * values into schemes and parameters, and conversion of the builder's timeout to milliseconds.
 */
package com.brivelia.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.brivelia.identity.http.UnauthorizedException;
import com.brivelia.identity.operation.InvalidParameterException;
import com.brivelia.identity.operation.Operation;
import com.brivelia.identity.store.KeystorePolicy;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class IdentityApiTest {

    @Test
    public void operationTypeMapsUrnsBothWays() throws Exception {
        // Every type's URN must resolve back to that same constant, so two types sharing a URN
        // would fail here.
        for (Operation.Type type : Operation.Type.values()) {
            assertSame(type, Operation.Type.fromUrn(type.getUrn()));
        }
        // Both of these strings are expected to resolve as well as each type's own URN.
        assertSame(Operation.Type.RawSignature, Operation.Type.fromUrn("sign_raw"));
        assertSame(Operation.Type.Authentication, Operation.Type.fromUrn("authentication"));
        try {
            Operation.Type.fromUrn("sign:unknown");
            fail();
        } catch (InvalidParameterException e) {
            // An unknown URN must throw, carrying the rejected input under the "SignatureType"
            // detail.
            assertEquals("sign:unknown", e.getDetails().get("SignatureType"));
        }
    }

    @Test
    public void keystorePolicyReadsStoredValues() throws Exception {
        for (KeystorePolicy policy : KeystorePolicy.values()) {
            // customValueOf must accept the toString form of each constant.
            assertSame(policy, KeystorePolicy.customValueOf(policy.toString()));
        }
        try {
            KeystorePolicy.customValueOf("software");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void unauthorizedParsesWwwAuthenticate() {
        // There are two header values, and the second holds two challenges, so three headers are
        // expected.
        UnauthorizedException e = new UnauthorizedException(null, Arrays.asList(
                "JWS error=\"invalid_token\", error_description=\"device_not_found, retry\"",
                "Basic realm=x, Bearer"));
        List<UnauthorizedException.AuthenticateHeader> headers = e.getAuthenticateHeaders();
        // The status is 401 even though the first argument is null.
        assertEquals(401, e.getStatusCode());
        assertEquals(3, headers.size());
        assertEquals("JWS", headers.get(0).getScheme());
        assertEquals("invalid_token", headers.get(0).getParams().get("error"));
        // The comma inside the quoted string is not a separator, so the description stays one
        // value.
        assertEquals("device_not_found, retry", headers.get(0).getParams().get("error_description"));
        // An unquoted token value is read as well as a quoted one.
        assertEquals("x", headers.get(1).getParams().get("realm"));
        assertEquals("Bearer", headers.get(2).getScheme());
        // A bare scheme with no parameters gives null for any parameter name.
        assertNull(headers.get(2).getParams().get("realm"));
    }

    @Test
    public void configurationKeepsTimeoutInMilliseconds() {
        // One minute must be stored as 60000 ms, while a value already in milliseconds passes
        // unchanged.
        assertEquals(60000, new IdentityManagerConfiguration.Builder()
                .connectionTimeout(1, TimeUnit.MINUTES).build().getConnectionTimeout());
        assertEquals(250, new IdentityManagerConfiguration.Builder()
                .connectionTimeout(250, TimeUnit.MILLISECONDS).build().getConnectionTimeout());
    }
}
