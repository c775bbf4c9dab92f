/*
 * Holds the active feature toggle config and, on each refresh, picks its source in a fixed order:
 * remote, then the cache, then the local fallback. The remote path chains environment, context
 * config, config URL and fetch. Any exception on that path is reported and counts as a failure.
 * getToggles only reads the last snapshot, so it returns FeatureTogglesConfig.Default until the
 * first refresh assigns one.
 */
package com.cylanix.libs.featuretoggles.data

import com.cylanix.libs.featuretoggles.observability.ObservabilityEvent
import com.cylanix.libs.featuretoggles.observability.ObservabilityListener
import app.config3.Environment2 as Environment
import coreconfig.ICoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import app.featuretoggles.FeatureTogglesConfig

internal class ReleaseTogglesRepository(
    private val ioc: CoreIoC,
    private val remoteDataSource: ToggleValueFetcher,
    private val localDataSource: ToggleStoreProvider,
    private val cachedDataSource: ToggleLocalDataSource,
    private val contextConfigDataSource: ToggleRemoteFetcher,
    private val observability: ObservabilityListener,
) : ToggleRepository {
    /**
     * Volatile so that getToggles callers on other threads see the latest snapshot that refresh
     * assigned.
     */
    @Volatile
    private var snapshot: LoadedConfig = LoadedConfig(config = FeatureTogglesConfig.Default, rawJson = null)

    @Volatile
    private var snapshotSource: SnapshotSource = SnapshotSource.Uninitialized

    private fun coreConfig() = ioc.get(ICoreConfig::class.java)

    private suspend fun loadRemote(): LoadedConfig? = try {
        // Falls back to Prod when ICoreConfig is unregistered or has no config.
        val environment = coreConfig()?.config?.environment ?: Environment.Prod()
        val contextConfig = contextConfigDataSource.fetchToggles(environment)
        val configUrl = contextConfig.buildConfigUrl()

        remoteDataSource.fetchToggle(configUrl)
    } catch (t: Throwable) {
        observability.onEvent(ObservabilityEvent.ErrorEvent(t))
        null
    }

    override suspend fun refresh() {
        // 1) Try Remote first
        loadRemote()?.let { remote ->
            snapshot = remote
            snapshotSource = SnapshotSource.Remote
            // Passes the remote raw JSON to the cache's remove; skipped when the remote result has
            // no raw JSON.
            remote.rawJson?.let { cachedDataSource.remove(it) }
            // orEmpty gives the event an empty string when no raw JSON was kept.
            observability.onEvent(ObservabilityEvent.ConfigInUseEvent(remote.rawJson.orEmpty(), "remote"))
            return
        }

        // 2) If remote failed, try LocalCache
        cachedDataSource.get()?.let { cached ->
            snapshot = cached
            snapshotSource = SnapshotSource.Cached
            observability.onEvent(ObservabilityEvent.ConfigInUseEvent(cached.rawJson.orEmpty(), "cached"))
            return
        }

        // 3) If local cache missing, use Fallback
        val fallback = localDataSource.get()
        snapshot = fallback
        snapshotSource = SnapshotSource.Fallback
        observability.onEvent(ObservabilityEvent.ConfigInUseEvent(fallback.rawJson.orEmpty(), "fallback"))
    }

    /**
     * Does not suspend or trigger loading; it only returns what the last refresh stored.
     */
    override fun getToggles(): FeatureTogglesConfig = snapshot.config

    private companion object
}
