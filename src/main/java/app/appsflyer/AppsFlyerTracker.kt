package app.appsflyer

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLinkResult
import org.json.JSONObject

object AppsFlyerTracker {

    @Volatile
    private var initialized = false

    // Context used for logEvent calls
    private var appContext: Context? = null

    // Callback that receives resolved deep links
    private var deepLinkCallback: ((Map<String, Any?>) -> Unit)? = null

    // Hands activity intents to AppsFlyerLib.performOnDeepLinking().
    private val activityDeepLinkHandler =
        DeepLinkIntentResolver { intent: Intent, activity: Activity ->
            AppsFlyerLib.getInstance().performOnDeepLinking(intent, activity)
        }

    val isInitialized: Boolean get() = initialized

    fun initialize(
        context: Context,
        devKey: String,
        appId: String,
        isDebug: Boolean
    ) {
        // Always updated, even when already initialized.
        appContext = context

        // The context is stored before this guard, so later calls still refresh the context that
        // logEvent uses, while SDK setup runs only once.
        if (initialized) return

        val lib = AppsFlyerLib.getInstance()
        lib.setMinTimeBetweenSessions(0)
        lib.setAppId(appId)
        lib.setDebugLog(isDebug)

        // Register af_push_link as a push notification deep-link path.
        AppsFlyerLib.getInstance().addPushNotificationDeepLinkPath("af_push_link")

        // Deliver resolved deep links through onDeepLinkResult.
        AppsFlyerLib.getInstance().subscribeForDeepLink { result ->
            onDeepLinkResult(result)
        }

        lib.init(devKey, conversionListener, context)
        lib.start(context, devKey, requestListener)
        // The flag is set only after init and start, so onActivityResumed ignores activities until
        // setup has finished.
        initialized = true
    }

    /**
     * Log an event to AppsFlyer with optional properties provided as a JSON
     * object string.
     *
     * @param eventName  The AppsFlyer event name (e.g. "af_complete_registration")
     * @param eventValue A JSON object string whose values are used as event
     *                   properties — e.g. {"af_revenue":"9.99","af_currency":"USD"}.
     *                   Nullable — passing null or a blank string logs the event
     *                   with no properties.
     */
    fun logEvent(eventName: String, eventValue: String?) {
        if (eventName.isEmpty()) return
        // Skip when no context has been stored by initialize.
        val ctx = appContext ?: return
        // Null, empty or whitespace-only values log the event with no properties.
        val normalizedValue = eventValue?.takeIf { it.isNotBlank() }
            ?: return logEventEmpty(ctx, eventName)
        // Malformed non-blank JSON makes JSONObject throw, and the exception leaves logEvent.
        val values = jsonToMap(JSONObject(normalizedValue))
        AppsFlyerLib.getInstance().logEvent(ctx, eventName, values)
    }

    /**
     * Forwards the resumed activity to the deep-link handler once initialized.
     */
    fun onActivityResumed(activity: Activity?) {
        if (!initialized) return
        activityDeepLinkHandler.handleIntent(activity)
    }

    /**
     * Registers the callback invoked with deep-link data when a deep link resolves.
     */
    fun setDeepLinkCallback(callback: ((Map<String, Any?>) -> Unit)?) {
        deepLinkCallback = callback
    }

    /**
     * Maps to AppsFlyerLib.setCustomerUserId(userId) which links the given ID
     * as the CUID on subsequent AppsFlyer events.
     */
    fun setCustomerUserId(userId: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }

    // Install detection from conversion data:
    //   - af_status "Non-organic" marks an attributed install
    //   - is_first_launch = true marks the first launch
    // Only then is the deep link value forwarded as a deferred deep link.
    private val conversionListener = object : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionData: Map<String, Any?>) {
            val afStatus = conversionData["af_status"]?.toString()
            // A missing af_status gives null, which never equals "Non-organic".
            val isNonOrganic = afStatus.equals("Non-organic", ignoreCase = true)

            // is_first_launch may arrive as a Boolean or as a String.
            val isFirstLaunch = when (val raw = conversionData["is_first_launch"]) {
                is Boolean -> raw
                // A missing is_first_launch counts as not the first launch.
                null -> false
                else -> raw.toString().equals("true", ignoreCase = true)
            }

            // Both checks must pass, so organic installs and later launches forward nothing.
            if (!isNonOrganic || !isFirstLaunch) return

            // deep_link_value wins over af_dp, and blank strings count as absent.
            val deepLinkValue = conversionData["deep_link_value"]?.toString()
                ?.takeIf { it.isNotBlank() }
                ?: conversionData["af_dp"]?.toString()?.takeIf { it.isNotBlank() }
            // When neither key has a value, invokeCallback receives null and fires nothing.
            invokeCallback(deepLinkValue, isDeferred = true, source = "conversion")
        }
        override fun onConversionDataFail(errorMessage: String) { }
        override fun onAppOpenAttribution(attributionData: Map<String, String>) { }
        override fun onAttributionFailure(errorMessage: String) { }
    }

    // Only FOUND results carry a deep link to forward.
    private fun onDeepLinkResult(result: DeepLinkResult) {
        if (result.status != DeepLinkResult.Status.FOUND) return
        val deepLink = result.deepLink ?: return
        val value = deepLink.deepLinkValue
            ?: deepLink.getStringValue("deep_link_value")
            ?: deepLink.getStringValue("af_dp")
        // isDeferred is nullable, so null counts as not deferred.
        invokeCallback(value, deepLink.isDeferred == true, "udl")
    }

    private fun invokeCallback(value: String?, isDeferred: Boolean, source: String?) {
        // Only fire the callback when there is an actual deep link value (a URL to navigate to).
        val url = value ?: return
        // Nothing happens when no callback is registered, and the link is not kept for later.
        deepLinkCallback?.invoke(
            mapOf(
                "url" to url,
                "isDeferred" to isDeferred,
                "source" to source
            )
        )
    }

    private fun logEventEmpty(
        ctx: Context,
        eventName: String
    ) {
        @Suppress("UNCHECKED_CAST")
        AppsFlyerLib.getInstance().logEvent(ctx, eventName, null as Map<String, Any>?)
    }

    /**
     * Only top-level keys are copied; nested objects and arrays stay as JSONObject and JSONArray
     * values.
     */
    private fun jsonToMap(obj: JSONObject): Map<String, Any> =
        obj.keys().asSequence().associateWith { obj[it] }

    // No-op listener for the result of start().
    private val requestListener = object : AppsFlyerRequestListener {
        override fun onSuccess() { }
        override fun onError(errorCode: Int, errorDesc: String) { }
    }
}
