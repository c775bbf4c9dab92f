/*
 * Builds a fresh ProveAuth client on each call and starts authentication with the given token. The
 * id delivered to the auth-finish step is handed to the caller's onAuthFinish callback.
 */
package com.cylanix.core.libs.accountprove.usecase

import android.content.Context
import com.torrinix.sdk.proveauth.ProveAuth
import com.torrinix.sdk.proveauth.ProveAuthException

/**
 * Thin wrapper over the Prove SDK.
 */
public class ProveAuthWrapper {
    /**
     * ProveAuthException from the SDK is declared to reach the caller instead of onAuthFinish.
     */
    @Throws(ProveAuthException::class)
    public fun runAuthentication(
        context: Context,
        testMode: Boolean,
        proveAuthToken: String,
        onAuthFinish: (String) -> Unit,
    ) {
        ProveAuth.builder()
            .withContext(context)
            .withTestMode(testMode)
            .withAuthFinishStep { onAuthFinish(it) }
            .build()
            .authenticate(proveAuthToken)
    }
}
