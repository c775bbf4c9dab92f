package com.velvetec.platform.logger;

import com.velvetec.internal.LogEntry;

/**
 * CoreLogger holds listeners only through weak references, so the caller must keep its own
 * reference.
 */
public interface LogListener {
    /**
     * Called for every logged entry.
     *
     * @param entry the log entry
     */
    void onLog(LogEntry entry);

}
