package com.cylanix.skillgames.rn.braze

import android.app.Application
import lifecycle.ApplicationInitializer

class BrazeCoreInitializer : ApplicationInitializer {
    /**
     * Push handling is installed against the Application, not an Activity.
     */
    override fun initialize(application: Application) {
        BrazeCoreManager.installPushHandling(application)
    }
}
