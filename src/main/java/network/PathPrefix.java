/*
 * Maps a 1-based kind to a path segment: 1 gives "/mobile" and 2 gives "/clientError". Zero throws
 * NullPointerException through throw null, and any other value throws
 * NoWhenBranchMatchedException.
 */
package network;

import kotlin.NoWhenBranchMatchedException;

/**
 * Path segment for a 1-based kind value.
 */
public abstract class PathPrefix {

    public static final String getPathSegment(int scheme) {
        if (scheme == 0) {
            throw null;
        }
        switch (scheme - 1) {
            case 0:
                return "/mobile";
            case 1:
                return "/clientError";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
