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
import org.koin.core.registry.ScopeRegistry
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory

/**
 * Declares every SDK binding on one module. Factories give each caller its own object; singletons
 * are shared by everything that resolves them. All definitions sit in the root scope.
 */
internal object DependencyModule : (Module) -> Unit {

    /**
     * Lets this object be passed wherever a module declaration block is expected. All the work is
     * done in registerDefinitions.
     */
    override fun invoke(module: Module) {
        registerDefinitions(module)
    }

    @Suppress("LongMethod")
    fun registerDefinitions(module: Module) {
        // Factory definitions start here. Each resolution builds a new instance, so callers never
        // share one, and none is ever built at startup.
        val documentMapperDefinition = DocumentMapperDefinition()
        val factoryKind = Kind.Factory
        val documentMapperInstance = FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                DocumentMapper::class,
                null,
                documentMapperDefinition,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(documentMapperInstance)
        KoinDefinition(module, documentMapperInstance).onOptions(null)

        val welcomeFlowFactory = WelcomeFlowFactory()
        val welcomeEventTrackerInstance = FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                WelcomeEventTracker::class,
                null,
                welcomeFlowFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(welcomeEventTrackerInstance)
        KoinDefinition(module, welcomeEventTrackerInstance).onOptions(null)

        val activityHolderFactory = ActivityHolderFactory()
        val activityHolderInstance = FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ActivityHolder::class,
                null,
                activityHolderFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(activityHolderInstance)
        KoinDefinition(module, activityHolderInstance).onOptions(null)

        val accessibilityDelegateFactory = AccessibilityDelegateFactory()
        val captureStateHolderInstance = FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CaptureStateHolder::class,
                null,
                accessibilityDelegateFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(captureStateHolderInstance)
        KoinDefinition(module, captureStateHolderInstance).onOptions(null)

        val videoStreamingFactory = IncodeWelcomeStreamingDefinition()
        // OpenTokBinding is a factory. Each instance receives a fresh VideoStreamingManager, which
        // is also a factory, but the one shared IncodeWelcome singleton.
        val openTokBindingInstance = FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                OpenTokBinding::class,
                null,
                videoStreamingFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(openTokBindingInstance)
        KoinDefinition(module, openTokBindingInstance).onOptions(null)

        // From here on, the Binding is built without ModuleRegistrar.applyOptions, unlike the five
        // definitions above.
        val internalConfigFactory = InternalConfigFactory
        val internalConfigInstance = FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                IncodeWelcome.InternalConfig::class,
                null,
                internalConfigFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(internalConfigInstance)
        KoinDefinition(module, internalConfigInstance)

        val videoStreamingManagerFactory = VideoStreamingManagerFactory
        val videoStreamingManagerInstance = FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                VideoStreamingManager::class,
                null,
                videoStreamingManagerFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(videoStreamingManagerInstance)
        KoinDefinition(module, videoStreamingManagerInstance)

        val accessibilityManagerFactory = AccessibilityManagerFactory
        val accessibilityManagerInstance = FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                AccessibilityManager::class,
                null,
                accessibilityManagerFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(accessibilityManagerInstance)
        KoinDefinition(module, accessibilityManagerInstance)

        val resourcesFactory = ResourcesFactory
        val resourcesInstance = FactoryInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                Resources::class,
                null,
                resourcesFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(resourcesInstance)
        KoinDefinition(module, resourcesInstance)

        // Singleton definitions start here, with one instance per container. When the module is
        // created at start, each singleton is queued through prepareForStart right after
        // registration. Its own dependencies then have to resolve at startup, not just on first
        // use.
        val welcomeTrackerDefinition = WelcomeTrackerDefinition()
        val singletonKind = Kind.Singleton
        val welcomeTrackerInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                WelcomeTracker::class,
                null,
                welcomeTrackerDefinition,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(welcomeTrackerInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(welcomeTrackerInstance)
        }
        KoinDefinition(module, welcomeTrackerInstance).onOptions(null)

        val repositoryContextDefinition = RepositoryContextDefinition()
        // PermissionChecker is a singleton that holds the repository singleton. The repository it
        // captures on first creation stays with it for the container's lifetime.
        val permissionCheckerInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                PermissionChecker::class,
                null,
                repositoryContextDefinition,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(permissionCheckerInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(permissionCheckerInstance)
        }
        KoinDefinition(module, permissionCheckerInstance).onOptions(null)

        val screenStateHolderFactory = ScreenStateHolderFactory()
        val screenStateHolderInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                ScreenStateHolder::class,
                null,
                screenStateHolderFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(screenStateHolderInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(screenStateHolderInstance)
        }
        KoinDefinition(module, screenStateHolderInstance).onOptions(null)

        val noArgDefinition = NoArgDefinition()
        val sessionStoreInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                SessionStore::class,
                null,
                noArgDefinition,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(sessionStoreInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(sessionStoreInstance)
        }
        KoinDefinition(module, sessionStoreInstance).onOptions(null)

        // This single IncodeWelcome instance is the one every OpenTokBinding factory call
        // receives.
        val welcomeFactory = IncodeWelcomeFactory
        val welcomeInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                IncodeWelcome::class,
                null,
                welcomeFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(welcomeInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(welcomeInstance)
        }
        KoinDefinition(module, welcomeInstance)

        val locationFetcherFactory = LocationFetcherFactory
        val locationFetcherInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                LocationFetcher::class,
                null,
                locationFetcherFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(locationFetcherInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(locationFetcherInstance)
        }
        KoinDefinition(module, locationFetcherInstance)

        val geolocationManagerFactory = GeolocationManagerFactory
        val geolocationManagerInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                GeolocationManager::class,
                null,
                geolocationManagerFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(geolocationManagerInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(geolocationManagerInstance)
        }
        KoinDefinition(module, geolocationManagerInstance)

        val recogManagerFactory = RecogManagerFactory
        val recogManagerInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                RecogManager::class,
                null,
                recogManagerFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(recogManagerInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(recogManagerInstance)
        }
        KoinDefinition(module, recogManagerInstance)

        val sessionDependenciesFactory = SessionDependenciesFactory
        val selfieKitLoaderInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                SelfieKitLoader::class,
                null,
                sessionDependenciesFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(selfieKitLoaderInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(selfieKitLoaderInstance)
        }
        KoinDefinition(module, selfieKitLoaderInstance)

        val incodeWelcomeRepositoryFactory = IncodeRepositoryFactory
        val repositoryInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                IncodeWelcomeRepository::class,
                null,
                incodeWelcomeRepositoryFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(repositoryInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(repositoryInstance)
        }
        KoinDefinition(module, repositoryInstance)

        val onboardingRepositoryFactory = DelayedOnboardingRepositoryFactory
        val onboardingRepositoryInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                OnboardingRepository::class,
                null,
                onboardingRepositoryFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(onboardingRepositoryInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(onboardingRepositoryInstance)
        }
        KoinDefinition(module, onboardingRepositoryInstance)

        val configFactory = ConfigFactory
        val idScanSettingsInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                IdScanSettings::class,
                null,
                configFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(idScanSettingsInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(idScanSettingsInstance)
        }
        KoinDefinition(module, idScanSettingsInstance)

        val phoneNumberUtilFactory = PhoneNumberUtilFactory
        val phoneNumberUtilInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                PhoneNumberUtil::class,
                null,
                phoneNumberUtilFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(phoneNumberUtilInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(phoneNumberUtilInstance)
        }
        KoinDefinition(module, phoneNumberUtilInstance)

        val appIdFactory = AppIdFactory
        // Bound as a bare String with no qualifier. Any other unqualified String definition in the
        // root scope would use the same key.
        val appIdInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                String::class,
                null,
                appIdFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(appIdInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(appIdInstance)
        }
        KoinDefinition(module, appIdInstance)

        val deviceAppsFactory = DeviceAppsFactory
        // Bound as a raw List with no qualifier. The element type is not part of the key, so any
        // other unqualified List binding would collide with this one.
        val deviceAppsInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                List::class,
                null,
                deviceAppsFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(deviceAppsInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(deviceAppsInstance)
        }
        KoinDefinition(module, deviceAppsInstance)

        // Both O_2 definitions have the same type and are told apart only by their qualifiers.
        // Resolving O_2 without a qualifier matches neither, and dropping either qualifier puts
        // both on one key.
        val coroutineScopeQualifier = DependencyQualifiers.coroutineScopeQualifier()
        val emptyCoroutineScopeFactory = EmptyCoroutineScopeFactory
        val emptyCoroutineScopeInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CoroutineScope::class,
                coroutineScopeQualifier,
                emptyCoroutineScopeFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(emptyCoroutineScopeInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(emptyCoroutineScopeInstance)
        }
        KoinDefinition(module, emptyCoroutineScopeInstance)

        val alternateCoroutineScopeQualifier = DependencyQualifiers.alternateCoroutineScopeQualifier()
        val coroutineScopeFactory = CoroutineScopeFactory
        val coroutineScopeInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                CoroutineScope::class,
                alternateCoroutineScopeQualifier,
                coroutineScopeFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(coroutineScopeInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(coroutineScopeInstance)
        }
        KoinDefinition(module, coroutineScopeInstance)

        // SharedPreferences and the g_2 binding below are qualified. An unqualified request for
        // either type does not resolve to them.
        val preferencesQualifier = DependencyQualifiers.preferencesQualifier()
        val preferencesFactory = PreferencesFactory
        val preferencesInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                SharedPreferences::class,
                preferencesQualifier,
                preferencesFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(preferencesInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(preferencesInstance)
        }
        KoinDefinition(module, preferencesInstance)

        val dataStoreQualifier = DependencyQualifiers.dataStoreQualifier()
        val dataStoreFactory = DataStoreFactory
        val dataStoreInstance = SingleInstanceFactory(
            BeanDefinition(
                ScopeRegistry.rootScopeQualifier,
                DataStore::class,
                dataStoreQualifier,
                dataStoreFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.indexPrimaryType(dataStoreInstance)
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(dataStoreInstance)
        }
        KoinDefinition(module, dataStoreInstance)
    }
}
