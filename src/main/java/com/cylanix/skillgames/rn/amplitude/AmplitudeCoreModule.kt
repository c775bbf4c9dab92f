/*
 * Bridges JavaScript calls to two Kotlin singletons: AmplitudeAnalytics for events and user
 * identity, and AmplitudeExperimentManager for experiment assignments. Each function forwards its
 * arguments unchanged, and the two initializers first resolve the React context. Only
 * fetchExperimentAssignments is asynchronous.
 */
package com.cylanix.skillgames.rn.amplitude

import android.app.Application
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Expo module that exposes Amplitude analytics and experiments to React Native.
 */
class AmplitudeCoreModule : Module() {

  override fun definition() = ModuleDefinition {

    Name("AmplitudeCore")

    // Throws ReactContextLost when no React context is attached, before the analytics singleton is
    // touched.
    Function("initialize") { apiKey: String ->
      val context = appContext.reactContext ?: throw Exceptions.ReactContextLost()
      AmplitudeAnalytics.initialize(context.applicationContext, apiKey)
    }

    Function("isInitialized") {
      AmplitudeAnalytics.isInitialized()
    }

    Function("setUserId") { userId: String? ->
      AmplitudeAnalytics.setUserId(userId)
    }

    // Properties cross the bridge as one nullable string and are forwarded as is.
    Function("identify") { userProperties: String? ->
      AmplitudeAnalytics.identify(userProperties)
    }

    Function("identifyOnce") { userPropertiesOnce: String? ->
      AmplitudeAnalytics.identifyOnce(userPropertiesOnce)
    }

    Function("logEvent") { eventName: String, eventProperties: String? ->
      AmplitudeAnalytics.logEvent(eventName, eventProperties)
    }

    // The JavaScript name clearUser maps to reset on the analytics side.
    Function("clearUser") {
      AmplitudeAnalytics.reset()
    }

    Function("initializeExperiment") { apiKey: String ->
      val context = appContext.reactContext ?: throw Exceptions.ReactContextLost()
      // The Kotlin cast throws ClassCastException if the application context is not an
      // Application.
      AmplitudeExperimentManager.initialize(context.applicationContext as Application, apiKey)
    }

    // Coroutine lets the body suspend, and its result resolves the JavaScript promise.
    AsyncFunction("fetchExperimentAssignments") Coroutine { userId: String ->
      AmplitudeExperimentManager.fetchAssignments(userId)
    }

    Function("clearExperimentAssignments") {
      AmplitudeExperimentManager.clear()
    }
  }
}
