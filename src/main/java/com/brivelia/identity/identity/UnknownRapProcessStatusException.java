/*
 * Its only message is the class name passed to the constructor.
 */
package com.brivelia.identity.identity;

public class UnknownRapProcessStatusException extends Exception {

    public UnknownRapProcessStatusException(String className) {
        super(className);
    }
}
