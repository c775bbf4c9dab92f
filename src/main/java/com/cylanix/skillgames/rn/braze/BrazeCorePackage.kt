/*
 * Registers one application lifecycle listener, BrazeCoreInitializer, through the Expo package
 * interface, so that it runs when the application is created.
 */
package com.cylanix.skillgames.rn.braze

import android.content.Context
import expo.modules.core.interfaces.ApplicationLifecycleListener
import expo.modules.core.interfaces.Package

class BrazeCorePackage : Package {
    override fun createApplicationLifecycleListeners(context: Context): List<ApplicationLifecycleListener> {
        return listOf(BrazeCoreInitializer())
    }
}
