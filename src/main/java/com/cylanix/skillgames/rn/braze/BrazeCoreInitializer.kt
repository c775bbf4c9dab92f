/*
 * When the application is created, hands the Application to BrazeCoreManager.installPushHandling.
 * It keeps no state of its own.
 */
package com.cylanix.skillgames.rn.braze

import android.app.Application
import expo.modules.core.interfaces.ApplicationLifecycleListener

class BrazeCoreInitializer : ApplicationLifecycleListener {
    override fun onCreate(application: Application) {
        BrazeCoreManager.installPushHandling(application)
    }
}
