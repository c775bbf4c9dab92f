/*
 * Supplies the diagnostic listener, which may be absent and returned as null.
 */
package com.velvetec.core.diagnostic;

import android.support.annotation.Nullable;

public interface DiagnosticListenerProvider {

    @Nullable
    DiagnosticListener getListener();
}
