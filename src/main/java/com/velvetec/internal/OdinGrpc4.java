package com.velvetec.internal;

import android.support.annotation.NonNull;

/**
 * Receiver for collected values and diagnostic events; both arguments are declared non-null.
 */
public interface OdinGrpc4 {
   void handleObject(@NonNull Object value);

   void handleDiagnosticEvent(@NonNull com.velvetec.core.diagnostic.DiagnosticEventWorker event);
}
