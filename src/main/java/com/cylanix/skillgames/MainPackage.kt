/*
 * Supplies React Native with the app's single native module. getModule builds a
 * LegacyPreferencesModule only for the name LEGACY_PREFERENCES, and the info provider reports that
 * same name and class so the module can be found before it is created.
 */
package com.cylanix.skillgames

import com.cylanix.skillgames.rn.LegacyPreferencesModule
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

/** The app's own React Native modules (those that no library package creates). */
class MainPackage : BaseReactPackage() {
    /**
     * Any other name returns null, which leaves that module to the other packages.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? = when (name) {
        LEGACY_PREFERENCES -> LegacyPreferencesModule(reactContext)
        else -> null
    }

    override fun getReactModuleInfoProvider() = ReactModuleInfoProvider {
        // The map key and the info's name must both equal the name getModule matches, or the
        // module cannot be looked up.
        mapOf(
            LEGACY_PREFERENCES to ReactModuleInfo(
                LEGACY_PREFERENCES,
                LegacyPreferencesModule::class.java.name,
                false,
                false,
                false,
                false,
            ),
        )
    }

    private companion object {
        const val LEGACY_PREFERENCES = "LegacyPreferences"
    }
}
