/*
 * Sends Account Hub analytics events to the core event service, one copy for each analytics vendor
 * listed in the Account Hub config of the given app domain. Each presenter callback picks an event
 * name and an optional payload. postEventToCoreEvents then launches a coroutine that loads the
 * config and builds the shared global properties. It merges the payload over them and logs one
 * event per vendor tag. Services are looked up in CoreIoC on every access: a missing IAccount
 * throws, while a missing config or event service only drops fields or events.
 */
package com.cylanix.libs.prirovo.usecase

import com.cylanix.core.libs.account.contract.AuthenticationStatus
import com.cylanix.libs.prirovo.state.NotificationBadge
import com.cylanix.libs.prirovo.utils.countrySlug
import com.cylanix.libs.prirovo.utils.deepCopy
import com.cylanix.libs.prirovo.utils.domainId
import app.config3.AppDomain2 as AppDomain
import app.config3.Config
import coreconfig.ICoreConfig as CoreConfig
import coreconfig.config
import event.CoreEventsContract
import event.EventFactory
import app.ioc.CoreIoC
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import api.AccountApi as IAccount

/**
 * Use case for tracking Account Hub interactions by sending data to analytics agent
 */
internal class TrackAnalyticsUseCase(
  private val coreIoC: CoreIoC,
  private val getPriroVoConfigUseCase: GetPriroVoConfigUseCase,
  private val coroutineScope: CoroutineScope,
) : NotificationBadgePresenter {

  companion object

  /**
   * requireNotNull throws IllegalArgumentException with this message when nothing is registered,
   * failing the launched coroutine that asked for the login status.
   */
  private val account: IAccount
    get() = requireNotNull(coreIoC.get(IAccount::class.java)) {
      "Please ensure that IAccount is registered on CoreIoC"
    }

  private val config: Config?
    get() = coreIoC.get(CoreConfig::class.java)?.config

  private val coreEvents: CoreEventsContract?
    get() = coreIoC.get(CoreEventsContract::class.java)

  /**
   * Returns a new object on every call, so callers may add keys freely; only markSeen passes false
   * to leave out "Page Name".
   */
  private suspend fun getGlobalProperties(shouldIncludePageName: Boolean = true): JSONObject {
    val globalProperties = JSONObject().also {
      it.put("Module", "account_hub")
      it.put("UM Name", "account_hub")
      it.put("Login Status", getLoggedInStatus())
      it.put("Site Version", "native")
      it.put("Site Platform", "android")
      if (shouldIncludePageName) it.put("Page Name", "account_hub")
    }

    // With no config, neither jurisdiction key is added; org.json drops a key put with a null
    // value, so a null domainId also leaves "Jurisdiction" out.
    config?.let { config ->
      globalProperties.put("Jurisdiction", config.appDomain.domainId()?.lowercase())
      globalProperties.put("National Jurisdiction", config.environment.countrySlug().lowercase())
    }

    return globalProperties
  }

  private suspend fun getLoggedInStatus(): String {
    // Suspends until the account reports a status; every status except AUTHENTICATED, whatever the
    // app domain, is sent as "logged_out".
    return when (account.getAuthenticationStatusAsync(config?.appDomain).await()) {
      AuthenticationStatus.AUTHENTICATED -> "logged_in"
      else -> "logged_out"
    }
  }

  /**
   * Posts an event to the [CoreEventsContract] once per analytics vendor so that analytics agents can process
   * the event.
   *
   * @param overrideAppDomain App domain used to look up the Account Hub config
   * @param eventName Name of the event to be posted
   * @param jsonData Optional event data
   * @param includePageName Optional boolean to explicitly add or remove the account hub page name
   */
  private fun postEventToCoreEvents(
    overrideAppDomain: AppDomain,
    eventName: String,
    jsonData: JSONObject? = null,
    includePageName: Boolean = true,
  ) {
    coroutineScope.launch {
      val priroVoConfig = getPriroVoConfigUseCase.get(overrideAppDomain)
      val combinedJson = getGlobalProperties(includePageName)
      // Payload keys overwrite global ones of the same name, e.g. "Module" becomes
      // "account_verify_contact_details" instead of "account_hub" for updateBadgeText and
      // markRead.
      jsonData?.let {
        for (key in it.keys()) {
          combinedJson.put(key, it.get(key))
        }
      }
      // A null config or vendor list sends nothing; a null entry still sends an event, with a null
      // vendorTag.
      priroVoConfig?.analyticVendors?.forEach { vendorTag ->
        val event = EventFactory.create {
          name = eventName
          data = combinedJson.deepCopy().toString()
          this.vendorTag = vendorTag?.toString()
        }
        // Without a registered CoreEventsContract the event is silently skipped.
        coreEvents?.logEvent(event)
      }
    }
  }

  /**
   * Posts "Balance Details Expanded" when isVisible is true, otherwise "Balance Details
   * Collapsed".
   */
  override fun setIndicatorVisible(appDomain: AppDomain, isVisible: Boolean) {
    postEventToCoreEvents(
      appDomain,
      "Balance Details " + if (isVisible) "Expanded" else "Collapsed",
    )
  }

  override fun setBadgeSuppressed(appDomain: AppDomain, isSuppressed: Boolean) {
    postEventToCoreEvents(
      appDomain,
      "Playable Balance " + if (isSuppressed) "Shown" else "Hidden",
    )
  }

  override fun showBadge(
    appDomain: AppDomain,
    isVisible: Boolean,
    label: String,
    id: String,
    position: Int,
    notificationBadge: NotificationBadge,
  ) {
    val action = "Account Hub Menu " + if (isVisible) "Expanded" else "Collapsed"

    coroutineScope.launch {
      // The global properties built here are merged again over a second fresh set inside
      // postEventToCoreEvents, so the login status is queried twice.
      val combinedJson = getGlobalProperties()
        .also {
          it.put("Menu Name", label)
          it.put("Category", id)
          it.put("Position", position)
          // NOT_AVAILABLE leaves "Badge Type" out; a null analyticsValue also removes the key.
          if (notificationBadge != NotificationBadge.NOT_AVAILABLE) {
            it.put("Badge Type", notificationBadge.analyticsValue?.lowercase())
          }
        }

      postEventToCoreEvents(appDomain, action, combinedJson)
    }
  }

  override fun clearBadge(appDomain: AppDomain) {
    postEventToCoreEvents(appDomain, "Logout Clicked")
  }

  override fun updateBadgeText(appDomain: AppDomain, linkText: String, linkUrl: String) {
    val combinedJson = JSONObject().also {
      it.put("Module", "account_verify_contact_details")
      it.put("Link Text", linkText)
      // An empty URL leaves "Link URL" out, whereas showNotification always writes both link
      // fields.
      if (linkUrl.isNotEmpty()) it.put("Link URL", linkUrl)
    }
    postEventToCoreEvents(
      appDomain,
      "Account Verify Contact Details Modal CTA Clicked",
      combinedJson,
    )
  }

  override fun markSeen(appDomain: AppDomain) {
    // Page name is excluded for the page view event only.
    postEventToCoreEvents(appDomain, "Account Hub Page Viewed", includePageName = false)
  }

  override fun markRead(appDomain: AppDomain) {
    postEventToCoreEvents(
      appDomain,
      "Account Verify Contact Details Modal Viewed",
      JSONObject().also {
        it.put("Module", "account_verify_contact_details")
      },
    )
  }

  override fun resetBadge(appDomain: AppDomain) {
    postEventToCoreEvents(
      appDomain,
      "Playable Balance Information Opened",
    )
  }

  override fun showNotification(
    appDomain: AppDomain,
    category: String,
    menuName: String,
    position: Int,
    linkUrl: String,
    linkText: String,
    eventName: String,
    notificationBadge: NotificationBadge,
  ) {
    coroutineScope.launch {
      val combinedJson = getGlobalProperties().also { json ->
        if (menuName.isNotEmpty()) json.put("Menu Name", menuName)
        if (category.isNotEmpty()) json.put("Category", category)
        json.put("Position", position)
        if (notificationBadge != NotificationBadge.NOT_AVAILABLE) {
          json.put("Badge Type", notificationBadge.analyticsValue?.lowercase())
        }
        json.put("Link Text", linkText)
        json.put("Link URL", linkUrl)
      }

      postEventToCoreEvents(appDomain, eventName, combinedJson)
    }
  }
}
