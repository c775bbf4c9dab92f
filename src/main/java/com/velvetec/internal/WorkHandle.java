/*
 * A handle identified by a UUID that accepts completion listeners per id; a listener may receive a
 * null result.
 */
package com.velvetec.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.UUID;

public interface WorkHandle {

    interface CompletionListener {
        void onComplete(@Nullable CompletionResult result);
    }

    boolean addListener(@NonNull UUID id, @NonNull CompletionListener listener);

    UUID getId();
}
