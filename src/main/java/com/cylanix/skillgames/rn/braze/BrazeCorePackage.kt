package com.cylanix.skillgames.rn.braze

import android.content.Context
import lifecycle.AppPackage
import lifecycle.ApplicationInitializer

class BrazeCorePackage : AppPackage {
    /**
     * Contributes a single initializer, which installs Braze push handling.
     */
    override fun getInitializers(context: Context): List<ApplicationInitializer> {
        return listOf(BrazeCoreInitializer())
    }
}
