/*
 * Maps a 1-based kind to a query delimiter: 1 gives "?" and 2 gives "&". Zero throws
 * NullPointerException through throw null, and any other value throws
 * NoWhenBranchMatchedException.
 */
package network;

import kotlin.NoWhenBranchMatchedException;

/**
 * Query separator for a 1-based kind value.
 */
public abstract class QuerySeparator {

    public static final String getQueryDelimiter(int scheme) {
        if (scheme == 0) {
            throw null;
        }
        switch (scheme - 1) {
            case 0:
                return "?";
            case 1:
                return "&";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
