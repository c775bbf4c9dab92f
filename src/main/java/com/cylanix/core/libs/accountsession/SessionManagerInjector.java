/*
 * Writes dependencies into a SessionManager, with one static method per field. Each method stores
 * its argument directly in a field of the given instance, with no null check, copy or validation.
 * Because each method only stores a reference, call order does not matter and a second call
 * replaces the first value. The class is abstract and declares no MembersInjector method of its
 * own, and the static setters need no instance of it. SessionManager is used without an import, so
 * it is in this package, and the fields written here must stay visible to it or this file stops
 * compiling.
 */
package com.cylanix.core.libs.accountsession;

import androidx.lifecycle.LifecycleOwner;

import app.ioc.CoreIoC;
import app.timing.DeltaTStore;
import app.session.storage.PermitTracker;

import com.cylanix.core.libs.accountcommon.usecase.AccountLogger;
import com.cylanix.core.libs.accountsession.corewebview.AccountSessionCoreWebViewPlugin;
import com.cylanix.core.libs.accountsession.corewebview.NewSessionCoreWebViewPlugin;
import com.cylanix.core.libs.accountsession.corewebview.RefreshPermitCoreWebViewPlugin;
import com.cylanix.core.libs.accountsession.requestcache.RequestCache;
import com.cylanix.core.libs.accountsession.store.LocalSessionPreferences;
import com.cylanix.core.libs.accountsession.store.LocalSessionStore;
import com.cylanix.core.libs.accountsession.store.SessionJobFactory;
import com.cylanix.core.libs.accountsession.usecase.FetchSessionUseCase;
import com.cylanix.core.libs.accountsession.usecase.accountpolicy.AccountPolicyUseCase;
import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsContactUseCase;
import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsSubmitUseCase;
import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsUpdateUseCase;
import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileFetchUseCase;
import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileLinkUseCase;
import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileUnlinkUseCase;
import com.cylanix.coremodules.webview.plugins.PluginRegistrar;

import kotlinx.coroutines.CoroutineScope;

public abstract class SessionManagerInjector implements dagger.MembersInjector<SessionManager> {
  /**
   * Stores the plugin in accountSessionCoreWebViewPlugin; SessionManager keeps three web-view
   * plugin fields, and each is set by its own method.
   */
  public static void setCoreWebViewPlugin(SessionManager instance,
      AccountSessionCoreWebViewPlugin coreWebViewPlugin) {
    instance.accountSessionCoreWebViewPlugin = coreWebViewPlugin;
  }

  /**
   * Stores the SessionLifecycleObserver in appLifecycleObserver, not in a field named after the
   * callback.
   */
  public static void setSessionCallback(SessionManager instance,
      SessionLifecycleObserver sessionCallback) {
    instance.appLifecycleObserver = sessionCallback;
  }

  /**
   * The CoreIoC argument, called authClient here, ends up in coreIoC.
   */
  public static void setAuthClient(SessionManager instance, CoreIoC authClient) {
    instance.coreIoC = authClient;
  }

  /**
   * Stores the PluginRegistrar in coreWebViewPluginRegistry.
   */
  public static void setPluginHost(SessionManager instance,
      PluginRegistrar pluginHost) {
    instance.coreWebViewPluginRegistry = pluginHost;
  }

  /**
   * This takes the same CoroutineScope type as setDispatcher. Passing the main scope here still compiles, and
   * it lands in coroutineScope.
   */
  public static void setCoroutineScope(SessionManager instance, CoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }

  /**
   * Despite the fetch type, this fills deleteSocialProfileUseCase; the unlink and link use cases
   * likewise go to getSocialProfileUseCase and updateSocialProfileUseCase.
   */
  public static void setSocialProfileFetchUseCase(SessionManager instance,
      SocialProfileFetchUseCase socialProfileFetchUseCase) {
    instance.deleteSocialProfileUseCase = socialProfileFetchUseCase;
  }

  /**
   * The DeltaTStore, named cookieStore here, lands in deltaTStore.
   */
  public static void setCookieStore(SessionManager instance, DeltaTStore cookieStore) {
    instance.deltaTStore = cookieStore;
  }

  public static void setAccountPolicyUseCase(SessionManager instance,
      AccountPolicyUseCase accountPolicyUseCase) {
    instance.getAccountPolicyUseCase = accountPolicyUseCase;
  }

  /**
   * The update use case fills getAvatarsUseCase, and the submit use case below fills
   * getDisplayDetailsUseCase.
   */
  public static void setPersonalDetailsUpdateUseCase(SessionManager instance,
      PersonalDetailsUpdateUseCase personalDetailsUpdateUseCase) {
    instance.getAvatarsUseCase = personalDetailsUpdateUseCase;
  }

  public static void setPersonalDetailsSubmitUseCase(SessionManager instance,
      PersonalDetailsSubmitUseCase personalDetailsSubmitUseCase) {
    instance.getDisplayDetailsUseCase = personalDetailsSubmitUseCase;
  }

  /**
   * FetchSessionUseCase goes into getPriorSessionUseCase.
   */
  public static void setFetchSessionUseCase(SessionManager instance,
      FetchSessionUseCase fetchSessionUseCase) {
    instance.getPriorSessionUseCase = fetchSessionUseCase;
  }

  public static void setSocialProfileUnlinkUseCase(SessionManager instance,
      SocialProfileUnlinkUseCase socialProfileUnlinkUseCase) {
    instance.getSocialProfileUseCase = socialProfileUnlinkUseCase;
  }

  /**
   * The LocalSessionPreferences expiry store is kept in inactivityManager.
   */
  public static void setKeyValueStore(SessionManager instance, LocalSessionPreferences keyValueStore) {
    instance.inactivityManager = keyValueStore;
  }

  public static void setLifecycleOwner(SessionManager instance, LifecycleOwner lifecycleOwner) {
    instance.lifecycleOwner = lifecycleOwner;
  }

  public static void setLocalSessionStore(SessionManager instance, LocalSessionStore localSessionStore) {
    instance.localSessionStore = localSessionStore;
  }

  /**
   * The AccountLogger lands in logEventUseCase.
   */
  public static void setCommonUseCase(SessionManager instance, AccountLogger commonUseCase) {
    instance.logEventUseCase = commonUseCase;
  }

  /**
   * Fills mainCoroutineScope, a field separate from coroutineScope; a scope passed here is not
   * written to the other field.
   */
  public static void setDispatcher(SessionManager instance, CoroutineScope mainDispatcher) {
    instance.mainCoroutineScope = mainDispatcher;
  }

  public static void setNewSessionWebViewPlugin(SessionManager instance,
      NewSessionCoreWebViewPlugin newSessionWebViewPlugin) {
    instance.newSessionCoreWebViewPlugin = newSessionWebViewPlugin;
  }

  /**
   * The PermitTracker is held in persistentSessionDataSource.
   */
  public static void setSessionStore(SessionManager instance, PermitTracker sessionStore) {
    instance.persistentSessionDataSource = sessionStore;
  }

  public static void setRefreshPermitWebViewPlugin(SessionManager instance,
      RefreshPermitCoreWebViewPlugin refreshPermitWebViewPlugin) {
    instance.refreshPermitCoreWebViewPlugin = refreshPermitWebViewPlugin;
  }

  /**
   * SessionJobFactory is stored under remoteUserStore.
   */
  public static void setSessionJobFactory(SessionManager instance,
      SessionJobFactory sessionJobFactory) {
    instance.remoteUserStore = sessionJobFactory;
  }

  /**
   * RequestCache goes into sessionRequestCache.
   */
  public static void setRequestCache(SessionManager instance, RequestCache requestCache) {
    instance.sessionRequestCache = requestCache;
  }

  public static void setSocialProfileLinkUseCase(SessionManager instance,
      SocialProfileLinkUseCase socialProfileLinkUseCase) {
    instance.updateSocialProfileUseCase = socialProfileLinkUseCase;
  }

  /**
   * PersonalDetailsContactUseCase fills validateProfileNameUseCase.
   */
  public static void setPersonalDetailsContactUseCase(SessionManager instance,
      PersonalDetailsContactUseCase personalDetailsContactUseCase) {
    instance.validateProfileNameUseCase = personalDetailsContactUseCase;
  }
}
