package com.cylanix.skillgames.rn;

/**
 * One-shot flag: armed by a zero code, cleared whenever it is consumed or reset.
 */
public final class TransientFlag {
    private boolean pending;

    /**
     * Arms the flag when {@code errorCode} is 0; any other value leaves it untouched.
     */
    public void arm(int errorCode) {
        if (errorCode == 0) {
            pending = true;
        }
    }

    /**
     * Returns whether the flag was armed and not suppressed, then clears it.
     */
    public boolean consume(boolean suppressed) {
        boolean shouldFire = pending && !suppressed;
        reset();
        return shouldFire;
    }

    /** Clears the flag. */
    public void reset() {
        pending = false;
    }
}
