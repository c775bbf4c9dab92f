/*
 * Wraps the Braze SDK in one process-wide object driven by a JS-facing bridge. initialize
 * configures Braze once, hands over any push token cached before then, and afterwards opens
 * sessions for activities that have already started. Activity lifecycle callbacks update a shared
 * tracker under activityLock. The tracker drives session open and close, the foreground flag that
 * the notification factory reads, and which activity holds the in-app message manager. Deep links
 * from Braze wait in a queue under deepLinkLock until an event listener is set and
 * setDeepLinkReady(true) is called. Content-card updates are cached and sent to the listener as
 * plain maps.
 */
package com.cylanix.skillgames.rn.braze

import app.braze.AccountDisplayDetails
import app.braze.ForegroundAwareNotificationFactory
import app.braze.R
import app.braze.ValueStack

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.braze.Braze
import com.braze.IBrazeDeeplinkHandler
import com.braze.configuration.BrazeConfig
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.enums.Channel
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.braze.models.outgoing.BrazeProperties
import com.braze.models.push.BrazeNotificationPayload
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.NewsfeedAction
import com.braze.ui.actions.UriAction
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.firebase.FirebaseApp

import org.json.JSONObject

/**
 * Shared manager coordinating Braze initialization, push delivery, and content card state.
 */
internal object BrazeCoreManager {
  /**
   * Caps the deep-link queue. When it already holds 8 links, queueDeepLink drops the oldest, so a
   * ninth link evicts the first.
   */
  private const val MAX_PENDING_DEEP_LINKS = 8
  private const val DEFAULT_CHANNEL_ID = "com_appboy_default_notification_channel"
  private const val DEFAULT_NOTIFICATION_TAG = "appboy_notification"

  /**
   * Serializes initialize, so concurrent callers cannot both pass the initialized check and
   * configure Braze twice.
   */
  private val initLock = Any()
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Holds the current (resumed) activity and the set of started activities; it is read and changed
   * only inside activityLock.
   */
  private val activityTracker = ValueStack<Activity>()
  private val pendingDeepLinks = ArrayDeque<String>()
  private val pushTokenLock = Any()

  /**
   * Read without a lock by isInitialized and setPushToken, but set to true only inside
   * pushTokenLock during initialize.
   */
  @Volatile private var initialized = false
  private var appContext: Context? = null
  /**
   * Stays false until openPendingSessions runs on the main thread after initialize. Until then the
   * lifecycle handlers update the tracker but skip sessions and in-app registration.
   */
  private var sessionsStarted = false
  @Volatile private var inAppMessagesEnabled = true
  @Volatile private var pushOptedOut = false
  /**
   * True while the tracker has any started activity. The notification factory's isAppInForeground
   * lambda reads it when a push arrives.
   */
  @Volatile private var activityInForeground = false
  private var lifecycleCallbacksRegistered = false
  private var contentCardsSubscribed = false
  /**
   * Replaced as a whole by the content-card subscription callback. findCard and getContentCards
   * read whichever snapshot is current.
   */
  private var contentCards: List<Card> = emptyList()
  @Volatile private var eventListener: ((String, Map<String, Any?>) -> Unit)? = null
  private var deepLinkReady = false
  private var deepLinkDispatching = false
  /**
   * Holds only the latest token given before initialization; a later call overwrites an earlier
   * one.
   */
  private var pendingPushToken: String? = null
  /**
   * Incremented on each showDefaultNotification, so every notification gets a new id under the
   * shared tag instead of replacing the previous one.
   */
  private var notificationId = 1

  /** Keeps in-app-message registration synced across activity transitions. */
  private val activityLock = Any()

  /**
   * Forwards start, resume, pause and stop to the handlers below. Create and save-state events are
   * ignored.
   */
  private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
      activity: Activity,
      savedInstanceState: Bundle?,
    ) {
    }

    override fun onActivityStarted(activity: Activity) {
      handleActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
      handleActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
      handleActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
      handleActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(
      activity: Activity,
      outState: Bundle,
    ) {
    }

    // Treats destruction as a pause followed by a stop, so the activity is also taken out of the
    // current and started slots.
    override fun onActivityDestroyed(activity: Activity) {
      handleActivityPaused(activity)
      handleActivityStopped(activity)
    }
  }

  /** Returns whether the manager has completed Braze initialization. */
  fun isInitialized(): Boolean = initialized

  /** Initializes Braze with endpoint/config and subscribes to core state/events. */
  fun initialize(
    context: Context,
    apiKey: String,
    activity: Activity?,
  ) {
    // appContext is replaced on every call, even after initialization, so getBraze uses the
    // context from the latest call.
    synchronized(initLock) {
      appContext = context
      if (!initialized) {
        val configBuilder =
          BrazeConfig.Builder()
            .setApiKey(apiKey)
            .setCustomEndpoint("sdk.iad-01.braze.com")
            .setGreatNetworkDataFlushInterval(10)

        // Reads the sender id from the default Firebase app, if one exists.
        // AccountDisplayDetails.resolveSenderId combines it with the resource flag, and a null
        // result turns FCM registration off on the next line.
        val firebaseApp = FirebaseApp.getApps(context).firstOrNull { it.name == FirebaseApp.DEFAULT_APP_NAME }
        val firebaseMessagingEnabled = context.resources.getBoolean(R.bool.firebase_messaging_enabled)
        val messagingSenderId = firebaseApp?.options?.gcmSenderId
        val firebaseCloudMessagingSenderIdKey =
          AccountDisplayDetails.resolveSenderId(
            firebaseMessagingEnabled,
            messagingSenderId,
          )
        configBuilder.setIsFirebaseCloudMessagingRegistrationEnabled(firebaseCloudMessagingSenderIdKey != null)
        if (firebaseCloudMessagingSenderIdKey != null) {
          configBuilder.setFirebaseCloudMessagingSenderIdKey(firebaseCloudMessagingSenderIdKey)
        }

        val config = configBuilder.build()
        Braze.configure(context, config)

        BrazeInAppMessageManager.getInstance().ensureSubscribedToInAppMessageEvents(context)
        subscribeToContentCards()

        // The token handoff and the initialized flag change together under pushTokenLock. A racing
        // setPushToken either stores its token before this block sends it, or sees initialized and
        // sends it directly, so no token falls between the two.
        synchronized(pushTokenLock) {
          pendingPushToken?.let { token ->
            Braze.getInstance(context).registeredPushToken = token
          }
          pendingPushToken = null
          initialized = true
        }

        // Opening sessions touches activities and the in-app manager, so it is posted to the main
        // thread when initialize runs elsewhere.
        runOnMainThread { openPendingSessions() }
      }

      // Runs on every call, but only the first registration in the process takes effect. An
      // activity passed on a later call is therefore not synced.
      registerLifecycleCallbacks((context.applicationContext as Application), activity)
    }
  }

  /** Installs Braze push handling, deeplink routing, and lifecycle callback registration. */
  fun installPushHandling(application: Application) {
    // The factory gets lambdas rather than values, so it sees the current foreground and opt-out
    // flags when each push arrives; foreground pushes go to emitForegroundPush.
    Braze.customBrazeNotificationFactory =
      ForegroundAwareNotificationFactory(
        isAppInForeground = { activityInForeground },
        isPushDisabled = { pushOptedOut },
        onForegroundPush = ::emitForegroundPush,
      ).also { it.createNotificationChannels(application) }
    BrazeDeeplinkHandler.setBrazeDeeplinkHandler(
      object : IBrazeDeeplinkHandler {
        override fun gotoUri(
          context: Context,
          uriAction: UriAction,
        ) {
          // Every URI is queued for JS. For push-channel actions the app's launch intent is also
          // started; NEW_TASK lets a non-activity context start it, and SINGLE_TOP reuses an
          // existing top instance.
          val url = uriAction.uri.toString()
          queueDeepLink(url)
          if (uriAction.channel == Channel.PUSH) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launchIntent ->
              launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
              context.startActivity(launchIntent)
            }
          }
        }

        // News feed actions are ignored.
        override fun gotoNewsFeed(
          context: Context,
          newsfeedAction: NewsfeedAction,
        ) {
        }

        // The intents it starts carry the SDK's default flags.
        override fun getIntentFlags(intentFlagPurpose: IBrazeDeeplinkHandler.IntentFlagPurpose): Int =
          BrazeDeeplinkHandler().getIntentFlags(intentFlagPurpose)

        override fun createUriActionFromUri(
          uri: Uri,
          extras: Bundle?,
          openInWebView: Boolean,
          channel: Channel,
        ): UriAction {
          return UriAction(uri, extras, openInWebView, channel)
        }

        override fun createUriActionFromUrlString(
          url: String,
          extras: Bundle?,
          openInWebView: Boolean,
          channel: Channel,
        ): UriAction {
          return UriAction(Uri.parse(url), extras, openInWebView, channel)
        }
      },
    )

    // Registers the lifecycle callbacks even if initialize has not run yet. Without an activity,
    // nothing is synced here.
    registerLifecycleCallbacks(application, null)
  }

  /** Caches the latest push token or forwards it immediately when initialized. */
  fun setPushToken(token: String) {
    // Surrounding whitespace is trimmed, and tokens that are empty after trimming are dropped.
    val trimmed = token.trim()
    if (trimmed.isEmpty()) {
      return
    }
    synchronized(pushTokenLock) {
      if (initialized) {
        getBraze()?.registeredPushToken = trimmed
      } else {
        pendingPushToken = trimmed
      }
    }
  }

  /** Enables or disables Braze push notifications globally. */
  fun setPushOptedOut(optedOut: Boolean) {
    pushOptedOut = optedOut
    if (optedOut) {
      // Opting out clears shown notifications and unsubscribes the current user. Passing false
      // only clears the flag; the OPTED_IN subscription is set again on the next changeUser.
      clearNotifications()
      setPushOptedIn(false)
    }
  }

  /** Opts the current user in or out of push notifications. */
  fun setPushOptedIn(optedIn: Boolean) {
    // Does nothing until initialize has set appContext.
    val braze = getBraze() ?: return
    braze.currentUser?.setPushNotificationSubscriptionType(
      if (optedIn) NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.UNSUBSCRIBED,
    )
    braze.requestImmediateDataFlush()
  }

  private fun disableInAppMessagesNow() {
    inAppMessagesEnabled = false
    // Reads the current activity under the lock but calls the in-app manager outside it.
    val activity = synchronized(activityLock) { activityTracker.value }
    activity?.let { BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(it) }
  }

  private fun enableInAppMessagesNow() {
    inAppMessagesEnabled = true
    val activity = synchronized(activityLock) { activityTracker.value }
    activity?.let { BrazeInAppMessageManager.getInstance().registerInAppMessageManager(it) }
  }

  /** Disables in-app message delivery and UI rendering. */
  fun disableInAppMessages() {
    // Posted to the main thread, because the in-app manager is registered and unregistered against
    // activities.
    runOnMainThread { disableInAppMessagesNow() }
  }

  /** Enables in-app message delivery and UI rendering. */
  fun enableInAppMessages() {
    runOnMainThread { enableInAppMessagesNow() }
  }

  /** Sets the Braze external user id. */
  fun changeUser(externalId: String) {
    val braze = getBraze() ?: return
    braze.changeUser(externalId)
    // Idempotent through contentCardsSubscribed, so switching users never adds a second
    // subscription.
    subscribeToContentCards()
    braze.requestContentCardsRefresh()

    // Reapplies the stored opt-out choice to the newly switched user, since the subscription type
    // belongs to each user.
    braze.currentUser?.setPushNotificationSubscriptionType(
      if (pushOptedOut) NotificationSubscriptionType.UNSUBSCRIBED else NotificationSubscriptionType.OPTED_IN,
    )
    braze.requestImmediateDataFlush()
  }

  private fun subscribeToContentCards() {
    val braze = getBraze() ?: return
    if (contentCardsSubscribed) return
    contentCardsSubscribed = true
    // On each update the cache is replaced and every card is converted through cardToMap for the
    // "contentCardsUpdated" event.
    braze.subscribeToContentCardsUpdates { event ->
      contentCards = event.allCards
      sendEvent(
        "contentCardsUpdated",
        mapOf("cards" to event.allCards.map(::cardToMap)),
      )
    }
  }

  /** Notifies the manager that JS is ready to receive deep-link events. */
  fun setDeepLinkReady(ready: Boolean) {
    // Turning ready on drains any links queued while JS was not listening. Turning it off stops
    // dispatch but keeps the queue.
    synchronized(deepLinkLock) {
      deepLinkReady = ready
    }
    drainDeepLinkQueue()
  }

  /** Forwards manager events to the JS-facing event bridge. */
  fun setEventListener(listener: ((String, Map<String, Any?>) -> Unit)?) {
    // Removing the listener also resets ready, so JS must call setDeepLinkReady(true) again after
    // reattaching. Links keep queueing up to the cap in the meantime.
    val shouldDrainDeepLinks = synchronized(deepLinkLock) {
      eventListener = listener
      if (listener == null) {
        deepLinkReady = false
      }
      listener != null
    }

    if (shouldDrainDeepLinks) {
      drainDeepLinkQueue()
    }
  }

  /** Returns the current cached content-card snapshot. */
  fun getContentCards(): List<Map<String, Any?>> {
    return contentCards.map(::cardToMap)
  }

  /** Sets a custom user attribute on the current Braze user. */
  fun setUserAttribute(
    key: String,
    value: Any,
  ) {
    // Blank keys are skipped. Values other than Boolean, Double, Int or String match no branch and
    // are not sent.
    if (key.isBlank()) return

    getBraze()?.currentUser?.let { user ->
      when (value) {
        is Boolean -> user.setCustomUserAttribute(key, value)
        is Double -> user.setCustomUserAttribute(key, value)
        is Int -> user.setCustomUserAttribute(key, value)
        is String -> user.setCustomUserAttribute(key, value)
      }
    }
  }

  /** Logs a custom event with optional properties. */
  fun logCustomEvent(
    name: String,
    propertiesJson: String?,
  ) {
    val braze = getBraze() ?: return
    // Null or blank JSON logs the event without properties. Otherwise the string is parsed by
    // JSONObject, which throws on malformed input.
    if (propertiesJson.isNullOrBlank()) {
      braze.logCustomEvent(name)
      return
    }

    braze.logCustomEvent(name, BrazeProperties(JSONObject(propertiesJson)))
  }

  /** Opens a Braze session for the given activity if available. */
  fun openSession(activity: Activity?) {
    // Needs both an initialized context and a non-null activity; otherwise nothing happens.
    val braze = getBraze() ?: (return)
    if (activity != null) {
      braze.openSession(activity)
    }
  }

  /** Closes the active Braze session for the given activity. */
  fun closeSession(activity: Activity?) {
    val braze = getBraze() ?: (return)
    if (activity != null) {
      braze.closeSession(activity)
    }
  }

  /** Requests a refresh of server-backed content cards. */
  fun requestContentCardsRefresh() {
    getBraze()?.requestContentCardsRefresh()
  }

  /** Logs a content-card click for the given id. */
  fun logCardClick(id: String) {
    // Looks up the id in the cached snapshot; unknown ids do nothing.
    findCard(id)?.logClick()
  }

  /** Marks the given content card as dismissed. */
  fun dismissCard(id: String) {
    findCard(id)?.isDismissed = true
  }

  /** Logs a content-card impression and removes the unviewed indicator. */
  fun logCardImpression(id: String) {
    findCard(id)?.let { card ->
      card.logImpression()
      // Sets the flag that cardToMap reports as "viewed", so the next snapshot shows the card as
      // true.
      card.isIndicatorHighlighted = true
    }
  }

  /** Clears visible Braze notifications posted by this app. */
  fun clearNotifications() {
    try {
      val notificationManager =
        appContext?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
          ?: return
      // Cancels each active notification's id under the Braze tag, so only notifications posted
      // with that tag are removed. Any exception is logged and swallowed.
      notificationManager.activeNotifications.forEach { notification ->
        notificationManager.cancel(DEFAULT_NOTIFICATION_TAG, notification.id)
      }
    } catch (err: Exception) {
      Log.e("BrazeCoreManager", "Error clearing notifications", err)
    }
  }

  /** Shows the default notification on the default Braze notification channel. */
  fun showDefaultNotification() {
    // Opted-out users get no notification, and nothing happens before appContext is set.
    if (pushOptedOut) return

    val context = appContext ?: return
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
    ensureDefaultNotificationChannel(context, notificationManager)

    // getIdentifier returns 0 when the mipmap is missing, and the app's own icon is used instead.
    val iconResId =
      context.resources.getIdentifier(
        "ic_launcher_foreground",
        "mipmap",
        context.packageName,
      ).takeIf { it != 0 }
        ?: context.applicationInfo.icon

    val notification =
      NotificationCompat.Builder(context)
        .setContentTitle("New Message")
        .setContentText("You've received new messages.")
        .setSmallIcon(iconResId)
        .setDefaults(6)
        .setChannelId(DEFAULT_CHANNEL_ID)
        .build()

    // The tag matches the one clearNotifications cancels, so these notifications are cleared along
    // with Braze ones.
    notificationManager.notify(DEFAULT_NOTIFICATION_TAG, notificationId++, notification)
  }

  /**
   * Copies the started activities under the lock, then opens their sessions outside it. Replaying
   * the current activity's resume registers the in-app manager, which was skipped while
   * sessionsStarted was false.
   */
  private fun openPendingSessions() {
    sessionsStarted = true
    val startedActivities = synchronized(activityLock) { activityTracker.getStartedValues() }
    startedActivities.forEach { openSession(it) }
    synchronized(activityLock) { activityTracker.value }?.let(::handleActivityResumed)
  }

  // Gates in-app-message manager registration to resumed activities.
  private fun handleActivityStarted(activity: Activity) {
    // The session opens only when addStartedValue returns true and sessions have started. Before
    // that, openPendingSessions covers activities started earlier.
    val firstStarted =
      synchronized(activityLock) {
        val isFirstStarted = activityTracker.addStartedValue(activity)
        activityInForeground = activityTracker.hasStartedValues()
        isFirstStarted
      }
    if (firstStarted && sessionsStarted) {
      openSession(activity)
    }
  }

  /**
   * replaceValue returns the activity that was current before. The slot is always updated, even
   * when registration is skipped, so openPendingSessions or enableInAppMessagesNow can register it
   * later.
   */
  private fun handleActivityResumed(activity: Activity) {
    val previous =
      synchronized(activityLock) {
        activityTracker.replaceValue(activity)
      }
    if (!sessionsStarted || !inAppMessagesEnabled) {
      return
    }

    // Identity comparison, so resuming the same instance again does not unregister it before
    // registering.
    if (previous != null && previous !== activity) {
      BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(previous)
    }
    BrazeInAppMessageManager.getInstance().registerInAppMessageManager(activity)
  }

  /**
   * Only when the paused activity was current is it unregistered, with the manager handed to the
   * tracker's next current activity, if any.
   */
  private fun handleActivityPaused(activity: Activity) {
    val transition =
      synchronized(activityLock) {
        activityTracker.removeValue(activity)
      }
    if (sessionsStarted && inAppMessagesEnabled && transition.wasCurrent) {
      BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(activity)
      transition.nextCurrent?.let { BrazeInAppMessageManager.getInstance().registerInAppMessageManager(it) }
    }
  }

  /**
   * The session closes only when removeStartedValue returns true, which pairs with the open in
   * handleActivityStarted.
   */
  private fun handleActivityStopped(activity: Activity) {
    val lastStarted =
      synchronized(activityLock) {
        val isLastStarted = activityTracker.removeStartedValue(activity)
        activityInForeground = activityTracker.hasStartedValues()
        isLastStarted
      }
    if (lastStarted && sessionsStarted) {
      closeSession(activity)
    }
  }

  private fun registerLifecycleCallbacks(
    application: Application,
    activity: Activity?,
  ) {
    // Check-and-set under activityLock, so the callbacks are registered at most once per process.
    val shouldRegister =
      synchronized(activityLock) {
        if (lifecycleCallbacksRegistered) {
          false
        } else {
          lifecycleCallbacksRegistered = true
          true
        }
      }
    if (!shouldRegister) {
      return
    }
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    // The given activity may already be past onStart or onResume, and the new callbacks will not
    // replay those events. It is synced on the main thread.
    runOnMainThread {
      activity?.let(::syncActivityLifecycle)
    }
  }

  private fun queueDeepLink(url: String) {
    synchronized(deepLinkLock) {
      if (pendingDeepLinks.size == MAX_PENDING_DEEP_LINKS) {
        pendingDeepLinks.removeFirst()
      }
      pendingDeepLinks.addLast(url)
    }
    // Tries to dispatch right away; this does nothing when JS is not ready or a drain is already
    // running.
    drainDeepLinkQueue()
  }

  private fun drainDeepLinkQueue() {
    // Claims the dispatcher role under the lock, so only one caller drains at a time. Others
    // return at once, and their links are picked up by the running loop.
    val shouldDrain =
      synchronized(deepLinkLock) {
        when {
          deepLinkDispatching -> false
          !deepLinkReady -> false
          eventListener == null -> false
          pendingDeepLinks.isEmpty() -> false
          else -> {
            deepLinkDispatching = true
            true
          }
        }
      }
    if (!shouldDrain) {
      return
    }

    // Rechecks readiness for every link. Clearing the listener or ready flag mid-drain stops the
    // loop and leaves the remaining links queued.
    while (true) {
      synchronized(deepLinkLock) {
        val readyListener = eventListener
        if (!deepLinkReady || readyListener == null || pendingDeepLinks.isEmpty()) {
          deepLinkDispatching = false
          return
        }
        val url = pendingDeepLinks.removeFirst()

        // The listener runs while deepLinkLock is held. A nested queueDeepLink from the listener
        // adds its link and returns, because dispatching is true. If the listener throws, the link
        // goes back to the front and the error propagates.
        try {
          readyListener(
            "deepLink",
            mapOf("url" to url),
          )
        } catch (error: Throwable) {
          pendingDeepLinks.addFirst(url)
          deepLinkDispatching = false
          throw error
        }
      }
    }
  }

  private fun sendEvent(
    eventName: String,
    payload: Map<String, Any?>,
  ) {
    // Events sent while no listener is set are dropped, unlike deep links.
    eventListener?.invoke(eventName, payload)
  }

  private fun syncActivityLifecycle(activity: Activity) {
    // Finishing or destroyed activities are not tracked.
    if (activity.isFinishing || activity.isDestroyed) {
      return
    }

    // A LifecycleOwner's state decides which handlers run: STARTED runs only the start handler,
    // and RESUMED runs both. Other activities fall back to window focus as a sign they are
    // resumed.
    val lifecycleState = (activity as? LifecycleOwner)?.lifecycle?.currentState
    if (lifecycleState != null) {
      if (lifecycleState.isAtLeast(Lifecycle.State.STARTED)) {
        handleActivityStarted(activity)
      }
      if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
        handleActivityResumed(activity)
      }
      return
    }

    if (activity.hasWindowFocus()) {
      handleActivityStarted(activity)
      handleActivityResumed(activity)
    }
  }

  private fun runOnMainThread(action: () -> Unit) {
    // Runs inline on the main thread; otherwise the action is posted to the main looper.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      action()
    } else {
      mainHandler.post(action)
    }
  }

  /**
   * Copies only non-null fields. receivedAt is epoch milliseconds as a Double, and isSilent is
   * always false for this event.
   */
  private fun emitForegroundPush(payload: BrazeNotificationPayload) {
    val pushEventPayload = mutableMapOf<String, Any?>()
    payload.titleText?.let { pushEventPayload["title"] = it }
    payload.contentText?.let { pushEventPayload["body"] = it }
    payload.summaryText?.let { pushEventPayload["subtitle"] = it }
    payload.deeplink?.let { pushEventPayload["url"] = it }
    payload.bigImageUrl?.let { pushEventPayload["imageUrl"] = it }
    payload.notificationBadgeNumber?.let { pushEventPayload["badgeCount"] = it }
    payload.notificationChannelId?.let { pushEventPayload["channelId"] = it }
    pushEventPayload["receivedAt"] = System.currentTimeMillis().toDouble()
    pushEventPayload["isSilent"] = false
    pushEventPayload["data"] = bundleToMap(payload.notificationExtras)
    pushEventPayload["brazeProperties"] = bundleToMap(payload.brazeExtras)

    sendEvent("foregroundPush", pushEventPayload.toMap())
  }

  private fun getBraze(): Braze? {
    // Null until initialize sets appContext, which makes every caller a no-op before then.
    return appContext?.let { Braze.getInstance(it) }
  }

  private fun findCard(id: String): Card? {
    return contentCards.firstOrNull { it.id == id }
  }

  private fun bundleToMap(bundle: Bundle): Map<String, String> {
    // Each value becomes its toString text, and null values become an empty string.
    return bundle.keySet().associateWith { key -> bundle.get(key)?.toString().orEmpty() }
  }

  private fun cardToMap(card: Card): Map<String, Any?> {
    // Every card shares these fields, and subtype fields are added below. A CaptionedImageCard,
    // for example, gets type "captioned" plus image, aspect ratio, title, description, url and
    // domain. Any other subtype only gets type "control".
    val base =
      mutableMapOf<String, Any?>(
        "id" to card.id,
        "pinned" to card.isPinned,
        "isControl" to card.isControl,
        "viewed" to card.isIndicatorHighlighted,
        "extras" to card.extras,
      )

    return when (card) {
      is ImageOnlyCard -> {
        base["type"] = "image"
        base["imageUrl"] = card.imageUrl
        base["aspectRatio"] = card.aspectRatio.toDouble()
        base["url"] = card.url
        base["domain"] = card.domain
        base
      }

      is CaptionedImageCard -> {
        base["type"] = "captioned"
        base["imageUrl"] = card.imageUrl
        base["aspectRatio"] = card.aspectRatio.toDouble()
        base["title"] = card.title
        base["description"] = card.description
        base["url"] = card.url
        base["domain"] = card.domain
        base
      }

      is ShortNewsCard -> {
        base["type"] = "shortNews"
        base["imageUrl"] = card.imageUrl
        base["title"] = card.title
        base["description"] = card.description
        base["url"] = card.url
        base["domain"] = card.domain
        base
      }

      is TextAnnouncementCard -> {
        base["type"] = "textAnnouncement"
        base["title"] = card.title
        base["description"] = card.description
        base["url"] = card.url
        base["domain"] = card.domain
        base
      }

      else -> {
        base["type"] = "control"
        base
      }
    }
  }

  private fun ensureDefaultNotificationChannel(
    context: Context,
    notificationManager: NotificationManager,
  ) {
    // Leaves an existing channel untouched and creates it only once, using the name and
    // description from the Braze configuration.
    if (notificationManager.getNotificationChannel(DEFAULT_CHANNEL_ID) != null) {
      return
    }

    val configurationProvider = BrazeConfigurationProvider(context)
    val channel =
      NotificationChannel(
        DEFAULT_CHANNEL_ID,
        configurationProvider.defaultNotificationChannelName,
        NotificationManager.IMPORTANCE_DEFAULT,
      ).apply {
        description = configurationProvider.defaultNotificationChannelDescription
      }

    notificationManager.createNotificationChannel(channel)
  }

  /**
   * Guards pendingDeepLinks, deepLinkReady, deepLinkDispatching and writes to eventListener.
   */
  private val deepLinkLock = Any()
}
