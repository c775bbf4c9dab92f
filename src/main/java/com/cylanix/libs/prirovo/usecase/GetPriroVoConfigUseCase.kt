/*
 * Gets a PriroVoConfig for an app domain and keeps one Deferred per domain in companion maps that
 * every instance shares. get reads the core config and loads the user's VIP flag. If that flag
 * differs from the one recorded for the domain, the stored Deferred is cancelled. Otherwise a
 * stored Deferred is reused, or a coroutine is started that builds the config URL with an optional
 * default-region fallback and fetches it. A failure or a null config removes the entry so the next
 * call fetches again. A success records the VIP flag and the override flag that the source
 * returned.
 */
package com.cylanix.libs.prirovo.usecase

import app.prirovo.config.PriroVoConfig
import app.config3.AppDomain2
import coreconfig.ICoreConfig as ICoreConfig2
import coreconfig.config
import app.ioc.CoreIoC
import com.cylanix.coremodules.config.contract.Country
import com.cylanix.libs.prirovo.config.ConfigLoader
import com.cylanix.libs.prirovo.config.ConfigSource
import com.cylanix.libs.prirovo.observability.LogEntry
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.utils.brandSlug
import com.cylanix.libs.prirovo.utils.domainId
import com.cylanix.libs.prirovo.utils.domainSlug
import com.cylanix.libs.prirovo.utils.toCountry
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

internal class GetPriroVoConfigUseCase (
    private val coroutineScope: CoroutineScope,
    private val coreIoC: CoreIoC,
    private val priroVoContextConfigStore: ConfigLoader,
    private val priroVoConfigStore: ConfigSource,
    private val getUserUseCase: AccountUseCase,
    private val priroVoObservability: ObservabilityListener,
) {

    /**
     * Called on every get, so ICoreConfig must be registered in CoreIoC first, or this throws.
     */
    private fun getCoreConfig(): ICoreConfig2{
        return coreIoC.resolve(ICoreConfig2::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")
    }

    suspend fun get(appDomain: AppDomain2?): PriroVoConfig{
        val coreConfig = getCoreConfig().getConfig()
            ?: throw IllegalArgumentException("Please ensure that Config is set on CoreConfig")
        val environment = coreConfig.environment
        // A null argument falls back to the core config's domain. The resolved domain keys both
        // maps.
        val resolvedAppDomain = appDomain ?: coreConfig.appDomain


         val isVip = getUserUseCase.load()

         // A changed VIP flag cancels and removes the stored Deferred, so the next fetch uses the
         // new segment. Callers already awaiting it receive a CancellationException.
         vipByDomain[resolvedAppDomain]?.let {vipState ->
             if (vipState != isVip) {
                 pendingRequests.remove(resolvedAppDomain)?.cancel()
                 vipByDomain.remove(resolvedAppDomain)
             }
         }

         // Without the override, only a cancelled entry is dropped, and completed ones are
         // returned at once. With it set, every call drops the entry and fetches again.
         if(!vipOverride){
             pendingRequests[resolvedAppDomain]?.let {
                 if(it.isCancelled){
                     pendingRequests.remove(resolvedAppDomain)
                 }
             }
         } else {
             pendingRequests.remove(resolvedAppDomain)
         }
         // The fetch runs in coroutineScope, not in the caller, so cancelling one awaiting caller
         // leaves the fetch running for the others.
         val deferred = pendingRequests.getOrPut(resolvedAppDomain){
             CompletableDeferred<PriroVoConfig>().apply{
                 coroutineScope.launch {
                     val lob = priroVoContextConfigStore.get(environment)
                     val country: Country = environment.toCountry()
                     // A missing or blank domain id becomes default-region, and in that case no
                     // fallback URL is built.
                     val state = resolvedAppDomain.domainId()?.takeIf { it.isNotBlank() } ?: "default-region"
                     val segment = if (isVip) "vip" else "standard-user"
                     val tenantSlug = resolvedAppDomain.brandSlug()
                     val appSlug = resolvedAppDomain.domainSlug()


                     val configUrl = lob.buildConfigUrl(country, state, segment, tenantSlug, appSlug)
                     priroVoObservability.onEvent(LogEntry.ConfigFetchStarted(configUrl))

                     // The comparison ignores case, so a state of "Default-Region" also gets no
                     // fallback.
                     val fallbackUrl = if (state.lowercase() != "default-region") {
                         lob.buildConfigUrl(country, "default-region", segment, tenantSlug, appSlug)
                     } else { null }

                     val(config, returnedVipState)  = try {
                         priroVoConfigStore.get(configUrl, resolvedAppDomain, fallbackUrl)
                     } catch (e: Throwable) {
                         // The two-argument remove deletes the entry only while it still maps to
                         // this Deferred, so an entry stored by a newer request survives.
                         pendingRequests.remove(resolvedAppDomain, this@apply)
                         this@apply.completeExceptionally(e)
                         return@launch
                     }

                     //If the def is already cancelled (due to VIP status change) skip complete().
                     if(!this@apply.isActive){return@launch}
                     // A null config is turned into an IllegalStateException for every waiter, and
                     // the entry is removed so the next call can fetch again.
                     if (config == null) {
                         pendingRequests.remove(resolvedAppDomain, this@apply)
                         this@apply.completeExceptionally(IllegalStateException("No config returned for $resolvedAppDomain"))
                         return@launch
                     }
                     // The override is stored in the companion, so it affects all domains, not
                     // only this one.
                     vipOverride = returnedVipState
                     // Records the VIP flag this fetch used, which later calls compare against.
                     getVipByDomain()[resolvedAppDomain] = isVip
                     complete(config!!)
                 }
             }
         }
        return deferred.await()
    }

    companion object {
        /**
         * Held in the companion, so every instance shares the cache for the life of the process.
         */
        private val pendingRequests = ConcurrentHashMap<AppDomain2, Deferred<PriroVoConfig>>()
        private val vipByDomain = ConcurrentHashMap<AppDomain2, Boolean>()
        private var vipOverride : Boolean = false

        fun getVipByDomain(): ConcurrentHashMap<AppDomain2, Boolean> {
            return vipByDomain
        }
    }
}
