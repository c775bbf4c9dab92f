package com.cylanix.libs.featuretoggles.react

import com.facebook.react.bridge.ReactApplicationContext

/**
 * [FeatureTogglesObserver] holding the React application context.
 */
internal class ReactEventEmitter(
    private val reactContext: ReactApplicationContext
) : FeatureTogglesObserver {


}
