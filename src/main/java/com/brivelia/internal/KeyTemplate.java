/*
 * Abstract key description whose subclasses report the key format.
 */
package com.brivelia.internal;

public abstract class KeyTemplate {

    public abstract KeyFormat getFormat();


}
