package app.chat

import coreconfig.ICoreConfig as CoreConfig
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import api.AccountApi as Account
import modal.IModalPresenter as VelbeVo

/**
 * Registry responsible for retrieving required services from IoC.
 * Lazily initializes services so they are only resolved when first accessed.
 *
 * Accessing a service that is not registered throws IllegalArgumentException.
 *
 * @property coreIoC The IoC container to retrieve services from
 */
class ServiceRegistry(
    private val coreIoC: CoreIoC = ServiceLocator.instance(),
) {
    /**
     * Lazily initialized configuration service for accessing app config.
     */
    val config: CoreConfig by lazy {
        // Resolved on first read, not at construction, so services can register after the registry
        // exists; a failed lookup throws and is retried on the next read.
        coreIoC.tryGet(CoreConfig::class.java)
            ?: throw IllegalArgumentException("ICoreConfig is not registered in IoC")
    }

    /**
     * Lazily initialized account service for accessing user account data.
     */
    val account: Account by lazy {
        coreIoC.tryGet(Account::class.java)
            ?: throw IllegalArgumentException("IAccount is not registered in IoC")
    }

    /**
     * Lazily initialized modal presenter for displaying WebView modals.
     */
    internal val velbeVo: VelbeVo by lazy {
        // Same rule as config: resolved lazily and throws if absent.
        coreIoC.tryGet(VelbeVo::class.java)
            ?: throw IllegalArgumentException("IVelbeVo is not registered in IoC")
    }
}
