/*
 * Builds an account-session object graph by hand. Each public method constructs one collaborator
 * from the dependencies passed in, so a caller creates leaf objects first and feeds them upward.
 * Leaf objects include CoreIoC, the coroutine scopes, DateFormatter and the ApiIdentitiesProvider.
 * Composite objects such as LocalSessionStore and BiometricsSessionUseCase are built from them.
 * Nothing is cached, and most methods build a fresh object per call, so whether two consumers
 * share a cache, emitter or protector depends only on the caller passing them the same instance.
 * Three chains meet here: device-marker encryption, network-header interceptors, and web-view
 * plugins that feed modal presentation and onboarding.
 */
package account.session.di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.accountsession.factory.AccountSessionFactory
import app.crypto.AndroidAesSpec
import app.crypto.CipherProvider
import app.crypto.CipherSpec
import app.crypto.CipherTextCodec
import app.crypto.CipherTransform
import app.crypto.KeyProvider
import app.crypto.KeyStoreKeyProvider
import app.timing.DeltaTStore
import app.deltat.DeltaTStoreImpl
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import app.product.DateFormatter
import com.cylanix.coremodules.px.contract.ICorePx as CorePxProvider
import app.session.storage.DeviceMarkerStorage
import app.session.storage.PermitTracker
import app.bridge2.UrlLauncher as ExternalURLHandler
import app.bridge2.UrlIntentLauncher
import app.webview.CoreWebViewFactory
import app.webview.PluginHolder
import app.webview.WebViewFactory
import com.cylanix.core.libs.accountcommon.usecase.AccountLogger
import com.cylanix.core.libs.accountcommon.usecase.PresentModalWebViewUseCase
import com.cylanix.core.libs.accountfitforplay.FitForPlayResult
import com.cylanix.core.libs.accountsession.usecase.FitForPlayPrompt as FitForPlayPresenter
import com.cylanix.core.libs.accountsession.SessionLifecycleObserver
import com.cylanix.core.libs.accountsession.corewebview.AccountSessionCoreWebViewPlugin
import com.cylanix.core.libs.accountsession.corewebview.NewSessionCoreWebViewPlugin
import com.cylanix.core.libs.accountsession.corewebview.RefreshPermitCoreWebViewPlugin
import com.cylanix.core.libs.accountsession.requestcache.InMemorySessionRequestCache
import com.cylanix.core.libs.accountsession.requestcache.RequestCache
import com.cylanix.core.libs.accountsession.requestcache.SessionApiProtector
import com.cylanix.core.libs.accountsession.store.LocalSessionPreferences
import com.cylanix.core.libs.accountsession.store.LocalSessionStore
import com.cylanix.core.libs.accountsession.store.RemoteSessionStore
import com.cylanix.core.libs.accountsession.store.RemoteUserStore
import com.cylanix.core.libs.accountsession.store.SessionEventEmitter
import com.cylanix.core.libs.accountsession.store.SessionExpiryCoordinatorFactory
import com.cylanix.core.libs.accountsession.store.SessionJobFactory
import com.cylanix.core.libs.accountsession.store.SessionStoreFactory
import com.cylanix.core.libs.accountsession.store.SessionStoreWriter
import com.cylanix.core.libs.accountsession.usecase.AnalyticsUseCase
import com.cylanix.core.libs.accountsession.usecase.BiometricsSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.DeleteSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.DeviceMarkerLookup
import com.cylanix.core.libs.accountsession.usecase.DeviceMarkerStore
import com.cylanix.core.libs.accountsession.usecase.ElapsedTimeCalculator
import com.cylanix.core.libs.accountsession.usecase.FetchSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.GetPriorSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.GetUserUseCase
import com.cylanix.core.libs.accountsession.usecase.JurisdictionRestrictionCheck
import com.cylanix.core.libs.accountsession.usecase.ObserveGeolocationTokensUseCase
import com.cylanix.core.libs.accountsession.usecase.OnboardUserWithUIUseCase
import com.cylanix.core.libs.accountsession.usecase.PresentModalSessionWebViewUseCase
import com.cylanix.core.libs.accountsession.usecase.RefreshPermitUseCase
import com.cylanix.core.libs.accountsession.usecase.RefreshSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.StartSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.UpdateSessionUseCase
import com.cylanix.core.libs.accountsession.usecase.UserNeedsToAcceptTermsUseCase
import com.cylanix.core.libs.accountsession.usecase.UserNeedsToVerifyUseCase
import com.cylanix.core.libs.accountsession.usecase.accountpolicy.AccountPolicyUseCase
import com.cylanix.core.libs.accountsession.usecase.accountpolicy.GetAccountPolicyUseCase
import com.cylanix.core.libs.accountsession.usecase.personaldetails.GetAvatarsUseCase
import com.cylanix.core.libs.accountsession.usecase.personaldetails.GetDisplayDetailsUseCase
import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsContactUseCase
import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsSubmitUseCase
import com.cylanix.core.libs.accountsession.usecase.personaldetails.PersonalDetailsUpdateUseCase
import com.cylanix.core.libs.accountsession.usecase.personaldetails.ValidateProfileNameUseCase
import com.cylanix.core.libs.accountsession.usecase.socialprofile.DeleteSocialProfileUseCase
import com.cylanix.core.libs.accountsession.usecase.socialprofile.GetSocialProfileUseCase
import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileFetchUseCase
import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileLinkUseCase
import com.cylanix.core.libs.accountsession.usecase.socialprofile.SocialProfileUnlinkUseCase
import com.cylanix.core.libs.accountsession.usecase.socialprofile.UpdateSocialProfileUseCase
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import kotlinx.coroutines.CoroutineScope
import network.client.OkHttpClientProvider
import network.headers.ApiIdentitiesProvider
import network.headers.DateHeaderInterceptor
import network.headers.IdentityHeaderInterceptor
import okhttp3.Interceptor

/**
 * Holds no state: every dependency arrives as a parameter. The methods can therefore run in any
 * order their parameter types allow, and a result never depends on earlier calls unless a method
 * hands back a shared object.
 */
class AccountSessionModule {
    /**
     * LocalSessionStore sits at the top of the session graph. It needs a RemoteSessionStore, an
     * ObserveGeolocationTokensUseCase, a BiometricsSessionUseCase and a SessionLifecycleObserver
     * already built, so it comes after them. createRemoteUserStore in turn needs this finished
     * store. Two separate scopes are taken and routed to coroutineScope and ioCoroutineScope.
     */
    fun createLocalSessionStore(
        coroutineScope: CoroutineScope,
        ioCoroutineScope: CoroutineScope,
        persistentSessionDataSource: PermitTracker,
        remoteSessionStore: RemoteSessionStore,
        requestCache: RequestCache,
        sessionExpiryCoordinatorFactory: SessionStoreFactory,
        logEventUseCase: AccountLogger,
        biometricsSessionUseCase: BiometricsSessionUseCase,
        isBiometricsAllowedUseCase: JurisdictionRestrictionCheck,
        geoLocationTokensUseCaseObserve: ObserveGeolocationTokensUseCase,
        appLifecycleObserver: SessionLifecycleObserver,
        coreWebViewSessionCache: SessionEventEmitter,
        coreIoC: CoreIoC,
        inactivityManager: LocalSessionPreferences,
    ): LocalSessionStore {
        // requestCache is handed on as sessionRequestCache. The local and remote stores share a
        // cache only if the caller passes createRemoteSessionStore that same RequestCache
        // instance. sessionExpiryCoordinatorFactory is typed SessionStoreFactory, which is exactly
        // what createSessionExpiryCoordinatorFactory returns.
        return LocalSessionStore(
            coreIoC = coreIoC,
            coroutineScope = coroutineScope,
            persistentSessionDataSource = persistentSessionDataSource,
            remoteSessionStore = remoteSessionStore,
            sessionRequestCache = requestCache,
            logEventUseCase = logEventUseCase,
            biometricsSessionUseCase = biometricsSessionUseCase,
            isBiometricsAllowedUseCase = isBiometricsAllowedUseCase,
            observeGeolocationTokensUseCase = geoLocationTokensUseCaseObserve,
            appLifecycleObserver = appLifecycleObserver,
            sessionExpiryCoordinatorFactory = sessionExpiryCoordinatorFactory,
            coreWebViewSessionCache = coreWebViewSessionCache,
            ioCoroutineScope = ioCoroutineScope,
            inactivityManager = inactivityManager,
        )
    }

    /**
     * The resulting AccountLogger is the logEventUseCase taken by both createLocalSessionStore and
     * createAnalyticsUseCase.
     */
    fun createLogEventUseCase(
        coreIoC: CoreIoC,
    ): AccountLogger {
        return AccountLogger(coreIoC)
    }

    /**
     * Returns an ApiIdentitiesProvider built over the OkHttp client provider and CoreIoC. Every
     * parameter named retrofitFactory in this class has this type, so this object must exist
     * before any API-calling use case is built.
     */
    fun createRetrofitFactory(
        okHttpClient: OkHttpClientProvider,
        coreIoC: CoreIoC,
    ): ApiIdentitiesProvider {
        return ApiIdentitiesProvider(okHttpClient, coreIoC)
    }

    /**
     * The plugin takes a DeviceMarkerStore, so createSetDeviceMarkerUseCase must run first. That
     * use case in turn depends on the whole encrypted device-marker storage chain.
     */
    fun createNewSessionCoreWebViewPlugin(
        coroutineScope: CoroutineScope,
        coreWebViewSessionCache: SessionEventEmitter,
        setDeviceMarkerUseCase: DeviceMarkerStore,
    ): NewSessionCoreWebViewPlugin {
        return NewSessionCoreWebViewPlugin(
            coroutineScope = coroutineScope,
            coreWebViewSessionCache = coreWebViewSessionCache,
            setDeviceMarkerUseCase = setDeviceMarkerUseCase,
        )
    }

    /**
     * The observer needs a RefreshPermitUseCase and a PermitTracker. createLocalSessionStore and
     * createRefreshPermitCoreWebViewPlugin take the same two types, and all three share those
     * objects only when the caller reuses one instance of each.
     */
    fun createObserveGeolocationTokensUseCase(
        coroutineScope: CoroutineScope,
        coreIoC: CoreIoC,
        sessionDataSource: PermitTracker,
        refreshPermitUseCase: RefreshPermitUseCase,
        coreWebViewSessionCache: SessionEventEmitter,
    ): ObserveGeolocationTokensUseCase {
        return ObserveGeolocationTokensUseCase(
            coroutineScope = coroutineScope,
            ioc = coreIoC,
            sessionDataSource = sessionDataSource,
            refreshPermitUseCase = refreshPermitUseCase,
            coreWebViewSessionCache = coreWebViewSessionCache,
        )
    }

    /**
     * Onboarding sits on a three-step chain. Build createPresentModalWebViewUseCase and
     * createAccountSessionCoreWebViewPlugin first, then createPresentModalSessionWebViewUseCase,
     * then this method.
     */
    fun createOnboardUserWithUIUseCase(
        coreIoC: CoreIoC,
        coroutineScope: CoroutineScope,
        presentModalSessionWebViewUseCase: PresentModalSessionWebViewUseCase,
        coreWebViewSessionCache: SessionEventEmitter,
    ): OnboardUserWithUIUseCase {
        return OnboardUserWithUIUseCase(
            coreIoC = coreIoC,
            coroutineScope = coroutineScope,
            presentModalSessionWebViewUseCase = presentModalSessionWebViewUseCase,
            coreWebViewSessionCache = coreWebViewSessionCache,
        )
    }

    fun createPresentModalSessionWebViewUseCase(
        coroutineScope: CoroutineScope,
        presentModalWebViewUseCase: PresentModalWebViewUseCase,
        accountSessionCoreWebViewPlugin: AccountSessionCoreWebViewPlugin,
    ): PresentModalSessionWebViewUseCase {
        return PresentModalSessionWebViewUseCase(
            coroutineScope = coroutineScope,
            presentModalWebViewUseCase = presentModalWebViewUseCase,
            accountSessionCoreWebViewPlugin = accountSessionCoreWebViewPlugin,
        )
    }

    /**
     * The WebViewFactory comes from createCoreWebViewFactory, which returns a new
     * CoreWebViewFactory each call.
     */
    fun createPresentModalWebViewUseCase(
        coreIoC: CoreIoC,
        coroutineScope: CoroutineScope,
        coreWebViewFactory: WebViewFactory,
    ): PresentModalWebViewUseCase {
        return PresentModalWebViewUseCase(
            coreIoC = coreIoC,
            coroutineScope = coroutineScope,
            coreWebViewFactory = coreWebViewFactory,
        )
    }

    /**
     * Takes the same RefreshPermitUseCase, PermitTracker and SessionEventEmitter types as the
     * geolocation observer. Passing identical instances keeps the plugin and the observer working
     * on one permit source.
     */
    fun createRefreshPermitCoreWebViewPlugin(
        coroutineScope: CoroutineScope,
        refreshPermitUseCase: RefreshPermitUseCase,
        sessionDataSource: PermitTracker,
        coreIoC: CoreIoC,
        coreWebViewSessionCache: SessionEventEmitter,
    ): RefreshPermitCoreWebViewPlugin {
        return RefreshPermitCoreWebViewPlugin(
            coroutineScope = coroutineScope,
            refreshPermitUseCase = refreshPermitUseCase,
            sessionDataSource = sessionDataSource,
            coreIoC = coreIoC,
            coreWebViewSessionCache = coreWebViewSessionCache,
        )
    }

    /**
     * RefreshPermitUseCase and RefreshSessionUseCase both take a SessionApiProtector.
     * createSessionApiProtector returns a new protector per call, so one protector covers both use
     * cases only if the caller reuses the first result.
     */
    fun createRefreshPermitUseCase(
        retrofitFactory: ApiIdentitiesProvider,
        coroutineScope: CoroutineScope,
        coreIoC: CoreIoC,
        sessionApiProtector: SessionApiProtector,
    ): RefreshPermitUseCase {
        return RefreshPermitUseCase(
            retrofitFactory = retrofitFactory,
            coroutineScope = coroutineScope,
            coreIoC = coreIoC,
            sessionApiProtector = sessionApiProtector,
        )
    }

    /**
     * Unlike createRefreshPermitUseCase, this also needs a DateFormatter, and it passes CoreIoC
     * under the parameter name ioc.
     */
    fun createRefreshSessionUseCase(
        retrofitFactory: ApiIdentitiesProvider,
        coroutineScope: CoroutineScope,
        dateFormatter: DateFormatter,
        coreIoC: CoreIoC,
        sessionApiProtector: SessionApiProtector,
    ): RefreshSessionUseCase {
        return RefreshSessionUseCase(
            retrofitFactory = retrofitFactory,
            coroutineScope = coroutineScope,
            dateFormatter = dateFormatter,
            ioc = coreIoC,
            sessionApiProtector = sessionApiProtector,
        )
    }

    /**
     * Four no-argument methods each return a fresh InMemorySessionRequestCache: this one,
     * createUserRequestCache, createRequestCache and createUserWebViewRequestCache. They differ
     * only in name, so which cache reaches which store or plugin is decided entirely by the
     * caller's wiring.
     */
    fun createSessionRequestCache(): RequestCache {
        return InMemorySessionRequestCache()
    }

    /**
     * The delete dependency is typed SessionStoreWriter, which createDeleteSessionUseCase returns.
     * Building this store therefore requires that use case plus the refresh-session use case
     * first.
     */
    fun createRemoteSessionStore(
        coroutineScope: CoroutineScope,
        refreshSessionUseCase: RefreshSessionUseCase,
        getSessionWithUIUseCase: UpdateSessionUseCase,
        deleteSessionUseCase: SessionStoreWriter,
        requestCache: RequestCache,
    ): RemoteSessionStore {
        return RemoteSessionStore(
            coroutineScope = coroutineScope,
            refreshSessionUseCase = refreshSessionUseCase,
            getSessionWithUIUseCase = getSessionWithUIUseCase,
            deleteSessionUseCase = deleteSessionUseCase,
            sessionRequestCache = requestCache,
        )
    }

    /**
     * Returns a RemoteUserStore exposed only as SessionJobFactory. It needs the finished
     * LocalSessionStore and an AccountSessionFactory from createUserUseCaseFactory, so it is among
     * the last objects created.
     */
    fun createRemoteUserStore(
        localSessionStore: LocalSessionStore,
        userRequestCache: RequestCache,
        getUserUseCaseFactory: AccountSessionFactory,
        coroutineScope: CoroutineScope,
    ): SessionJobFactory {
        return RemoteUserStore(
            localSessionStore = localSessionStore,
            userRequestCache = userRequestCache,
            getUserUseCaseFactory = getUserUseCaseFactory,
            coroutineScope = coroutineScope,
        )
    }

    fun createSessionApiProtector(): SessionApiProtector {
        return SessionApiProtector()
    }

    /**
     * Takes the same LocalSessionPreferences type that createLocalSessionStore receives as
     * inactivityManager. Both objects use one preferences instance only if the caller passes the
     * same one to each.
     */
    fun createSessionExpiryCoordinatorFactory(
        inactivityManager: LocalSessionPreferences,
    ): SessionStoreFactory {
        return SessionExpiryCoordinatorFactory(inactivityManager)
    }

    fun createUserRequestCache(): RequestCache {
        return InMemorySessionRequestCache()
    }

    fun createRequestCache(): RequestCache {
        return InMemorySessionRequestCache()
    }

    /**
     * This is the write side over DeviceMarkerStorage. createDeviceMarkerUseCase builds the read
     * side, DeviceMarkerLookup, over the same storage type.
     */
    fun createSetDeviceMarkerUseCase(
        deviceMarkersDataSource: DeviceMarkerStorage,
    ): DeviceMarkerStore {
        return DeviceMarkerStore(deviceMarkersDataSource = deviceMarkersDataSource)
    }

    /**
     * Like several one-argument builders below, it creates a use case from the API provider alone
     * and returns it under a differently named interface. Here UpdateSocialProfileUseCase comes
     * back as SocialProfileLinkUseCase, so callers see only the interface.
     */
    fun createUpdateSocialProfileUseCase(
        retrofitFactory: ApiIdentitiesProvider,
    ): SocialProfileLinkUseCase {
        return UpdateSocialProfileUseCase(retrofitFactory = retrofitFactory)
    }

    /**
     * This check and the verification check below each take CoreIoC plus the API provider. Both
     * results are later required by createBiometricsSessionUseCase.
     */
    fun createUserNeedsToAcceptTermsUseCase(
        coreIoC: CoreIoC,
        retrofitFactory: ApiIdentitiesProvider,
    ): UserNeedsToAcceptTermsUseCase {
        return UserNeedsToAcceptTermsUseCase(coreIoC = coreIoC, retrofitFactory = retrofitFactory)
    }

    fun createUserNeedsToVerifyUseCase(
        coreIoC: CoreIoC,
        retrofitFactory: ApiIdentitiesProvider,
    ): UserNeedsToVerifyUseCase {
        return UserNeedsToVerifyUseCase(coreIoC = coreIoC, retrofitFactory = retrofitFactory)
    }

    fun createUserWebViewRequestCache(): RequestCache {
        return InMemorySessionRequestCache()
    }

    fun createValidateProfileNameUseCase(
        retrofitFactory: ApiIdentitiesProvider,
    ): PersonalDetailsContactUseCase {
        return ValidateProfileNameUseCase(retrofitFactory = retrofitFactory)
    }

    /**
     * The AndroidAesSpec returned here is the input to both createCipherProvider and
     * createKeyProvider, so it is created first in the device-marker chain.
     */
    fun createAlgorithmParameters(): CipherSpec {
        return AndroidAesSpec()
    }

    /**
     * Arguments are passed positionally, so their order must match AnalyticsUseCase's constructor.
     * A DeviceMarkerLookup must already exist.
     */
    fun createAnalyticsUseCase(
        getDeviceMarkerUseCase: DeviceMarkerLookup,
        logEventUseCase: AccountLogger,
        ioc: CoreIoC,
        coroutineScope: CoroutineScope,
    ): AnalyticsUseCase {
        return AnalyticsUseCase(getDeviceMarkerUseCase, logEventUseCase, ioc, coroutineScope)
    }

    fun createCipherProvider(algorithmParameters: CipherSpec): CipherProvider {
        return CipherProvider(algorithmParameters)
    }

    /**
     * remoteSessionCache is typed RequestCache, so any of the four cache builders can supply it.
     * The caller's choice decides whether the plugin shares a cache with the session stores.
     */
    fun createAccountSessionCoreWebViewPlugin(
        coroutineScope: CoroutineScope,
        coreIoC: CoreIoC,
        externalURLHandler: ExternalURLHandler,
        remoteSessionCache: RequestCache,
    ): AccountSessionCoreWebViewPlugin {
        return AccountSessionCoreWebViewPlugin(
            coroutineScope = coroutineScope,
            coreIoC = coreIoC,
            externalURLHandler = externalURLHandler,
            remoteSessionCache = remoteSessionCache,
        )
    }

    /**
     * Hands back ServiceLocator.instance rather than building a container.
     * createFitForPlayPresenter also reads ServiceLocator.instance directly instead of taking this
     * value as a parameter.
     */
    fun createCoreIoC(): CoreIoC {
        return ServiceLocator.instance
    }

    fun createAppLifecycleObserver(coreIoC: CoreIoC): SessionLifecycleObserver {
        return SessionLifecycleObserver(coreIoC)
    }

    /**
     * The CipherTextCodec returned here becomes the cryptographer passed to DeviceMarkerStorage.
     */
    fun createCryptographer(): CipherTransform {
        return CipherTextCodec()
    }

    /**
     * After LocalSessionStore, this is the node with the most inputs. Its nine dependencies,
     * including onboarding, both user checks, analytics and the fit-for-play presenter, must all
     * be built beforehand, and the result then feeds createLocalSessionStore.
     */
    fun createBiometricsSessionUseCase(
        retrofitFactory: ApiIdentitiesProvider,
        dateFormatter: DateFormatter,
        coreIoC: CoreIoC,
        getDeviceMarkerUseCase: DeviceMarkerLookup,
        onboardUserWithUIUseCase: OnboardUserWithUIUseCase,
        userNeedsToAcceptTermsUseCase: UserNeedsToAcceptTermsUseCase,
        userNeedsToVerifyUseCase: UserNeedsToVerifyUseCase,
        analyticsUseCase: AnalyticsUseCase,
        fitForPlayPresenter: FitForPlayPresenter,
    ): BiometricsSessionUseCase {
        return BiometricsSessionUseCase(
            retrofitFactory = retrofitFactory,
            dateFormatter = dateFormatter,
            coreIoC = coreIoC,
            getDeviceMarkerUseCase = getDeviceMarkerUseCase,
            onboardUserWithUIUseCase = onboardUserWithUIUseCase,
            userNeedsToAcceptTermsUseCase = userNeedsToAcceptTermsUseCase,
            userNeedsToVerifyUseCase = userNeedsToVerifyUseCase,
            analyticsUseCase = analyticsUseCase,
            fitForPlayPresenter = fitForPlayPresenter,
        )
    }

    /**
     * Joins the codec, the KeyStore-backed key provider and the cipher provider.
     * KeyStoreKeyProvider and CipherProvider are each built from a CipherSpec, and giving them the
     * same spec object from createAlgorithmParameters keeps their construction inputs identical.
     */
    fun createDeviceMarkersDataSource(
        coreIoC: CoreIoC,
        cryptographer: CipherTransform,
        keyProvider: KeyProvider,
        cipherProvider: CipherProvider,
    ): DeviceMarkerStorage {
        return DeviceMarkerStorage(
            coreIoC = coreIoC,
            cryptographer = cryptographer,
            keyProvider = keyProvider,
            cipherProvider = cipherProvider,
        )
    }

    /**
     * The header chain's creation order is: DateFormatter, then ElapsedTimeCalculator, then
     * createDeltaTStore, then createDeltaTInterceptor.
     */
    fun createCalculateDeltaTUseCase(dateFormatter: DateFormatter): ElapsedTimeCalculator {
        return ElapsedTimeCalculator(dateFormatter = dateFormatter)
    }

    /**
     * ExternalURLHandler is an import alias for UrlLauncher. The concrete UrlIntentLauncher
     * receives CoreIoC.
     */
    fun createExternalURLHandler(coreIoC: CoreIoC): ExternalURLHandler {
        return UrlIntentLauncher(coreIoC)
    }

    fun createPxInterceptor(coreIoC: CoreIoC): Interceptor {
        // Fails when the interceptor is created, not when a request is sent. If CoreIoC returns
        // null for ICorePx, requireNotNull throws IllegalArgumentException with the shown message,
        // so ICorePx must be registered before this method runs.
        val corePxProvider =
            requireNotNull(coreIoC.get(CorePxProvider::class.java)) { "Make sure to initialize ICorePx" }

        // Returns the interceptor property the provider already holds instead of constructing a
        // new Interceptor.
        return corePxProvider.interceptor
    }

    fun createKeyProvider(
        algorithmParameters: CipherSpec,
    ): KeyProvider {
        return KeyStoreKeyProvider(algorithmParameters)
    }

    fun createCoreWebViewFactory(): WebViewFactory {
        return CoreWebViewFactory()
    }

    /**
     * Returns the plugin registrar held by PluginHolder.INSTANCE instead of constructing one.
     */
    fun createWebViewPlugin(): PluginRegistrar {
        return PluginHolder.INSTANCE.getPlugin()
    }

    /**
     * Returns a new emitter per call. It is consumed by the local store, the new-session and
     * refresh-permit plugins, the geolocation observer and onboarding. All five see the same
     * emitter only if the caller passes this single result to each.
     */
    fun createCoreWebViewSessionCache(): SessionEventEmitter {
        return SessionEventEmitter()
    }

    /**
     * One DateFormatter can serve the refresh-session, biometrics and elapsed-time builders when
     * the caller passes the same instance to each.
     */
    fun createDateFormatter(): DateFormatter {
        return DateFormatter()
    }

    fun createDeleteSessionUseCase(
        retrofitFactory: ApiIdentitiesProvider,
        coroutineScope: CoroutineScope,
    ): SessionStoreWriter {
        // Returned as SessionStoreWriter so it can be passed as deleteSessionUseCase to
        // createRemoteSessionStore.
        return DeleteSessionUseCase(
            retrofitFactory = retrofitFactory,
            coroutineScope = coroutineScope,
        )
    }

    fun createDeleteSocialProfileUseCase(
        retrofitFactory: ApiIdentitiesProvider,
    ): SocialProfileFetchUseCase {
        return DeleteSocialProfileUseCase(retrofitFactory = retrofitFactory)
    }

    /**
     * DateHeaderInterceptor wraps the DeltaTStore it is given. This is the second of three
     * Interceptor builders here, alongside the Px and version interceptors.
     */
    fun createDeltaTInterceptor(deltaTStore: DeltaTStore): Interceptor {
        return DateHeaderInterceptor(deltaTStore)
    }

    fun createDeltaTStore(
        calculateDeltaTUseCase: ElapsedTimeCalculator,
    ): DeltaTStore {
        return DeltaTStoreImpl(calculateDeltaTUseCase)
    }

    /**
     * Delegates to the fit-for-play presenter registered in CoreIoC, looked up when the screen is due.
     */
    fun createFitForPlayPresenter(): FitForPlayPresenter = object : FitForPlayPresenter {
        // If nothing is registered for FitForPlayPresenter when present runs, the elvis branch
        // throws IllegalArgumentException instead of returning a FitForPlayResult. The object
        // built here is the fitForPlayPresenter argument of createBiometricsSessionUseCase.
        override suspend fun present(): FitForPlayResult =
            (ServiceLocator.instance.get(FitForPlayPresenter::class.java)
                ?: throw IllegalArgumentException("Please ensure that the fit-for-play presenter is registered on CoreIoC")).present()
    }

    fun createGetAccountPolicyUseCase(
        retrofitFactory: ApiIdentitiesProvider,
    ): AccountPolicyUseCase {
        return GetAccountPolicyUseCase(retrofitFactory = retrofitFactory)
    }

    fun createGetAvatarsUseCase(
        retrofitFactory: ApiIdentitiesProvider,
    ): PersonalDetailsUpdateUseCase {
        return GetAvatarsUseCase(retrofitFactory = retrofitFactory)
    }

    fun createDeviceMarkerUseCase(
        deviceMarkersDataSource: DeviceMarkerStorage,
    ): DeviceMarkerLookup {
        return DeviceMarkerLookup(deviceMarkersDataSource)
    }

    fun createGetDisplayDetailsUseCase(
        retrofitFactory: ApiIdentitiesProvider,
    ): PersonalDetailsSubmitUseCase {
        return GetDisplayDetailsUseCase(retrofitFactory = retrofitFactory)
    }

    fun createGetPriorSessionUseCase(
        retrofitFactory: ApiIdentitiesProvider,
        coroutineScope: CoroutineScope,
        coreIoC: CoreIoC,
    ): FetchSessionUseCase {
        // GetPriorSessionUseCase is exposed only as FetchSessionUseCase.
        return GetPriorSessionUseCase(
            retrofitFactory = retrofitFactory,
            coroutineScope = coroutineScope,
            coreIoC = coreIoC,
        )
    }

    fun createGetSocialProfileUseCase(
        retrofitFactory: ApiIdentitiesProvider,
    ): SocialProfileUnlinkUseCase {
        return GetSocialProfileUseCase(retrofitFactory = retrofitFactory)
    }

    fun createUserUseCaseFactory(
        retrofitFactory: ApiIdentitiesProvider,
        coroutineScope: CoroutineScope,
        coreIoC: CoreIoC,
    ): AccountSessionFactory {
        // The lambda captures the three arguments and calls createGetUserUseCase on every
        // invocation. Each call to the factory therefore yields a new GetUserUseCase that shares
        // the captured provider, scope and CoreIoC.
        return AccountSessionFactory {
            createGetUserUseCase(
                retrofitFactory = retrofitFactory,
                coroutineScope = coroutineScope,
                coreIoC = coreIoC,
            )
        }
    }

    /**
     * Private, so it is reachable only through the factory above. GetUserUseCase is returned as
     * StartSessionUseCase.
     */
    private fun createGetUserUseCase(
        retrofitFactory: ApiIdentitiesProvider,
        coroutineScope: CoroutineScope,
        coreIoC: CoreIoC,
    ): StartSessionUseCase {
        return GetUserUseCase(
            retrofitFactory = retrofitFactory,
            coroutineScope = coroutineScope,
            coreIoC = coreIoC,
        )
    }

    fun createVersionInterceptor(coreIoC: CoreIoC): Interceptor {
        // The string literal is fixed in this line, so the value handed to
        // IdentityHeaderInterceptor changes only by editing it here.
        return IdentityHeaderInterceptor(coreIoC, "9.3.2")
    }

    fun createIsBiometricsAllowedUseCase(
        coreIoC: CoreIoC,
    ): JurisdictionRestrictionCheck {
        // The result becomes isBiometricsAllowedUseCase in createLocalSessionStore.
        return JurisdictionRestrictionCheck(coreIoC)
    }

    fun createProcessLifecycleOwner(): LifecycleOwner {
        // ProcessLifecycleOwner.get() returns androidx's single process-wide lifecycle owner, not
        // a new object.
        return ProcessLifecycleOwner.get()
    }

    companion object
}
