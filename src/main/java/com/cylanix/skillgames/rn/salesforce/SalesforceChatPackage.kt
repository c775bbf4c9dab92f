/*
 * Hooks Salesforce chat setup into application start: Expo asks this package for lifecycle
 * listeners, and the single listener it returns calls SalesforceChat.setup when the application is
 * created.
 */
package com.cylanix.skillgames.rn.salesforce

import android.app.Application
import android.content.Context
import expo.modules.core.interfaces.ApplicationLifecycleListener
import expo.modules.core.interfaces.Package
import com.cylanix.libs.salesforcelibrary.SalesforceChat

/**
 * Registers the application lifecycle listener that sets up Salesforce chat.
 */
class SalesforceChatPackage : Package {
    class SalesforceChatAppInitializer : ApplicationLifecycleListener {
        override fun onCreate(application: Application) {
            SalesforceChat.setup(application)
        }
    }

    /**
     * A new listener instance is returned on each request.
     */
    override fun createApplicationLifecycleListeners(context: Context): List<ApplicationLifecycleListener> =
        listOf(SalesforceChatAppInitializer())
}
