/*
 * Trace record holding one boolean result for each of nine root-detection checks, copied unchanged
 * from the constructor arguments.
 */
package com.brivelia.identity.impl.log;

import com.brivelia.internal.TraceBase;

/**
 * Results of the root checks.
 */
public class IsRootedChecksTrace extends TraceBase {
    private final boolean rootManagementApps;
    private final boolean potentiallyDangerousApps;
    private final boolean suBinary;
    private final boolean dangerousProps;
    private final boolean rwPaths;
    private final boolean testKeys;
    private final boolean suExists;
    private final boolean rootNative;
    private final boolean magiskBinary;

    /**
     * All nine parameters are boolean, so callers must pass them in exactly this order. A swapped
     * pair still compiles and records each result under the wrong check.
     */
    public IsRootedChecksTrace(boolean rootManagementApps, boolean potentiallyDangerousApps, boolean suBinary, boolean dangerousProps, boolean rwPaths, boolean testKeys, boolean suExists, boolean rootNative, boolean magiskBinary) {
        this.rootManagementApps = rootManagementApps;
        this.potentiallyDangerousApps = potentiallyDangerousApps;
        this.suBinary = suBinary;
        this.dangerousProps = dangerousProps;
        this.rwPaths = rwPaths;
        this.testKeys = testKeys;
        this.suExists = suExists;
        this.rootNative = rootNative;
        this.magiskBinary = magiskBinary;
    }
}
