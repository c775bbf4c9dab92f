/*
 * Builds the plugin's object graph lazily in the companion: the module needs the plugin, the
 * plugin needs the use case and the URL presenter, and both of those share the CoreIoC taken from
 * the service locator. Each lazy value is created once on first access, so declaration order does
 * not matter, but register() must still be called to add the plugin to the registrar.
 */
package com.cylanix.core.libs.accountprove

import app.ioc.CoreIoC
import app.ioc.ServiceLocator as IocServiceLocator
import com.cylanix.core.libs.accountprove.usecase.AccountProveUseCase
import com.cylanix.core.libs.accountprove.usecase.ProveAuthenticationUseCase
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import com.cylanix.coremodules.webview.plugins.PluginRegistry

class AccountProveModule(private val pluginRegistry: PluginRegistrar, private val plugin: AccountProveCoreWebViewPlugin) {
    fun register() {
        pluginRegistry.registerPlugin(plugin)
    }

    companion object {
        private fun createCoreIoC(): CoreIoC {
            return IocServiceLocator.instance()
        }

        private val coreIoC: CoreIoC by lazy { createCoreIoC() }

        private fun createPresenter(): AccountProveCallback {
            return ExternalUrlPresenterImpl(coreIoC = coreIoC)
        }

        private val presenter: AccountProveCallback by lazy { createPresenter() }

        private fun createModule(): AccountProveModule {
            return AccountProveModule(PluginRegistry.instance, plugin = plugin)
        }

        /**
         * Public entry point; reading it first builds the whole graph against
         * PluginRegistry.instance.
         */
        val module: AccountProveModule by lazy { createModule() }

        private fun createPlugin(): AccountProveCoreWebViewPlugin {
            return AccountProveCoreWebViewPlugin(proveAuthenticationUseCase = useCase, externalUrlPresenter = presenter)
        }

        private val plugin: AccountProveCoreWebViewPlugin by lazy { createPlugin() }

        private fun createUseCase(): ProveAuthenticationUseCase {
            return ProveAuthenticationUseCase(coreIoC)
        }

        private val useCase: AccountProveUseCase by lazy { createUseCase() }
    }
}
