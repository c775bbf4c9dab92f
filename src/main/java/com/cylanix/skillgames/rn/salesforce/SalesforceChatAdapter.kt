/*
 * Forwards each SalesforceChatApi call to the Salesforce chat library: clearData uses the static
 * SalesforceChat.clearData with the stored context, and every other call goes to
 * SalesforceChat.getInstance().
 */
package com.cylanix.skillgames.rn.salesforce

import android.content.Context
import com.cylanix.libs.salesforcelibrary.SalesforceChat
import com.cylanix.libs.salesforcelibrary.SalesforceConfig

/**
 * Adapter between our [SalesforceChatApi] interface and the Salesforce chat library.
 */
internal class SalesforceChatAdapter(private val applicationContext: Context) : SalesforceChatApi {
    override suspend fun clearData() {
        SalesforceChat.clearData(applicationContext)
    }

    override suspend fun configure(environment: SalesforceEnvironment) {
        // The when is used as an argument expression, so it must cover every SalesforceEnvironment
        // value; adding a value fails to compile until it is mapped here.
        SalesforceChat.getInstance().initialize(
            when (environment) {
                SalesforceEnvironment.PRODUCTION -> SalesforceConfig.Production()
                SalesforceEnvironment.DEVELOPMENT -> SalesforceConfig.Development()
            },
        )
    }

    override fun isReady(): Boolean =
        SalesforceChat.getInstance().isReady

    override fun openChat(caseId: String?) {
        SalesforceChat.getInstance().openChat(caseId)
    }

    override fun setIdentifier(conversationId: String) {
        SalesforceChat.getInstance().setPendingConversationId(conversationId)
    }
}
