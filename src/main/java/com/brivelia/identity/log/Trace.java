package com.brivelia.identity.log;

/**
 * An event of the library, described for a log.
 */
public interface Trace {
    String getDescription();
}
