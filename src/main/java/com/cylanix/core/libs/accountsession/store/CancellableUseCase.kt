package com.cylanix.core.libs.accountsession.store

/** A use case whose running request for a product can be stopped. */
interface CancellableUseCase {
    fun cancel(productKey: String)
}
