/*
 * Runs the flow-start sequence for one FlowIndexHolder as a Completable, so calling invoke only
 * builds it and the work runs on each subscription. It builds a flow config from the holder, then
 * passes that config through welcome's disk-space, on-device-processing, internal-config,
 * validation-module and module-handling steps in that order.
 */
package com.telrofen.welcome_sdk

import android.content.Context
import com.telrofen.welcome_obf.FlowIndexHolder
import com.telrofen.welcome_obf.OnboardingSetupListener
import com.telrofen.welcome_sdk.modules.Modules
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class FlowStartTask(
    private val welcome: IncodeWelcome,
    private val config: SessionConfig,
    private val modules: Modules?,
    private val prefillEnabled: Boolean,
    private val context: Context,
    private val onboardingListener: OnboardingSetupListener
) : (FlowIndexHolder) -> CompletableSource {

    override fun invoke(flowIndexHolder: FlowIndexHolder): CompletableSource {
        return startFlowAsync(flowIndexHolder)
    }

    private fun startFlowAsync(flowIndexHolder: FlowIndexHolder): CompletableSource {
        // fromAction delays startFlow until subscription, and any exception thrown inside is
        // delivered as the Completable's error.
        return Completable.fromAction {
            startFlow(flowIndexHolder)
        }
    }

    private fun startFlow(flowIndexHolder: FlowIndexHolder) {
        welcome.applyFlowConfigV2Flag(flowIndexHolder)
        // Without an interview id, createFlowConfig receives null instead of the supplied modules.
        val enabledModules = if (config.interviewId == null) {
            null
        } else {
            modules
        }
        val flowConfig = welcome.createFlowConfig(enabledModules, flowIndexHolder)

        if (prefillEnabled && config.interviewId != null) {
            welcome.logFinishGptEvent(config.interviewId)
        }

        welcome.calculateDiskSpace(context, flowConfig)
        welcome.validateOnDeviceProcessingForFlowStart(config, flowConfig)
        welcome.setInternalConfig(config, flowConfig)
        welcome.setupValidationModules(flowConfig, config)
        welcome.handleModules(context, flowConfig, onboardingListener)
    }
}
