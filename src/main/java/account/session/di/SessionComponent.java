/*
 * Wires the account session object graph and injects it into a SessionManager. The builder
 * supplies a default AccountSessionModule, CoroutineScopeModule and FaceStage for any it was not
 * given. SessionComponentImpl then creates one provider per dependency in three init steps, and
 * each provider takes the providers it depends on as constructor arguments. A provider captures
 * field values at create() time, so a field must be assigned before any later create() that passes
 * it; a field that is still null then stays null inside that provider. injectSession is the only
 * entry point, and it pulls each needed object out of these providers into the SessionManager
 * through SessionManagerInjector setters.
 */
package account.session.di;

import app.crypto.CipherProvider;
import com.cylanix.core.libs.accountcommon.usecase.AccountLogger;
import com.cylanix.core.libs.accountsession.SessionLifecycleObserver;
import com.cylanix.core.libs.accountsession.SessionManager;
import com.cylanix.core.libs.accountsession.SessionManagerInjector;
import com.cylanix.core.libs.accountsession.corewebview.AccountSessionCoreWebViewPlugin;
import com.cylanix.core.libs.accountsession.corewebview.NewSessionCoreWebViewPlugin;
import com.cylanix.core.libs.accountsession.corewebview.RefreshPermitCoreWebViewPlugin;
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
import app.timing.DeltaTStore;
import di.Factory;
import di.ScopedProvider;
import app.ioc.CoreIoC;
import app.session.storage.PermitTracker;

/**
 * Only holds the builder and the private implementation; callers get a SessionInjector from
 * sessionComponentBuilder().build().
 */
public abstract class SessionComponent {

    public static SessionComponent.SessionComponentBuilder sessionComponentBuilder() {
        return new SessionComponent.SessionComponentBuilder();
    }

    /**
     * The three module fields are private and set only inside build(), so the builder always ends
     * up with default-constructed modules.
     */
    public static final class SessionComponentBuilder {
        private AccountSessionModule accountSessionModule;
        private CoroutineScopeModule coroutineScopeModule;
        private FaceStage faceStage;

        private SessionComponentBuilder() {
        }

        /**
         * Null fields are filled with new defaults and stored back. Calling build() twice on one
         * builder therefore yields two components that share the same three module objects but
         * have separate providers.
         */
        public SessionInjector build() {
            if (this.accountSessionModule == null) {
                this.accountSessionModule = new AccountSessionModule();
            }

            if (this.coroutineScopeModule == null) {
                this.coroutineScopeModule = new CoroutineScopeModule();
            }

            if (this.faceStage == null) {
                this.faceStage = new FaceStage();
            }

            return new SessionComponent.SessionComponentImpl(this.accountSessionModule, this.coroutineScopeModule, this.faceStage);
        }
    }

    /**
     * Each field holds a Factory whose get() yields the object named by the field. The fields are
     * package-private and assigned only during construction.
     */
    private static final class SessionComponentImpl implements SessionInjector {
        Factory acceptTermsUseCase;
        Factory accountLogger;
        Factory accountPolicyUseCase;
        Factory accountSessionCoreWebViewPlugin;
        Factory analyticsUseCase;
        Factory apiIdentitiesProvider;
        Factory apiSession;
        Factory biometricsSessionUseCase;
        Factory callContext;
        Factory cipherProvider;
        Factory cipherSpec;
        Factory coreIoC;
        Factory coroutineScope;
        Factory defaultScope;
        Factory deltaTStore;
        Factory deviceInfo;
        Factory deviceMarkerLookup;
        Factory deviceMarkerStorage;
        Factory fetchSessionUseCase;
        Factory isBiometricsAllowedUseCase;
        Factory lifecycleOwner;
        Factory localSessionPreferences;
        Factory localSessionStore;
        Factory loginUseCase;
        Factory mainScope;
        Factory velbeVo;
        Factory nativeMap;
        Factory newSessionCoreWebViewPlugin;
        Factory observeGeolocationTokensUseCase;
        Factory permitTracker;
        Factory personalDetailsContactUseCase;
        Factory personalDetailsSubmitUseCase;
        Factory personalDetailsUpdateUseCase;
        Factory plugin;
        Factory presentModalSessionWebViewUseCase;
        Factory presentModalWebViewUseCase;
        Factory refreshPermitCoreWebViewPlugin;
        Factory refreshPermitUseCase;
        Factory refreshSessionUseCase;
        Factory remoteSessionStore;
        Factory requestCache;
        Factory requestCacheSession;
        Factory requestInfo;
        Factory requestInterceptor;
        Factory requestStore;
        Factory sessionEventEmitter;
        Factory sessionExpiryCoordinator;
        Factory sessionHandler;
        Factory sessionHttpClient;
        Factory sessionJobFactory;
        Factory sessionLifecycleObserver;
        Factory sessionStoreSource;
        Factory socialProfileFetchUseCase;
        Factory socialProfileLinkUseCase;
        Factory socialProfileUnlinkUseCase;
        Factory tokenProvider;
        Factory tokenStore;
        Factory updateSessionUseCase;
        Factory useCaseWithSeam;
        Factory userDataSource;
        Factory uuidSource;
        Factory verifyUseCase;
        Factory webViewPlugin;
        // Self reference held by the generated component.
        private final SessionComponentImpl sessionComponentImpl = this;
        /**
         * Kept alongside the providers because injectSessionDependencies passes the module
         * straight to RequestCacheBindings instead of going through a provider.
         */
        private final AccountSessionModule accountSessionModule;

        SessionComponentImpl(AccountSessionModule accountSessionModule, CoroutineScopeModule coroutineScopeModule, FaceStage faceStage) {
            this.accountSessionModule = accountSessionModule;
            // The three steps must run in this order. The second reads fields set in the first,
            // and the third reads fields set in both, for example deviceMarkerStorage,
            // sessionEventEmitter and refreshPermitUseCase.
            this.initFirstProviders(accountSessionModule, coroutineScopeModule, faceStage);
            this.initSecondProviders(accountSessionModule, coroutineScopeModule, faceStage);
            this.initThirdProviders(accountSessionModule, coroutineScopeModule, faceStage);
        }

        private void initFirstProviders(AccountSessionModule accountSessionModule, CoroutineScopeModule coroutineScopeModule, FaceStage faceStage) {
            // Assigned first because most later create() calls in all three steps pass
            // this.coreIoC.
            this.coreIoC = ScopedProvider.ensureScoped(SessionConfigProvider.create(accountSessionModule));
            // Three separate scopes come from the CoroutineScopeModule: coroutineScope from
            // IoScopeFactory, defaultScope and mainScope. Later providers choose among them; for
            // example, the analytics use case gets defaultScope and the remote session store gets
            // coroutineScope.
            this.coroutineScope = ScopedProvider.ensureScoped(IoScopeFactory.create(coroutineScopeModule));
            this.defaultScope = ScopedProvider.ensureScoped(DefaultScopeFactory.create(coroutineScopeModule));
            this.mainScope = ScopedProvider.ensureScoped(MainScopeFactory.create(coroutineScopeModule));
            // The cryptographer (requestStore), key provider (requestInfo) and cipher provider are
            // built on one cipherSpec, so cipherSpec is assigned before them.
            this.requestStore = ScopedProvider.ensureScoped(RequestStoreProvider.create(accountSessionModule));
            this.cipherSpec = ScopedProvider.ensureScoped(SessionConfigFactory.create(accountSessionModule));
            // requestInfo and cipherProvider both take this same cipherSpec provider object.
            this.requestInfo = ScopedProvider.ensureScoped(RequestInfoProvider.create(accountSessionModule, this.cipherSpec));
            this.cipherProvider = ScopedProvider.ensureScoped(SessionCacheFactory.create(accountSessionModule, this.cipherSpec));
            this.localSessionPreferences = ScopedProvider.ensureScoped(SessionStoreFactory2.create(faceStage));
            // Receives requestStore and requestInfo in the slots that SessionRepositoryFactory
            // names cipherTransform and keyProvider. All five providers it takes must already be
            // assigned above.
            this.permitTracker = ScopedProvider.ensureScoped(SessionRepositoryFactory.create(faceStage, this.coreIoC, this.requestStore, this.requestInfo, this.cipherProvider, this.localSessionPreferences));
            // The date formatter, the delta-T store and the three interceptors of the session's
            // HTTP client: version headers, server date into delta-T, bot defense.
            this.userDataSource = ScopedProvider.ensureScoped(UserDataSourceFactory.create(accountSessionModule));
            // These form a chain: userDataSource feeds callContext, which feeds deltaTStore, so
            // each must be set before the next create().
            this.callContext = ScopedProvider.ensureScoped(AccountDetails.create(accountSessionModule, this.userDataSource));
            this.deltaTStore = ScopedProvider.ensureScoped(CredentialsFactory.create(accountSessionModule, this.callContext));
            this.uuidSource = ScopedProvider.ensureScoped(UuidSource.create(accountSessionModule, this.coreIoC));
            this.nativeMap = ScopedProvider.ensureScoped(NativeMapFactory.create(accountSessionModule, this.deltaTStore));
            this.requestInterceptor = ScopedProvider.ensureScoped(RequestInterceptorFactory.create(accountSessionModule, this.coreIoC));
            // Argument order decides which provider fills which interceptor slot. uuidSource,
            // nativeMap and requestInterceptor become first, second and third, and reordering them
            // changes the order handed to FaceStage.sessionHttpClient.
            this.sessionHttpClient = ScopedProvider.ensureScoped(SessionHttpClientFactory.create(faceStage, this.uuidSource, this.nativeMap, this.requestInterceptor));
            // Built on the session HTTP client. Many of the use cases below, and the plugin and
            // the API session, take this provider.
            this.apiIdentitiesProvider = ScopedProvider.ensureScoped(ApiIdentitiesProviderFactory.create(accountSessionModule, this.sessionHttpClient, this.coreIoC));
            // One protector guards both the session and the permit refresh calls.
            this.tokenProvider = ScopedProvider.ensureScoped(TokenProviderFactory.create(accountSessionModule));
            this.apiSession = ScopedProvider.ensureScoped(ApiSessionFactory.create(accountSessionModule, this.apiIdentitiesProvider, this.coroutineScope, this.userDataSource, this.coreIoC, this.tokenProvider));
            this.velbeVo = ScopedProvider.ensureScoped(VelbeVoFactory.create(accountSessionModule));
            this.presentModalWebViewUseCase = ScopedProvider.ensureScoped(PresentModalWebViewUseCaseFactory.create(accountSessionModule, this.coreIoC, this.mainScope, this.velbeVo));
            // Stored as sessionHandler; only AccountSessionCoreWebViewPluginFactory below reads
            // it.
            this.sessionHandler = ScopedProvider.ensureScoped(TokenStoreProvider.create(accountSessionModule, this.coreIoC));
            // The remote session store's request cache; the account session plugin reads it to see
            // whether a login or join page is already being shown.
            this.sessionStoreSource = ScopedProvider.ensureScoped(RequestCacheSessionFactory.create(accountSessionModule));
            this.accountSessionCoreWebViewPlugin = ScopedProvider.ensureScoped(AccountSessionCoreWebViewPluginFactory.create(accountSessionModule, this.defaultScope, this.coreIoC, this.sessionHandler, this.sessionStoreSource));
            // Needs both presentModalWebViewUseCase and the account session plugin, so it comes
            // last in the first step. updateSessionUseCase and refreshSessionUseCase in the next
            // step depend on it.
            this.presentModalSessionWebViewUseCase = ScopedProvider.ensureScoped(PresentModalSessionWebViewUseCaseFactory.create(accountSessionModule, this.mainScope, this.presentModalWebViewUseCase, this.accountSessionCoreWebViewPlugin));
        }

        /**
         * Reads coreIoC, the scopes, permitTracker, presentModalSessionWebViewUseCase and other
         * fields from initFirstProviders, so it must run after that step.
         */
        private void initSecondProviders(AccountSessionModule accountSessionModule, CoroutineScopeModule coroutineScopeModule, FaceStage faceStage) {
            // Created first in this step because updateSessionUseCase, refreshSessionUseCase,
            // observeGeolocationTokensUseCase and localSessionStore take it. Two web view plugins
            // in the third step take it as well.
            this.sessionEventEmitter = ScopedProvider.ensureScoped(SessionEventEmitterFactory.create(accountSessionModule));
            this.updateSessionUseCase = ScopedProvider.ensureScoped(SessionUseCaseFactory.create(faceStage, this.coreIoC, this.mainScope, this.presentModalSessionWebViewUseCase, this.sessionEventEmitter));
            this.loginUseCase = ScopedProvider.ensureScoped(LoginUseCaseFactory.create(accountSessionModule, this.apiIdentitiesProvider, this.defaultScope));
            // Needs updateSessionUseCase and loginUseCase, created just above, plus
            // sessionStoreSource from the first step.
            this.remoteSessionStore = ScopedProvider.ensureScoped(RemoteSessionStoreFactory.create(accountSessionModule, this.coroutineScope, this.apiSession, this.updateSessionUseCase, this.loginUseCase, this.sessionStoreSource));
            // Not scoped: a new cache on every get(); only the local store takes it.
            this.requestCache = RequestCacheFactory.create(accountSessionModule);
            // Shares the localSessionPreferences provider with permitTracker and
            // localSessionStore.
            this.tokenStore = ScopedProvider.ensureScoped(TokenStoreFactory.create(accountSessionModule, this.localSessionPreferences));
            this.accountLogger = ScopedProvider.ensureScoped(AccountLoggerFactory.create(accountSessionModule, this.coreIoC));
            // Uses the same requestStore, requestInfo and cipherProvider providers that
            // permitTracker takes.
            this.deviceMarkerStorage = ScopedProvider.ensureScoped(DeviceMarkerStorageFactory.create(accountSessionModule, this.coreIoC, this.requestStore, this.requestInfo, this.cipherProvider));
            // deviceMarkerStorage is read by deviceMarkerLookup here and by useCaseWithSeam in the
            // third step.
            this.deviceMarkerLookup = ScopedProvider.ensureScoped(DeviceMarkerLookupFactory.create(accountSessionModule, this.deviceMarkerStorage));
            // Built by OnboardUserWithUIUseCaseFactory with the same four providers as
            // updateSessionUseCase, but through the module rather than FaceStage.
            this.refreshSessionUseCase = ScopedProvider.ensureScoped(OnboardUserWithUIUseCaseFactory.create(accountSessionModule, this.coreIoC, this.mainScope, this.presentModalSessionWebViewUseCase, this.sessionEventEmitter));
            this.acceptTermsUseCase = ScopedProvider.ensureScoped(AcceptTermsUseCaseFactory.create(accountSessionModule, this.coreIoC, this.apiIdentitiesProvider));
            this.verifyUseCase = ScopedProvider.ensureScoped(VerifyUseCaseFactory.create(accountSessionModule, this.coreIoC, this.apiIdentitiesProvider));
            this.analyticsUseCase = ScopedProvider.ensureScoped(AnalyticsUseCaseFactory.create(accountSessionModule, this.deviceMarkerLookup, this.accountLogger, this.coreIoC, this.defaultScope));
            this.deviceInfo = ScopedProvider.ensureScoped(DeviceInfoFactory.create(accountSessionModule));
            // refreshSessionUseCase holds the onboarding use case here (the biometric login's
            // onboarding step).
            this.biometricsSessionUseCase = ScopedProvider.ensureScoped(BiometricsSessionUseCaseProvider.create(accountSessionModule, this.apiIdentitiesProvider, this.userDataSource, this.coreIoC, this.deviceMarkerLookup, this.refreshSessionUseCase, this.acceptTermsUseCase, this.verifyUseCase, this.analyticsUseCase, this.deviceInfo));
            this.isBiometricsAllowedUseCase = ScopedProvider.ensureScoped(IsBiometricsAllowedUseCaseFactory.create(accountSessionModule, this.coreIoC));
            // Shares tokenProvider with apiSession. observeGeolocationTokensUseCase here and
            // refreshPermitCoreWebViewPlugin in the third step both take this provider.
            this.refreshPermitUseCase = ScopedProvider.ensureScoped(RefreshPermitUseCaseFactory.create(accountSessionModule, this.apiIdentitiesProvider, this.coroutineScope, this.coreIoC, this.tokenProvider));
            this.observeGeolocationTokensUseCase = ScopedProvider.ensureScoped(ObserveGeolocationTokensUseCaseFactory.create(accountSessionModule, this.coroutineScope, this.coreIoC, this.permitTracker, this.refreshPermitUseCase, this.sessionEventEmitter));
            this.sessionLifecycleObserver = ScopedProvider.ensureScoped(SessionLifecycleObserverProvider.create(accountSessionModule, this.coreIoC));
            // Takes fourteen providers, the most in the component, so it is created near the end
            // of this step after every one of them exists.
            this.localSessionStore = ScopedProvider.ensureScoped(LocalSessionStoreProvider.create(accountSessionModule, this.coroutineScope, this.defaultScope, this.permitTracker, this.remoteSessionStore, this.requestCache, this.tokenStore, this.accountLogger, this.biometricsSessionUseCase, this.isBiometricsAllowedUseCase, this.observeGeolocationTokensUseCase, this.sessionLifecycleObserver, this.sessionEventEmitter, this.coreIoC, this.localSessionPreferences));
            this.lifecycleOwner = ScopedProvider.ensureScoped(LifecycleOwnerProvider.create(accountSessionModule));
            // The user store's own request cache.
            this.requestCacheSession = ScopedProvider.ensureScoped(RequestCacheSessionFactory.create(accountSessionModule));
            this.plugin = ScopedProvider.ensureScoped(PluginFactory.create(accountSessionModule, this.apiIdentitiesProvider, this.defaultScope, this.coreIoC));
            // Depends on localSessionStore, requestCacheSession and plugin, so it closes this
            // step.
            this.sessionJobFactory = ScopedProvider.ensureScoped(SessionJobFactoryProvider.create(accountSessionModule, this.localSessionStore, this.requestCacheSession, this.plugin, this.defaultScope));
        }

        /**
         * Runs last and reads deviceMarkerStorage, sessionEventEmitter, refreshPermitUseCase and
         * permitTracker from the earlier steps. Apart from useCaseWithSeam, which feeds
         * newSessionCoreWebViewPlugin, the providers created here are read only by
         * injectSessionDependencies.
         */
        private void initThirdProviders(AccountSessionModule accountSessionModule, CoroutineScopeModule coroutineScopeModule, FaceStage faceStage) {
            // Stored as webViewPlugin, but cast to PluginRegistrar at injection, where it becomes
            // the manager's plugin host.
            this.webViewPlugin = ScopedProvider.ensureScoped(PluginRegistrarFactory.create(accountSessionModule));
            // Passes deviceMarkerStorage, which UseCaseWithSeamFactory keeps in its field named
            // sessionStoreSource.
            this.useCaseWithSeam = ScopedProvider.ensureScoped(UseCaseWithSeamFactory.create(accountSessionModule, this.deviceMarkerStorage));
            this.newSessionCoreWebViewPlugin = ScopedProvider.ensureScoped(NewSessionCoreWebViewPluginFactory.create(accountSessionModule, this.defaultScope, this.sessionEventEmitter, this.useCaseWithSeam));
            this.refreshPermitCoreWebViewPlugin = ScopedProvider.ensureScoped(RefreshPermitCoreWebViewPluginFactory.create(accountSessionModule, this.defaultScope, this.refreshPermitUseCase, this.permitTracker, this.coreIoC, this.sessionEventEmitter));
            this.fetchSessionUseCase = ScopedProvider.ensureScoped(FetchSessionUseCaseFactory.create(accountSessionModule, this.apiIdentitiesProvider, this.defaultScope, this.coreIoC));
            // These use cases need only apiIdentitiesProvider besides the module;
            // fetchSessionUseCase above is the exception, since it also takes defaultScope and
            // coreIoC.
            this.socialProfileUnlinkUseCase = ScopedProvider.ensureScoped(SocialProfileUnlinkUseCaseFactory.create(accountSessionModule, this.apiIdentitiesProvider));
            this.accountPolicyUseCase = ScopedProvider.ensureScoped(AccountPolicyUseCaseFactory.create(accountSessionModule, this.apiIdentitiesProvider));
            this.socialProfileLinkUseCase = ScopedProvider.ensureScoped(SocialProfileUseCaseFactory.create(accountSessionModule, this.apiIdentitiesProvider));
            this.socialProfileFetchUseCase = ScopedProvider.ensureScoped(SocialProfileFetchUseCaseFactory.create(accountSessionModule, this.apiIdentitiesProvider));
            this.personalDetailsSubmitUseCase = ScopedProvider.ensureScoped(PersonalDetailsSubmitUseCaseFactory.create(accountSessionModule, this.apiIdentitiesProvider));
            this.personalDetailsUpdateUseCase = ScopedProvider.ensureScoped(PersonalDetailsUpdateUseCaseFactory.create(accountSessionModule, this.apiIdentitiesProvider));
            this.personalDetailsContactUseCase = ScopedProvider.ensureScoped(PersonalDetailsUseCaseFactory.create(accountSessionModule, this.apiIdentitiesProvider));
        }

        /**
         * The objects are requested here through get() calls, so a failure while building any of
         * them surfaces from injectSession. The casts must match the types each factory yields, or
         * a ClassCastException is thrown at that setter.
         */
        private SessionManager injectSessionDependencies(SessionManager manager) {
            SessionManagerInjector.setAuthClient(manager, (CoreIoC)this.coreIoC.get());
            SessionManagerInjector.setLocalSessionStore(manager, (LocalSessionStore)this.localSessionStore.get());
            SessionManagerInjector.setCoroutineScope(manager, (kotlinx.coroutines.CoroutineScope)this.coroutineScope.get());
            // setDispatcher receives mainScope, cast to a CoroutineScope.
            SessionManagerInjector.setDispatcher(manager, (kotlinx.coroutines.CoroutineScope)this.mainScope.get());
            SessionManagerInjector.setSessionCallback(manager, (SessionLifecycleObserver)this.sessionLifecycleObserver.get());
            SessionManagerInjector.setLifecycleOwner(manager, (androidx.lifecycle.LifecycleOwner)this.lifecycleOwner.get());
            // setCookieStore receives the deltaTStore object.
            SessionManagerInjector.setCookieStore(manager, (DeltaTStore)this.deltaTStore.get());
            SessionManagerInjector.setSessionJobFactory(manager, (SessionJobFactory)this.sessionJobFactory.get());
            SessionManagerInjector.setPluginHost(manager, (PluginRegistrar)this.webViewPlugin.get());
            SessionManagerInjector.setCoreWebViewPlugin(manager, (AccountSessionCoreWebViewPlugin)this.accountSessionCoreWebViewPlugin.get());
            SessionManagerInjector.setNewSessionWebViewPlugin(manager, (NewSessionCoreWebViewPlugin)this.newSessionCoreWebViewPlugin.get());
            SessionManagerInjector.setRefreshPermitWebViewPlugin(manager, (RefreshPermitCoreWebViewPlugin)this.refreshPermitCoreWebViewPlugin.get());
            // This is the only setter that bypasses the component's providers. It builds the cache
            // straight from the module through RequestCacheBindings, so it is not taken from the
            // requestCache or requestCacheSession fields.
            SessionManagerInjector.setRequestCache(manager, RequestCacheBindings.provideRequestCache(this.accountSessionModule));
            SessionManagerInjector.setFetchSessionUseCase(manager, (FetchSessionUseCase)this.fetchSessionUseCase.get());
            SessionManagerInjector.setSocialProfileUnlinkUseCase(manager, (SocialProfileUnlinkUseCase)this.socialProfileUnlinkUseCase.get());
            SessionManagerInjector.setAccountPolicyUseCase(manager, (AccountPolicyUseCase)this.accountPolicyUseCase.get());
            SessionManagerInjector.setSocialProfileLinkUseCase(manager, (SocialProfileLinkUseCase)this.socialProfileLinkUseCase.get());
            SessionManagerInjector.setSocialProfileFetchUseCase(manager, (SocialProfileFetchUseCase)this.socialProfileFetchUseCase.get());
            SessionManagerInjector.setPersonalDetailsSubmitUseCase(manager, (PersonalDetailsSubmitUseCase)this.personalDetailsSubmitUseCase.get());
            SessionManagerInjector.setPersonalDetailsUpdateUseCase(manager, (PersonalDetailsUpdateUseCase)this.personalDetailsUpdateUseCase.get());
            SessionManagerInjector.setPersonalDetailsContactUseCase(manager, (PersonalDetailsContactUseCase)this.personalDetailsContactUseCase.get());
            // setSessionStore gets the PermitTracker, and setCommonUseCase gets the AccountLogger.
            SessionManagerInjector.setSessionStore(manager, (PermitTracker)this.permitTracker.get());
            SessionManagerInjector.setCommonUseCase(manager, (AccountLogger)this.accountLogger.get());
            SessionManagerInjector.setKeyValueStore(manager, (LocalSessionPreferences)this.localSessionPreferences.get());
            // Returns the same manager it was given, after all setters have run.
            return manager;
        }

        @Override
        public void injectSession(SessionManager manager) {
            // The return value is dropped; the caller keeps its own reference to the manager it
            // passed in.
            this.injectSessionDependencies(manager);
        }
    }
}
