/*
 * Declares one no-argument flush call that an implementation supplies.
 */
package com.cylanix.libs.loggerum;

public interface LogFlusher {
    void flush();
}
