/*
 * Exposes BrazeCoreManager to JavaScript as an Expo module. Each Function hands its arguments to
 * the manager method of the same name and returns that method's result. OnCreate routes the
 * manager's events to sendEvent, and OnDestroy removes that route, so events reach JS only between
 * those two hooks.
 */
package com.cylanix.skillgames.rn.braze

import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Expo module "BrazeCore": the JS-facing side of BrazeCoreManager. The manager's events (deep links, content-card
 * updates, pushes that arrive in the foreground) are sent to JS under their own names.
 */
class BrazeCoreModule : Module() {
    override fun definition() = ModuleDefinition {
        Name("BrazeCore")
        // Declares the event names that JS can subscribe to on this module.
        Events("deepLink", "contentCardsUpdated", "foregroundPush")

        OnCreate {
            // Forwards each manager event to JS under the name the manager supplies, with its body
            // unchanged.
            BrazeCoreManager.setEventListener { name, body -> this@BrazeCoreModule.sendEvent(name, body) }
        }

        OnDestroy {
            // Stops the manager from calling into a module that has been destroyed.
            BrazeCoreManager.setEventListener(null)
        }

        // Throws ReactContextLost before the manager is touched when there is no React context.
        // The manager receives the application context, not the React one, along with the current
        // activity, which may be null.
        Function("initialize") { apiKey: String ->
            val context = appContext.reactContext ?: throw Exceptions.ReactContextLost()
            BrazeCoreManager.initialize(context.applicationContext, apiKey, appContext.currentActivity)
        }

        Function("isInitialized") { BrazeCoreManager.isInitialized() }

        Function("changeUser") { externalId: String -> BrazeCoreManager.changeUser(externalId) }

        Function("setPushToken") { token: String -> BrazeCoreManager.setPushToken(token) }

        Function("setPushOptedOut") { optedOut: Boolean -> BrazeCoreManager.setPushOptedOut(optedOut) }

        Function("setPushOptedIn") { optedIn: Boolean -> BrazeCoreManager.setPushOptedIn(optedIn) }

        Function("enableInAppMessages") { BrazeCoreManager.enableInAppMessages() }

        Function("disableInAppMessages") { BrazeCoreManager.disableInAppMessages() }

        Function("setDeepLinkReady") { ready: Boolean -> BrazeCoreManager.setDeepLinkReady(ready) }

        Function("getContentCards") { BrazeCoreManager.getContentCards() }

        Function("requestContentCardsRefresh") { BrazeCoreManager.requestContentCardsRefresh() }

        Function("logCardClick") { id: String -> BrazeCoreManager.logCardClick(id) }

        Function("logCardImpression") { id: String -> BrazeCoreManager.logCardImpression(id) }

        Function("dismissCard") { id: String -> BrazeCoreManager.dismissCard(id) }

        // The value is typed Any, so JS can pass a string, number or boolean, and the manager
        // receives it as is.
        Function("setUserAttribute") { key: String, value: Any -> BrazeCoreManager.setUserAttribute(key, value) }

        // propertiesJson is either a JSON string or null, and it is passed on without being
        // parsed.
        Function("logCustomEvent") { name: String, propertiesJson: String? ->
            BrazeCoreManager.logCustomEvent(name, propertiesJson)
        }

        Function("clearNotifications") { BrazeCoreManager.clearNotifications() }

        Function("showDefaultNotification") { BrazeCoreManager.showDefaultNotification() }
    }
}
