/*
 * Decides whether a menu item may be shown. Items outside the allowed list always pass, and listed
 * items pass only when biometrics availability is DATA. The availability is fetched once and then
 * cached.
 */
package com.cylanix.libs.prirovo.usecase

import app.auth.BiometricsAvailabilityProvider
import app.ioc.CoreIoC
import com.cylanix.core.libs.accountbiometrics.contract.BiometricsAvailability

internal class IsItemAllowedUseCase(
    private val coreIoC: CoreIoC,
) {
    private var cachedAvailability: BiometricsAvailability? = null

    private fun allowedItems(): List<String> = listOf(
        "LOGIN_AND_SECURITY",
    )

    suspend fun execute(item: String?): Boolean {
        if (cachedAvailability == null) {
            // A missing provider gives false for any item, even an unlisted one. Nothing is cached
            // then, so the next call asks again.
            val provider = coreIoC.get(BiometricsAvailabilityProvider::class.java) ?: return false
            cachedAvailability = provider.getAvailability().await()
        }
        val allowed = allowedItems()
        // A null item is not in the list, so it passes.
        if (!allowed.contains(item)) return true
        return cachedAvailability == BiometricsAvailability.DATA
    }
}
