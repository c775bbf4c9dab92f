package com.cylanix.core.libs.accountprove.usecase

/**
 * Phone authentication of the account, as the web page's prove plugin runs it (the decompiled
 * Java form of this suspend interface, rewritten).
 */
interface AccountProveUseCase {
    /**
     * Authenticates with the token the page passed; the result holds the auth id, or the failure.
     */
    suspend fun proveAccount(testMode: Boolean, token: String): Result<String>
}
