package com.cylanix.libs.featuretoggles.react

/**
 * The arguments wrapper the package hands the modules: converts native values for the bridge.
 */
interface FeatureTogglesCallback

/**
 * The package's [FeatureTogglesCallback].
 */
class FeatureTogglesBridge : FeatureTogglesCallback

/**
 * Sends the library's events to JS.
 */
interface FeatureTogglesObserver
