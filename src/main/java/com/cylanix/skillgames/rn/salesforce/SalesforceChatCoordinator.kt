/*
 * Serialises environment setup behind a mutex, and routes each chat request either to an immediate
 * open or to a stored pending id.
 */
package com.cylanix.skillgames.rn.salesforce

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Orchestrates Salesforce operations.
 */
class SalesforceChatCoordinator {
    private val mutex = Mutex()
    private var currentEnvironment: SalesforceEnvironment? = null

    suspend fun initialize(salesforceApi: SalesforceChatApi, newEnvironment: SalesforceEnvironment) {
        mutex.withLock {
            // Configures only when the environment changes: DEVELOPMENT twice configures once, and
            // a later PRODUCTION configures again.
            if (currentEnvironment != newEnvironment) {
                salesforceApi.configure(newEnvironment)
                currentEnvironment = newEnvironment
            }
        }
    }

    suspend fun clearData(salesforceApi: SalesforceChatApi) {
        salesforceApi.clearData()
    }

    fun openChatOrSetPending(steps: SalesforceChatApi, caseId: String?): Boolean = when {
        steps.isReady -> {
            steps.openChat(caseId)
            true
        }
        // When the library is not ready, a caseId is stored for later; a null caseId makes no call
        // and returns false.
        caseId != null -> {
            steps.setIdentifier(caseId)
            true
        }
        else -> false
    }
}
