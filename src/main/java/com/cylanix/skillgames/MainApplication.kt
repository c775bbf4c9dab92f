package com.cylanix.skillgames

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cylanix.skillgames.rn.StartupMetrics
import com.facebook.react.ReactPackage
import expo.modules.kotlin.AppContext

/**
 * The app's start: runs the SDKs' start calls, the Expo packages' Application listeners, creates the
 * React Native package list and the Expo modules, and tracks the current activity for them.
 */
class MainApplication : Application() {
    @Volatile
    var currentActivity: Activity? = null
        private set

    lateinit var reactPackages: List<ReactPackage>
        private set

    lateinit var expoAppContext: AppContext
        private set

    override fun onCreate() {
        StartupMetrics.instance.markApplicationStart()
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker())
        // The SDKs register in process-wide containers: a host that creates the Application more than once in
        // one process (Robolectric, per test) sets them going only the first time, as a device process would.
        if (!sdksStarted) {
            sdksStarted = true
            AppPackages.startup.forEach { it(this) }
        }
        AppPackages.expoPackages.forEach { factory ->
            factory().createApplicationLifecycleListeners(this).forEach { it.onCreate(this) }
        }
        reactPackages = AppPackages.reactPackages.map { it() }
        expoAppContext = AppContext(this) { currentActivity }
        expoAppContext.registerModules(AppPackages.expoModules)
    }

    private companion object {
        @Volatile
        var sdksStarted = false
    }

    private inner class ActivityTracker : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            currentActivity = activity
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
            expoAppContext.onActivityEntersForeground()
        }

        override fun onActivityPaused(activity: Activity) {
            expoAppContext.onActivityEntersBackground()
        }

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (currentActivity === activity) {
                currentActivity = null
                expoAppContext.onActivityDestroys()
            }
        }
    }
}
