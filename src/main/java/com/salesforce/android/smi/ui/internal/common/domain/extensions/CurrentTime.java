/*
 * Singleton that reads wall-clock time in epoch milliseconds from a new Date on each call.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions;

import java.util.Date;

public final class CurrentTime {
    public static final CurrentTime instance = new CurrentTime();

    private CurrentTime() {
    }

    public final long currentTimeMillis() {
        return new Date().getTime();
    }
}
