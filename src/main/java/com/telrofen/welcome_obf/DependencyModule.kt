/*
 * Registers the welcome SDK's objects in a Koin module by building each BeanDefinition by hand.
 * Each definition is wrapped in a FactoryInstanceFactory, which calls its definition lambda on
 * every resolution, or in a SingleInstanceFactory, which keeps the first result. It is then
 * indexed under a key made of its primary type, its qualifier and the root scope. Singletons are
 * also queued for eager creation when the module was declared created-at-start, a flag read
 * reflectively from Module. The object is itself a (Module) -> Unit, so it can serve as a module's
 * declaration block, and invoking it runs all of these steps.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.telrofen.welcome_obf

import android.content.SharedPreferences
import android.content.res.Resources
import android.view.accessibility.AccessibilityManager
import androidx.datastore.core.DataStore
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.RecogManager
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationManager
import com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.CoroutineScope
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.qualifier.StringQualifier
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory

/**
 * Being a (Module) -> Unit lets this object stand wherever Koin expects a module body. It holds no
 * state, so invoking it on two different modules registers the same set of definitions in each.
 */
internal object DependencyModule : (Module) -> Unit {

    /**
     * Koin runs this when the module body is evaluated. Registration only stores factories and
     * calls no definition lambda, so no dependency of any definition has to be resolvable yet.
     */
    override fun invoke(module: Module) {
        registerDefinitions(module)
    }

    /** This object as the declaration block of a Koin module. */
    val declaration: Module.() -> Unit
        get() = this

    /** Whether the module was declared created-at-start (Koin keeps the flag internal). */
    private fun Module.isCreatedAtStart(): Boolean =
        javaClass.getMethod("get_createdAtStart").invoke(this) as Boolean

    /** Qualifier of Koin's root scope, where every definition of this module sits. */
    private val rootScopeQualifier = StringQualifier("_root_")

    /**
     * Registers 29 definitions in one pass: the first 10 as factories and the remaining 19 as
     * singletons. Every block keeps the same order: build the BeanDefinition, wrap it, index it,
     * queue it for eager creation if it is a singleton, then wrap it in a KoinDefinition. A new
     * definition must follow the same steps or it will not be reachable.
     */
    @Suppress("LongMethod")
    fun registerDefinitions(module: Module) {
        // DocumentMapperDefinition resolves Context from the scope on each call. Because this is a
        // factory, that lookup and the construction of a new DocumentMapper repeat on every
        // request.
        val documentMapperDefinition = DocumentMapperDefinition()
        // Kind is only recorded on the BeanDefinition. Whether instances are reused depends on the
        // wrapper class, so keep Kind.Factory paired with FactoryInstanceFactory and
        // Kind.Singleton with SingleInstanceFactory.
        val factoryKind = Kind.Factory
        // The arguments are, in order: scope qualifier, primary type, qualifier (null means
        // unqualified), definition lambda, kind and secondary types. The empty list means
        // DocumentMapper can be found only under its own class, never under a supertype or
        // interface.
        val documentMapperInstance = FactoryInstanceFactory(
            BeanDefinition<DocumentMapper>(
                rootScopeQualifier,
                DocumentMapper::class,
                null,
                documentMapperDefinition,
                factoryKind,
                emptyList()
            )
        )
        // Indexing is what makes the definition resolvable. It stores the factory under the key
        // for DocumentMapper, with no qualifier, in the root scope. Without this step the
        // definition is built but can never be looked up.
        module.indexPrimaryType(documentMapperInstance)
        // With null, the options hook applies nothing, so the definition keeps exactly the
        // settings passed to BeanDefinition above.
        KoinDefinition(module, documentMapperInstance).onOptions(null)

        // The instance that WelcomeFlowFactory returns is what callers receive when they ask for
        // WelcomeEventTracker. It is called again on each request.
        val welcomeFlowFactory = WelcomeFlowFactory()
        val welcomeEventTrackerInstance = FactoryInstanceFactory(
            BeanDefinition<WelcomeEventTracker>(
                rootScopeQualifier,
                WelcomeEventTracker::class,
                null,
                welcomeFlowFactory,
                factoryKind,
                emptyList()
            )
        )
        module.indexPrimaryType(welcomeEventTrackerInstance)
        KoinDefinition(module, welcomeEventTrackerInstance).onOptions(null)

        val activityHolderFactory = ActivityHolderFactory()
        val activityHolderInstance = FactoryInstanceFactory(
            BeanDefinition<ActivityHolder>(
                rootScopeQualifier,
                ActivityHolder::class,
                null,
                activityHolderFactory,
                factoryKind,
                emptyList()
            )
        )
        module.indexPrimaryType(activityHolderInstance)
        KoinDefinition(module, activityHolderInstance).onOptions(null)

        // AccessibilityDelegateFactory supplies CaptureStateHolder, the type this block is indexed
        // under. Like the other factories, it runs once per request.
        val accessibilityDelegateFactory = AccessibilityDelegateFactory()
        val captureStateHolderInstance = FactoryInstanceFactory(
            BeanDefinition<CaptureStateHolder>(
                rootScopeQualifier,
                CaptureStateHolder::class,
                null,
                accessibilityDelegateFactory,
                factoryKind,
                emptyList()
            )
        )
        module.indexPrimaryType(captureStateHolderInstance)
        KoinDefinition(module, captureStateHolderInstance).onOptions(null)

        // OpenTokBinding is a factory that pulls in the IncodeWelcome singleton and the
        // VideoStreamingManager factory. Every binding therefore shares one IncodeWelcome, while
        // VideoStreamingManagerFactory runs again for each new binding.
        val videoStreamingFactory = IncodeWelcomeStreamingDefinition()
        val openTokBindingInstance = FactoryInstanceFactory(
            BeanDefinition<OpenTokBinding>(
                rootScopeQualifier,
                OpenTokBinding::class,
                null,
                videoStreamingFactory,
                factoryKind,
                emptyList()
            )
        )
        module.indexPrimaryType(openTokBindingInstance)
        KoinDefinition(module, openTokBindingInstance).onOptions(null)

        // From here down to Resources, the definitions are referenced as objects rather than
        // constructed. One object serves as the lambda for every request, but it is still invoked
        // on each request.
        val internalConfigFactory = InternalConfigFactory
        val internalConfigInstance = FactoryInstanceFactory(
            BeanDefinition<IncodeWelcome.InternalConfig>(
                rootScopeQualifier,
                IncodeWelcome.InternalConfig::class,
                null,
                internalConfigFactory,
                factoryKind,
                emptyList()
            )
        )
        module.indexPrimaryType(internalConfigInstance)
        KoinDefinition(module, internalConfigInstance)

        val settingsInstance = FactoryInstanceFactory(
            BeanDefinition<IncodeWelcome.Settings>(
                rootScopeQualifier,
                IncodeWelcome.Settings::class,
                null,
                SettingsFactory,
                factoryKind,
                emptyList()
            )
        )
        module.indexPrimaryType(settingsInstance)
        KoinDefinition(module, settingsInstance)

        // OpenTokBinding's definition resolves this factory by type with no qualifier, so it
        // depends on this unqualified key.
        val videoStreamingManagerFactory = VideoStreamingManagerFactory
        val videoStreamingManagerInstance = FactoryInstanceFactory(
            BeanDefinition<VideoStreamingManager>(
                rootScopeQualifier,
                VideoStreamingManager::class,
                null,
                videoStreamingManagerFactory,
                factoryKind,
                emptyList()
            )
        )
        module.indexPrimaryType(videoStreamingManagerInstance)
        KoinDefinition(module, videoStreamingManagerInstance)

        // AccessibilityManager and Resources below are platform types indexed under their
        // framework classes. Any unqualified request for either type in this container is answered
        // by these factories.
        val accessibilityManagerFactory = AccessibilityManagerFactory
        val accessibilityManagerInstance = FactoryInstanceFactory(
            BeanDefinition<AccessibilityManager>(
                rootScopeQualifier,
                AccessibilityManager::class,
                null,
                accessibilityManagerFactory,
                factoryKind,
                emptyList()
            )
        )
        module.indexPrimaryType(accessibilityManagerInstance)
        KoinDefinition(module, accessibilityManagerInstance)

        val resourcesFactory = ResourcesFactory
        val resourcesInstance = FactoryInstanceFactory(
            BeanDefinition<Resources>(
                rootScopeQualifier,
                Resources::class,
                null,
                resourcesFactory,
                factoryKind,
                emptyList()
            )
        )
        module.indexPrimaryType(resourcesInstance)
        KoinDefinition(module, resourcesInstance)

        // Every definition from here to the end is a singleton. SingleInstanceFactory calls the
        // lambda on the first request and returns that same instance afterwards, so
        // WelcomeTracker's Context lookup happens once.
        val welcomeTrackerDefinition = WelcomeTrackerDefinition()
        val singletonKind = Kind.Singleton
        val welcomeTrackerInstance = SingleInstanceFactory(
            BeanDefinition<WelcomeTracker>(
                rootScopeQualifier,
                WelcomeTracker::class,
                null,
                welcomeTrackerDefinition,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(welcomeTrackerInstance)
        // The created-at-start flag is read reflectively each time. If Module has no
        // get_createdAtStart method, getMethod throws NoSuchMethodException and registration
        // stops, with the definitions before this point already indexed.
        if (module.isCreatedAtStart()) {
            // Adds the singleton to the module's eager set, so Koin builds it when the module
            // loads instead of on first request. Its dependencies, such as Context, must then
            // resolve at load time. With the flag set, all 19 singletons are queued and none of
            // the 10 factories are.
            module.prepareForCreationAtStart(welcomeTrackerInstance)
        }
        KoinDefinition(module, welcomeTrackerInstance).onOptions(null)

        // RepositoryContextDefinition builds PermissionChecker from Context and the
        // IncodeWelcomeRepository singleton indexed further down. That order is fine because
        // lookups only happen after the whole module is registered.
        val repositoryContextDefinition = RepositoryContextDefinition()
        val permissionCheckerInstance = SingleInstanceFactory(
            BeanDefinition<PermissionChecker>(
                rootScopeQualifier,
                PermissionChecker::class,
                null,
                repositoryContextDefinition,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(permissionCheckerInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(permissionCheckerInstance)
        }
        KoinDefinition(module, permissionCheckerInstance).onOptions(null)

        // ScreenStateHolderFactory is constructed here, but one instance acts as the lambda, and
        // SingleInstanceFactory calls it at most once.
        val screenStateHolderFactory = ScreenStateHolderFactory()
        val screenStateHolderInstance = SingleInstanceFactory(
            BeanDefinition<ScreenStateHolder>(
                rootScopeQualifier,
                ScreenStateHolder::class,
                null,
                screenStateHolderFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(screenStateHolderInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(screenStateHolderInstance)
        }
        KoinDefinition(module, screenStateHolderInstance).onOptions(null)

        // NoArgDefinition ignores both scope and parameters, so the shared SessionStore never
        // depends on other definitions or on caller arguments.
        val noArgDefinition = NoArgDefinition()
        val sessionStoreInstance = SingleInstanceFactory(
            BeanDefinition<SessionStore>(
                rootScopeQualifier,
                SessionStore::class,
                null,
                noArgDefinition,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(sessionStoreInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(sessionStoreInstance)
        }
        KoinDefinition(module, sessionStoreInstance).onOptions(null)

        // IncodeWelcome is a single instance, so OpenTokBinding and any other consumer that
        // resolves it get the same object.
        val welcomeFactory = IncodeWelcomeFactory
        val welcomeInstance = SingleInstanceFactory(
            BeanDefinition<IncodeWelcome>(
                rootScopeQualifier,
                IncodeWelcome::class,
                null,
                welcomeFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(welcomeInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(welcomeInstance)
        }
        KoinDefinition(module, welcomeInstance)

        // LocationFetcher and GeolocationManager below are separate singletons, each created once
        // on its own first request.
        val locationFetcherFactory = LocationFetcherFactory
        val locationFetcherInstance = SingleInstanceFactory(
            BeanDefinition<LocationFetcher>(
                rootScopeQualifier,
                LocationFetcher::class,
                null,
                locationFetcherFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(locationFetcherInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(locationFetcherInstance)
        }
        KoinDefinition(module, locationFetcherInstance)

        val geolocationManagerFactory = GeolocationManagerFactory
        val geolocationManagerInstance = SingleInstanceFactory(
            BeanDefinition<GeolocationManager>(
                rootScopeQualifier,
                GeolocationManager::class,
                null,
                geolocationManagerFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(geolocationManagerInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(geolocationManagerInstance)
        }
        KoinDefinition(module, geolocationManagerInstance)

        // RecogManagerFactory runs once, and its result is shared for the life of the container.
        val recogManagerFactory = RecogManagerFactory
        val recogManagerInstance = SingleInstanceFactory(
            BeanDefinition<RecogManager>(
                rootScopeQualifier,
                RecogManager::class,
                null,
                recogManagerFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(recogManagerInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(recogManagerInstance)
        }
        KoinDefinition(module, recogManagerInstance)

        // SessionDependenciesFactory supplies the instance registered under SelfieKitLoader.
        val sessionDependenciesFactory = SessionDependenciesFactory
        val selfieKitLoaderInstance = SingleInstanceFactory(
            BeanDefinition<SelfieKitLoader>(
                rootScopeQualifier,
                SelfieKitLoader::class,
                null,
                sessionDependenciesFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(selfieKitLoaderInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(selfieKitLoaderInstance)
        }
        KoinDefinition(module, selfieKitLoaderInstance)

        // PermissionChecker resolves this singleton, so it shares the same repository instance
        // with every other consumer.
        val incodeWelcomeRepositoryFactory = IncodeRepositoryFactory
        val repositoryInstance = SingleInstanceFactory(
            BeanDefinition<IncodeWelcomeRepository>(
                rootScopeQualifier,
                IncodeWelcomeRepository::class,
                null,
                incodeWelcomeRepositoryFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(repositoryInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(repositoryInstance)
        }
        KoinDefinition(module, repositoryInstance)

        // DelayedOnboardingRepositoryFactory supplies the single OnboardingRepository.
        val onboardingRepositoryFactory = DelayedOnboardingRepositoryFactory
        val onboardingRepositoryInstance = SingleInstanceFactory(
            BeanDefinition<OnboardingRepository>(
                rootScopeQualifier,
                OnboardingRepository::class,
                null,
                onboardingRepositoryFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(onboardingRepositoryInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(onboardingRepositoryInstance)
        }
        KoinDefinition(module, onboardingRepositoryInstance)

        // ConfigFactory supplies IdScanSettings. As a singleton, its value is fixed after the
        // first request for the life of the container.
        val configFactory = ConfigFactory
        val idScanSettingsInstance = SingleInstanceFactory(
            BeanDefinition<IdScanSettings>(
                rootScopeQualifier,
                IdScanSettings::class,
                null,
                configFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(idScanSettingsInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(idScanSettingsInstance)
        }
        KoinDefinition(module, idScanSettingsInstance)

        // One PhoneNumberUtil is created lazily and then shared by every consumer.
        val phoneNumberUtilFactory = PhoneNumberUtilFactory
        val phoneNumberUtilInstance = SingleInstanceFactory(
            BeanDefinition<PhoneNumberUtil>(
                rootScopeQualifier,
                PhoneNumberUtil::class,
                null,
                phoneNumberUtilFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(phoneNumberUtilInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(phoneNumberUtilInstance)
        }
        KoinDefinition(module, phoneNumberUtilInstance)

        // This unqualified String is the only plain String binding here, so any unqualified
        // request for a String from this container returns AppIdFactory's value. Another
        // unqualified String definition would take the same key.
        val appIdFactory = AppIdFactory
        val appIdInstance = SingleInstanceFactory(
            BeanDefinition<String>(
                rootScopeQualifier,
                String::class,
                null,
                appIdFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(appIdInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(appIdInstance)
        }
        KoinDefinition(module, appIdInstance)

        // The type argument PhoneCountry is erased at runtime, so the primary type is just
        // List::class. An unqualified request for any List from this container receives this list
        // of PhoneCountry.
        val deviceAppsFactory = DeviceAppsFactory
        val deviceAppsInstance = SingleInstanceFactory(
            BeanDefinition<List<PhoneCountry>>(
                rootScopeQualifier,
                List::class,
                null,
                deviceAppsFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(deviceAppsInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(deviceAppsInstance)
        }
        KoinDefinition(module, deviceAppsInstance)

        // Both CoroutineScope definitions have the same type and are told apart only by their qualifiers.
        // Resolving CoroutineScope without a qualifier matches neither, and dropping either qualifier puts
        // both on one key.
        val coroutineScopeQualifier = DispatcherQualifiers.sdkScope()
        // This scope is reachable only with the qualifier returned by sdkScope().
        // EmptyCoroutineScopeFactory runs once, and the same scope object is returned afterwards.
        val emptyCoroutineScopeFactory = EmptyCoroutineScopeFactory
        val emptyCoroutineScopeInstance = SingleInstanceFactory(
            BeanDefinition<CoroutineScope>(
                rootScopeQualifier,
                CoroutineScope::class,
                coroutineScopeQualifier,
                emptyCoroutineScopeFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(emptyCoroutineScopeInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(emptyCoroutineScopeInstance)
        }
        KoinDefinition(module, emptyCoroutineScopeInstance)

        // The second CoroutineScope uses the sdkIoScope() qualifier and its own factory, so the
        // two scopes are separate objects.
        val alternateCoroutineScopeQualifier = DispatcherQualifiers.sdkIoScope()
        val coroutineScopeFactory = CoroutineScopeFactory
        val coroutineScopeInstance = SingleInstanceFactory(
            BeanDefinition<CoroutineScope>(
                rootScopeQualifier,
                CoroutineScope::class,
                alternateCoroutineScopeQualifier,
                coroutineScopeFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(coroutineScopeInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(coroutineScopeInstance)
        }
        KoinDefinition(module, coroutineScopeInstance)

        // SharedPreferences and the DataStore binding below are qualified. An unqualified request for
        // either type does not resolve to them.
        val preferencesQualifier = DispatcherQualifiers.nonEncryptedSharedPreferences()
        // This binding is keyed by SharedPreferences plus the qualifier from
        // nonEncryptedSharedPreferences(). PreferencesFactory runs once.
        val preferencesFactory = PreferencesFactory
        val preferencesInstance = SingleInstanceFactory(
            BeanDefinition<SharedPreferences>(
                rootScopeQualifier,
                SharedPreferences::class,
                preferencesQualifier,
                preferencesFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(preferencesInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(preferencesInstance)
        }
        KoinDefinition(module, preferencesInstance)

        val dataStoreQualifier = DispatcherQualifiers.encryptedSharedPreferences()
        val dataStoreFactory = DataStoreFactory
        // DataStore<PreferencesState> is indexed only as DataStore, because the type argument is
        // erased. The qualifier from encryptedSharedPreferences() is therefore all that separates
        // it from any other DataStore definition.
        val dataStoreInstance = SingleInstanceFactory(
            BeanDefinition<DataStore<PreferencesState>>(
                rootScopeQualifier,
                DataStore::class,
                dataStoreQualifier,
                dataStoreFactory,
                singletonKind,
                emptyList()
            )
        )
        module.indexPrimaryType(dataStoreInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForCreationAtStart(dataStoreInstance)
        }
        KoinDefinition(module, dataStoreInstance)
    }
}
