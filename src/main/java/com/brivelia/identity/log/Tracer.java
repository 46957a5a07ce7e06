package com.brivelia.identity.log;

/**
 * Receives the traces of the library.
 */
public interface Tracer {
    void trace(Trace trace);
}
