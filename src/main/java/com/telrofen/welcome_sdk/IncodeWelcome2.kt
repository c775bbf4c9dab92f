/*
 * Republishes each WorkflowModule it receives, unchanged, by calling onNext on the given
 * IncodeWelcome's nextWorkflowModuleBus.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_obf.WorkflowModule

internal class IncodeWelcome2(private val welcome: IncodeWelcome) : (WorkflowModule) -> Unit {
    override fun invoke(module: WorkflowModule) = publishWorkflowModule(module)

    private fun publishWorkflowModule(module: WorkflowModule) {
        welcome.nextWorkflowModuleBus.onNext(module)
    }
}
