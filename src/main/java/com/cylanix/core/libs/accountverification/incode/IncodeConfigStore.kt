/*
 * Supplies the ID-scan configuration as a JSON string. get first fetches a remote document whose
 * source is chosen by the environment in the core config. It then falls back to a file bundled in
 * the app assets, and finally to an empty string, so callers always receive a value and never an
 * exception from this path. The context and the environment both come from ICoreConfig, resolved
 * through CoreIoC on each call.
 */
package com.cylanix.core.libs.accountverification.incode

import android.content.Context
import app.config3.Environment2 as Environment
import coreconfig.ICoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import app.network.ClientHolder
import app.network.HttpApi
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.stream.Collectors

internal class IncodeConfigStore(
    private val coreIoC: CoreIoC,
    private val retrofitFactory: ClientHolder,
    private val serviceOverride: HttpApi? = null
) : IIncodeConfigStore {
    companion object {
        private val shared by lazy { createInstance() }
        fun getInstance(): IIncodeConfigStore = shared

        private fun createInstance(): IncodeConfigStore {
            return IncodeConfigStore(
                ServiceLocator.instance,
                ClientHolder(OkHttpClient.Builder().build())
            )
        }
    }

    /**
     * A supplied serviceOverride wins; otherwise a new Retrofit service is built on each call from
     * the held client.
     */
    private fun getRetrofitService(): HttpApi =
        serviceOverride ?: Retrofit.Builder()
            .client(retrofitFactory.client)
            .baseUrl("http://localhost")
            .build().create(HttpApi::class.java)

    private fun getContext(): Context {
        return (coreIoC.get(ICoreConfig::class.java))?.context ?:
        throw IllegalArgumentException("Please ensure Context is registered on CoreConfig via CoreIoC")
    }

    private fun getEnvironment(): Environment {
        return (coreIoC.get(ICoreConfig::class.java))?.config?.environment ?:
        throw IllegalArgumentException("Please ensure Environment is registered on CoreConfig via CoreIoC")
    }

    private fun readBundledConfig(): String? {
        return try {
            getContext().assets.open("verification-v2config.json").use { inputStream ->
                BufferedReader(InputStreamReader(inputStream)).use { reader ->
                    val text: String = reader.lines().collect(Collectors.joining("\n"))
                    text
                }
            }
        } catch (e: Throwable) { null }
    }

    private suspend fun tryGetRemoteConfig(): String? {
        return try {
            val env = getEnvironment()
            // Prod and Cert read the same source; every other environment reads the second one.
            val url = when (env) {
                is Environment.Prod -> "https://config.account.prod.example/flags/account/incode/v1.json"
                is Environment.Cert -> "https://config.account.prod.example/flags/account/incode/v1.json"
                else -> "https://config.account.qa.example/flags/account/incode/v1.json"
            }
            val responseBody: ResponseBody = getRetrofitService().fetch(url)
            // A blank body counts as absent, so an empty remote file falls back to the bundled
            // copy.
            responseBody.use { it.byteStream().bufferedReader().readText().ifBlank { null } }
        } catch (_: Throwable) {
            null
        }
    }

    override suspend fun get(): String {
        return tryGetRemoteConfig() ?: readBundledConfig() ?: ""
    }
}
