/*
 * Bridges JavaScript calls to AppsFlyerTracker through an Expo module named AppsFlyerCore and
 * sends the tracker's deep-link results back to JavaScript as "deepLink" events. The deep-link
 * callback is set when the module is created and set to null when it is destroyed. Both initialize
 * and every return to the foreground pass the current activity, which may be null, to
 * onActivityResumed.
 */
package app.appsflyer

import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class AppsFlyerModule : Module() {
    override fun definition() = ModuleDefinition {
        Name("AppsFlyerCore")
        Events("deepLink")

        OnCreate {
            AppsFlyerTracker.setDeepLinkCallback { body: Map<String, Any?> ->
                this@AppsFlyerModule.sendEvent("deepLink", body)
            }
        }

        OnDestroy {
            AppsFlyerTracker.setDeepLinkCallback(null)
        }

        OnActivityEntersForeground {
            AppsFlyerTracker.onActivityResumed(appContext.currentActivity)
        }

        Function("initialize") { appId: String, devKey: String, debug: Boolean ->
            val context = appContext.reactContext ?: throw Exceptions.ReactContextLost()
            val ctx = context.applicationContext
            AppsFlyerTracker.initialize(ctx, devKey, appId, debug)
            // Passes the activity that is already showing, so it does not have to wait for the
            // next foreground event.
            AppsFlyerTracker.onActivityResumed(appContext.currentActivity)
        }

        Function("isInitialized") {
            AppsFlyerTracker.isInitialized
        }

        Function("setUserId") { userId: String ->
            AppsFlyerTracker.setCustomerUserId(userId)
        }

        // The properties arrive as a raw JSON string, or null, and are passed on unparsed.
        Function("logEvent") { name: String, propsJson: String? ->
            AppsFlyerTracker.logEvent(name, propsJson)
        }
    }
}
