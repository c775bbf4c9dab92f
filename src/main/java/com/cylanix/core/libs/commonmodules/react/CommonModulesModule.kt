/*
 * Runs the owner's initialization when React Native calls initialize and settles the promise with
 * its outcome.
 */
package com.cylanix.core.libs.commonmodules.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import modules.Initializable

internal class CommonModulesModule(
    reactContext: ReactApplicationContext,
    private val commonModulesOwner: Initializable,
) : NativeCommonModulesModuleSpec(reactContext) {

    override fun initialize(promise: Promise) {
        try {
            commonModulesOwner.initialize()
        } catch (e: Exception) {
            promise.reject("initialize", e.message)
            // Returning here keeps a rejected promise from also being resolved.
            return
        }
        promise.resolve(null)
    }
}
