package com.brivelia.internal;

/**
 * A change sent to the issuance process, as the JSON body of its update.
 */
public abstract class ProcessUpdate {
}
