/*
 * Exposes initialize, openChat and clearData to JavaScript as the module SalesforceChat. Each runs
 * as a coroutine that builds a new adapter through chatGateway and hands it to the coordinator
 * from SalesforceCoordinatorHolder.instance.
 */
package com.cylanix.skillgames.rn.salesforce

import android.app.Application
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Expo Modules DSL — the JS ↔ Kotlin bridge.
 *
 * JS call flow:
 *   SalesforceChat.initialize("development")
 *     → definition()
 *       → SalesforceCoordinatorHolder.instance.coordinator.initialize(SalesforceChatAdapter(application), SalesforceEnvironment.DEVELOPMENT)
 *         → SalesforceChat.getInstance().initialize(SalesforceConfig.Development())
 */
class SalesforceChatModule : Module() {
    override fun definition() = ModuleDefinition {
        Name("SalesforceChat")

        // The environment string is converted before initialize runs, so an unknown value throws
        // IllegalArgumentException and nothing is configured.
        AsyncFunction("initialize") Coroutine { environment: String ->
            SalesforceCoordinatorHolder.instance.coordinator.initialize(chatGateway, environment.asEnvironment)
        }

        // Resolves to true when openChat or setIdentifier was called, and to false when the
        // library is not ready and caseId is null.
        AsyncFunction("openChat") Coroutine { caseId: String? ->
            SalesforceCoordinatorHolder.instance.coordinator.openChatOrSetPending(chatGateway, caseId)
        }

        AsyncFunction("clearData") Coroutine { ->
            SalesforceCoordinatorHolder.instance.coordinator.clearData(chatGateway)
        }
    }

    private val chatGateway: SalesforceChatApi
        get() {
            // Throws IllegalStateException when there is no React context or its application
            // context is not an Application.
            val application =
                appContext.reactContext?.applicationContext as? Application
                    ?: error("Salesforce chat requires an Android application")
            return SalesforceChatAdapter(application)
        }

    private val String.asEnvironment: SalesforceEnvironment
        get() = when (this) {
            "production" -> SalesforceEnvironment.PRODUCTION
            "development" -> SalesforceEnvironment.DEVELOPMENT
            else -> throw IllegalArgumentException("Unknown Salesforce environment: $this")
        }
}
