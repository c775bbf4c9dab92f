/*
 * Maps a 1-based kind to a host label: 1 gives "www" and 2 gives ".". Zero throws
 * NullPointerException through throw null, and any other value throws
 * NoWhenBranchMatchedException.
 */
package network;

import kotlin.NoWhenBranchMatchedException;

/**
 * Host label for a 1-based kind value.
 */
public abstract class HostPrefix {

    public static final String getHostLabel(int scheme) {
        if (scheme == 0) {
            throw null;
        }
        switch (scheme - 1) {
            case 0:
                return "www";
            case 1:
                return ".";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
