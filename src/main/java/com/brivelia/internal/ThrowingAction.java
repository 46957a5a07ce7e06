/*
 * Callback like Runnable, except that its run may throw checked exceptions.
 */
package com.brivelia.internal;

public interface ThrowingAction
{
    void run() throws Exception;
}
