/*
 * Maps a 1-based kind to a timing header name: 1 gives "Request-Start-Time", 2
 * "Request-Retry-Delay" and 3 "Request-Retry-Interval". Zero throws NullPointerException through
 * throw null, and any other value throws NoWhenBranchMatchedException.
 */
package network;

import kotlin.NoWhenBranchMatchedException;

/**
 * Timing header name for a 1-based kind value.
 */
public abstract class TimingHeaders {

    public static final String getHeaderName(int scheme) {
        if (scheme == 0) {
            throw null;
        }
        switch (scheme - 1) {
            case 0:
                return "Request-Start-Time";
            case 1:
                return "Request-Retry-Delay";
            case 2:
                return "Request-Retry-Interval";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
