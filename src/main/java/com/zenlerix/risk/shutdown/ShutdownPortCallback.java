/*
 * Hook called by the shutdown listener when the process should stop.
 */
package com.zenlerix.risk.shutdown;

public interface ShutdownPortCallback {
    public void shutdown();
}
