package com.cylanix.skillgames.rn.cpe

import android.app.Application

/**
 * Runs the core-module initialization steps one after another in a fixed order.
 */
class CpeNativeInitializer(
    private val steps: CpeController,
) : CpeSetup {
    constructor(application: Application) : this(CpeInitSteps(application))

    /**
     * Each step is awaited before the next starts, so reordering these calls changes the
     * initialization order.
     */
    override suspend fun run() = steps.run {
        login()
        initialize3()
        startSession()
        fetchConfig()
        requestPermissions()
        refreshSession()
        endSession()
        loadProfile()
        release()
        sync()
        logout()
    }
}
