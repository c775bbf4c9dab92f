package network;

import kotlin.NoWhenBranchMatchedException;

/**
 * Accepts only the first 1-based kind value; any other value throws.
 */
public abstract class StatusChecks {

    /**
     * Zero raises NullPointerException through throw null. Only 1 returns normally.
     */
    public static final void requireState(int scheme) {
        if (scheme == 0) {
            throw null;
        }
        switch (scheme - 1) {
            case 0:
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
