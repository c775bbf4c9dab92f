/*
 * Applies a workflow info response and starts its modules. It copies the auto-create-identity flag
 * onto welcome and sets FeatureGate from enableUxV2. Then it builds a flow config from the
 * response and runs it through the disk-space, on-device-processing, internal-config and
 * module-handling steps that FlowStartTask also uses. Unlike FlowStartTask, it never calls
 * setupValidationModules.
 */
package com.telrofen.welcome_sdk

import android.content.Context
import com.telrofen.welcome_obf.OnboardingSetupListener
import com.telrofen.welcome_obf.FeatureGate
import com.telrofen.welcome_sdk.data.remote.beans.ResponseWorkflowInfo

internal class WorkflowInfoHandler(
    private val welcome: IncodeWelcome,
    private val context: Context,
    private val config: SessionConfig,
    private val onboardingListener: OnboardingSetupListener
) : (ResponseWorkflowInfo) -> Unit {

    override operator fun invoke(workflowInfo: ResponseWorkflowInfo) {
        handleWorkflowInfo(workflowInfo)
    }

    private fun handleWorkflowInfo(workflowInfo: ResponseWorkflowInfo) {
        welcome.autoCreateIdentityIfSuccessful = workflowInfo.autoCreateIdentityIfSuccessful
        FeatureGate.setEnabled(workflowInfo.enableUxV2)

        val flowConfig = welcome.createFlowConfig(workflowInfo)
        welcome.calculateDiskSpace(context, flowConfig)
        welcome.validateOnDeviceProcessingForFlowStart(config, flowConfig)
        welcome.setInternalConfig(config, flowConfig)
        welcome.handleModules(context, flowConfig, onboardingListener)
    }
}
