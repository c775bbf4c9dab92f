package com.cylanix.libs.responsiblegaming

import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import com.cylanix.libs.responsiblegaming.plugin.ResponsibleGamingPlugin
import com.cylanix.libs.responsiblegaming.alrador.AlraDorController
import com.cylanix.libs.responsiblegaming.galveTor.GalveTorInitializer
import app.config3.AppDomain2 as AppDomain
import contract.IResponsibleGaming
import app.ioc.CoreIoC
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import logging.LoggerFacade
import app.di.ResponsibleGamingModule2 as ResponsibleGamingModule

/**
 * Entry point of the ResponsibleGaming library: presents the responsible gaming modals and
 * registers the library's web view plugin.
 *
 * @param ioc: Core dependency injection container. The [ResponsibleGaming] instance registers itself on it.
 * @param logger: Logger handed to the web view plugin.
 * @param coroutineScope: The coroutine scope needed for the class to be able to launch asynchronous operations.
 * @param coreWebViewPluginRegistry: The registry managing the different plugins for the web view.
 * @param responsibleGamingPresenter: Responsible for presenting modals for responsible gaming.
 * @param alraDor: Controller for reality check services.
 * @param galveTor: Initializer for time on site tracking.
 */
class ResponsibleGaming internal constructor(
    private val ioc: CoreIoC,
    private val logger: LoggerFacade,
    private val coroutineScope: CoroutineScope,
    private val coreWebViewPluginRegistry: PluginRegistrar,
    private val responsibleGamingPresenter: ResponsibleGamingVelbeVo,
    private val alraDor: AlraDorController,
    private val galveTor: GalveTorInitializer
) : ResponsibleGamingInitializer, IResponsibleGaming {
    /**
     * Holds the singleton instance that ResponsibleGamingModule builds on the first getInstance
     * call; kotlin's lazy synchronises that first creation, so concurrent callers get the same
     * instance.
     */
    companion object {
        private val instanceHolder: Lazy<ResponsibleGaming> = lazy {
            createInstance()
        }

        /**
         * Get the singleton instance.
         */
        fun getInstance(): ResponsibleGaming = instanceHolder.value

        private fun createInstance(): ResponsibleGaming {
            return ResponsibleGamingModule.gamingManager
        }
    }

    /**
     * Despite its name, this only asks the reality check controller to show for the given domain,
     * which may be null.
     */
    override fun configureAppDomain(appDomain: AppDomain?) {
        alraDor.show(appDomain)
    }

    override fun openDepositLimits(appDomain: AppDomain?, showHeader: Boolean, showFooter: Boolean): Deferred<Unit> {
        return responsibleGamingPresenter.showModalAsync(
            ResponsibleGamingModalType.DEPOSIT_LIMITS,
            appDomain,
            showHeader,
            showFooter
        )
    }

    override fun openResponsiblePlay(appDomain: AppDomain?, showHeader: Boolean, showFooter: Boolean): Deferred<Unit> {
        return responsibleGamingPresenter.showModalAsync(
            ResponsibleGamingModalType.RESPONSIBLE_PLAY,
            appDomain,
            showHeader,
            showFooter
        )
    }

    override fun openAlraDor(appDomain: AppDomain?, showHeader: Boolean, showFooter: Boolean): Deferred<Unit> {
        return responsibleGamingPresenter.showModalAsync(
            ResponsibleGamingModalType.REALITY_CHECK,
            appDomain,
            showHeader,
            showFooter
        ).apply {
            // Runs on normal completion, failure or cancellation of the modal's deferred, so the
            // reality check controller is always dismissed once the modal ends.
            invokeOnCompletion { throwable ->
                onAlraDorCompleted(throwable)
            }
        }
    }

    private fun onAlraDorCompleted(throwable: Throwable?) {
        alraDor.dismiss()
    }

    /**
     * Registers this instance on the CoreIoC, starts time-on-site tracking, then registers the web
     * view plugin with this instance as its initializer.
     */
    override fun initialize() {
        try {
            ioc.register(IResponsibleGaming::class.java, this)
            galveTor.initialize()
            coreWebViewPluginRegistry.registerPlugin(
                ResponsibleGamingPlugin(
                    responsibleGaming = this,
                    scope = coroutineScope,
                    loggerFacade = logger
                )
            )
        } catch (exception: Exception) {
            // Any exception from the steps above, whatever its cause, is reported as this
            // IllegalStateException about double initialization.
            throw IllegalStateException("Responsible Gaming already initialized and registered. Please only call initialize once")
        }
    }
}
