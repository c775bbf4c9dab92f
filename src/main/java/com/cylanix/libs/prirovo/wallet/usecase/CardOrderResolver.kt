package com.cylanix.libs.prirovo.wallet.usecase

import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig
import coreconfig.config
import app.ioc.CoreIoC

/**
 * This class is responsible for resolving the card order of the primary and secondary cards.
 */
class CardOrderResolver(private val coreIoC: CoreIoC) {

    /**
     * Looked up on every access. A missing registration throws, while a missing config only yields
     * null.
     */
    private val coreConfig: ICoreConfig
        get() = coreIoC.get(ICoreConfig::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")

    /**
     * If the current app domain is Sportsbook, then the card order is Sportsbook first, then New Ventures.
     * Otherwise the card order is New Ventures first, then Sportsbook.
     * Returns null if [vertical] or the current config is missing.
     */
    fun resolveCardOrder(vertical: String?): CardOrder? {
        if (vertical == null) return null
        val currentAppDomainConfig = coreConfig.config ?: return null
        val sportsbook = AppDomain.Sportsbook(vertical)
        // Both cards use the same vertical. Only the type of the current app domain decides which
        // card comes first.
        val newVentures = AppDomain.NewVentures("futures", vertical, "predicts")
        val sportsbookOrder = when (currentAppDomainConfig.appDomain) {
            is AppDomain.Sportsbook -> CardOrder(sportsbook, newVentures)

            else -> CardOrder(newVentures, sportsbook)
        }

        return sportsbookOrder
    }

    private companion object
}
