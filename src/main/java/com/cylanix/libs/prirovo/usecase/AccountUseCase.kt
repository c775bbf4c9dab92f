package com.cylanix.libs.prirovo.usecase

import app.config3.AppDomain2
import app.user.ContactDetailStatus
import app.user.User
import kotlinx.coroutines.Deferred

/**
 * Loads and returns user account information.
 */
interface AccountUseCase {
    /**
     * Loads the user; true when the user is a VIP of the app's product.
     */
    suspend fun load(): Boolean

    /**
     * Loads the user for a specific product type: the statuses of the user's contact details.
     */
    suspend fun loadForProduct(appDomain: AppDomain2?): List<ContactDetailStatus>?

    /**
     * Returns the user load for consumers to await if needed.
     */
    fun getUser(): Deferred<User?>
}
