package com.cylanix.skillgames.rn.salesforce

import Td.c_2
import Td.h_2
import android.app.Application
import android.content.Context
import com.cylanix.libs.salesforcelibrary.SalesforceChat

/**
 * Registers the application lifecycle listener that sets up Salesforce chat.
 */
class SalesforceChatPackage : h_2 {
    /**
     * Hands the Application to SalesforceChat.setup when the host invokes this listener.
     */
    class SalesforceChatAppInitializer : c_2 {
        override fun a(application: Application) {
            SalesforceChat.setup(application)
        }
    }

    /**
     * Each call returns a new single-item initializer list.
     */
    override fun d(context: Context): List<c_2> =
        listOf(SalesforceChatAppInitializer())
}
