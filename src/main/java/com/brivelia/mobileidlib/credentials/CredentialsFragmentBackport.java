/*
 * Empty final class with no members, state or behaviour.
 */
package com.brivelia.mobileidlib.credentials;

public final class CredentialsFragmentBackport {
}
