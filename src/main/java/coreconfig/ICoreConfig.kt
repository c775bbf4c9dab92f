package coreconfig

import android.content.Context
import app.config3.Config
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The app's configuration as the core modules read it; registered in CoreIoC under this type by
 * com.cylanix.coremodules.config.CoreConfig.
 */
interface ICoreConfig {
    /** Emits every config that is set; replays the latest one. */
    val configFlow: SharedFlow<Config>

    /** The application context, once set. */
    val context: Context?

    /** The latest config, or null before the first one is set. */
    fun getConfig(): Config?

    /** Completes with the app-set id of this installation, or null when it cannot be had. */
    fun getInstallationIdAsync(): Deferred<String?>
}

/** The latest config, or null before the first one is set. */
val ICoreConfig.config: Config?
    get() = getConfig()

/** Every config that is set, starting with the latest one. */
fun ICoreConfig.configUpdates(): Flow<Config> = configFlow

/** Same as [ICoreConfig.getInstallationIdAsync]. */
fun ICoreConfig.installationIdAsync(): Deferred<String?> = getInstallationIdAsync()
