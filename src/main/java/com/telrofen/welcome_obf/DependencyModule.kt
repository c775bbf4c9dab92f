package com.telrofen.welcome_obf

import android.content.SharedPreferences
import android.content.res.Resources
import android.view.accessibility.AccessibilityManager
import androidx.datastore.core.g_2
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.RecogManager
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationManager
import com.telrofen.welcome_sdk.ui.geolocation.LocationFetcher
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.O_2
import org.koin.core.definition.Kind
import modules.ModuleDeclaration
import options.ModuleRegistrar
import registry.Qualifiers
import definitions.BeanDefinition
import definitions.Binding
import instances.FactoryInstance
import instances.SingleInstance

/**
 * Declares every SDK binding on one module. Factories give each caller its own object; singletons
 * are shared by everything that resolves them. All definitions sit in the root scope.
 */
internal object DependencyModule : (ModuleDeclaration) -> Unit {

    /**
     * Lets this object be passed wherever a module declaration block is expected. All the work is
     * done in registerDefinitions.
     */
    override fun invoke(module: ModuleDeclaration) {
        registerDefinitions(module)
    }

    @Suppress("LongMethod")
    fun registerDefinitions(module: ModuleDeclaration) {
        // Factory definitions start here. Each resolution builds a new instance, so callers never
        // share one, and none is ever built at startup.
        val documentMapperDefinition = DocumentMapperDefinition()
        val factoryKind = Kind.Factory
        val documentMapperInstance = FactoryInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                DocumentMapper::class,
                null,
                documentMapperDefinition,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.register(documentMapperInstance)
        ModuleRegistrar.applyOptions(Binding(module, documentMapperInstance), null)

        val welcomeFlowFactory = WelcomeFlowFactory()
        val welcomeEventTrackerInstance = FactoryInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                WelcomeEventTracker::class,
                null,
                welcomeFlowFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.register(welcomeEventTrackerInstance)
        ModuleRegistrar.applyOptions(Binding(module, welcomeEventTrackerInstance), null)

        val activityHolderFactory = ActivityHolderFactory()
        val activityHolderInstance = FactoryInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                ActivityHolder::class,
                null,
                activityHolderFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.register(activityHolderInstance)
        ModuleRegistrar.applyOptions(Binding(module, activityHolderInstance), null)

        val accessibilityDelegateFactory = AccessibilityDelegateFactory()
        val captureStateHolderInstance = FactoryInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                CaptureStateHolder::class,
                null,
                accessibilityDelegateFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.register(captureStateHolderInstance)
        ModuleRegistrar.applyOptions(Binding(module, captureStateHolderInstance), null)

        val videoStreamingFactory = IncodeWelcomeStreamingDefinition()
        // OpenTokBinding is a factory. Each instance receives a fresh VideoStreamingManager, which
        // is also a factory, but the one shared IncodeWelcome singleton.
        val openTokBindingInstance = FactoryInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                OpenTokBinding::class,
                null,
                videoStreamingFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.register(openTokBindingInstance)
        ModuleRegistrar.applyOptions(Binding(module, openTokBindingInstance), null)

        // From here on, the Binding is built without ModuleRegistrar.applyOptions, unlike the five
        // definitions above.
        val internalConfigFactory = InternalConfigFactory
        val internalConfigInstance = FactoryInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                IncodeWelcome.InternalConfig::class,
                null,
                internalConfigFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.register(internalConfigInstance)
        Binding(module, internalConfigInstance)

        val videoStreamingManagerFactory = VideoStreamingManagerFactory
        val videoStreamingManagerInstance = FactoryInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                VideoStreamingManager::class,
                null,
                videoStreamingManagerFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.register(videoStreamingManagerInstance)
        Binding(module, videoStreamingManagerInstance)

        val accessibilityManagerFactory = AccessibilityManagerFactory
        val accessibilityManagerInstance = FactoryInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                AccessibilityManager::class,
                null,
                accessibilityManagerFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.register(accessibilityManagerInstance)
        Binding(module, accessibilityManagerInstance)

        val resourcesFactory = ResourcesFactory
        val resourcesInstance = FactoryInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                Resources::class,
                null,
                resourcesFactory,
                factoryKind,
                emptyList<Any>()
            )
        )
        module.register(resourcesInstance)
        Binding(module, resourcesInstance)

        // Singleton definitions start here, with one instance per container. When the module is
        // created at start, each singleton is queued through prepareForStart right after
        // registration. Its own dependencies then have to resolve at startup, not just on first
        // use.
        val welcomeTrackerDefinition = WelcomeTrackerDefinition()
        val singletonKind = Kind.Singleton
        val welcomeTrackerInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                WelcomeTracker::class,
                null,
                welcomeTrackerDefinition,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(welcomeTrackerInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(welcomeTrackerInstance)
        }
        ModuleRegistrar.applyOptions(Binding(module, welcomeTrackerInstance), null)

        val repositoryContextDefinition = RepositoryContextDefinition()
        // PermissionChecker is a singleton that holds the repository singleton. The repository it
        // captures on first creation stays with it for the container's lifetime.
        val permissionCheckerInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                PermissionChecker::class,
                null,
                repositoryContextDefinition,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(permissionCheckerInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(permissionCheckerInstance)
        }
        ModuleRegistrar.applyOptions(Binding(module, permissionCheckerInstance), null)

        val screenStateHolderFactory = ScreenStateHolderFactory()
        val screenStateHolderInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                ScreenStateHolder::class,
                null,
                screenStateHolderFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(screenStateHolderInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(screenStateHolderInstance)
        }
        ModuleRegistrar.applyOptions(Binding(module, screenStateHolderInstance), null)

        val noArgDefinition = NoArgDefinition()
        val sessionStoreInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                SessionStore::class,
                null,
                noArgDefinition,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(sessionStoreInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(sessionStoreInstance)
        }
        ModuleRegistrar.applyOptions(Binding(module, sessionStoreInstance), null)

        // This single IncodeWelcome instance is the one every OpenTokBinding factory call
        // receives.
        val welcomeFactory = IncodeWelcomeFactory
        val welcomeInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                IncodeWelcome::class,
                null,
                welcomeFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(welcomeInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(welcomeInstance)
        }
        Binding(module, welcomeInstance)

        val locationFetcherFactory = LocationFetcherFactory
        val locationFetcherInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                LocationFetcher::class,
                null,
                locationFetcherFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(locationFetcherInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(locationFetcherInstance)
        }
        Binding(module, locationFetcherInstance)

        val geolocationManagerFactory = GeolocationManagerFactory
        val geolocationManagerInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                GeolocationManager::class,
                null,
                geolocationManagerFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(geolocationManagerInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(geolocationManagerInstance)
        }
        Binding(module, geolocationManagerInstance)

        val recogManagerFactory = RecogManagerFactory
        val recogManagerInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                RecogManager::class,
                null,
                recogManagerFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(recogManagerInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(recogManagerInstance)
        }
        Binding(module, recogManagerInstance)

        val sessionDependenciesFactory = SessionDependenciesFactory
        val selfieKitLoaderInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                SelfieKitLoader::class,
                null,
                sessionDependenciesFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(selfieKitLoaderInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(selfieKitLoaderInstance)
        }
        Binding(module, selfieKitLoaderInstance)

        val incodeWelcomeRepositoryFactory = IncodeRepositoryFactory
        val repositoryInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                IncodeWelcomeRepository::class,
                null,
                incodeWelcomeRepositoryFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(repositoryInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(repositoryInstance)
        }
        Binding(module, repositoryInstance)

        val onboardingRepositoryFactory = DelayedOnboardingRepositoryFactory
        val onboardingRepositoryInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                OnboardingRepository::class,
                null,
                onboardingRepositoryFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(onboardingRepositoryInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(onboardingRepositoryInstance)
        }
        Binding(module, onboardingRepositoryInstance)

        val configFactory = ConfigFactory
        val idScanSettingsInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                IdScanSettings::class,
                null,
                configFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(idScanSettingsInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(idScanSettingsInstance)
        }
        Binding(module, idScanSettingsInstance)

        val phoneNumberUtilFactory = PhoneNumberUtilFactory
        val phoneNumberUtilInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                PhoneNumberUtil::class,
                null,
                phoneNumberUtilFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(phoneNumberUtilInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(phoneNumberUtilInstance)
        }
        Binding(module, phoneNumberUtilInstance)

        val appIdFactory = AppIdFactory
        // Bound as a bare String with no qualifier. Any other unqualified String definition in the
        // root scope would use the same key.
        val appIdInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                String::class,
                null,
                appIdFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(appIdInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(appIdInstance)
        }
        Binding(module, appIdInstance)

        val deviceAppsFactory = DeviceAppsFactory
        // Bound as a raw List with no qualifier. The element type is not part of the key, so any
        // other unqualified List binding would collide with this one.
        val deviceAppsInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                List::class,
                null,
                deviceAppsFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(deviceAppsInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(deviceAppsInstance)
        }
        Binding(module, deviceAppsInstance)

        // Both O_2 definitions have the same type and are told apart only by their qualifiers.
        // Resolving O_2 without a qualifier matches neither, and dropping either qualifier puts
        // both on one key.
        val coroutineScopeQualifier = DependencyQualifiers.coroutineScopeQualifier()
        val emptyCoroutineScopeFactory = EmptyCoroutineScopeFactory
        val emptyCoroutineScopeInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                O_2::class,
                coroutineScopeQualifier,
                emptyCoroutineScopeFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(emptyCoroutineScopeInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(emptyCoroutineScopeInstance)
        }
        Binding(module, emptyCoroutineScopeInstance)

        val alternateCoroutineScopeQualifier = DependencyQualifiers.alternateCoroutineScopeQualifier()
        val coroutineScopeFactory = CoroutineScopeFactory
        val coroutineScopeInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                O_2::class,
                alternateCoroutineScopeQualifier,
                coroutineScopeFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(coroutineScopeInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(coroutineScopeInstance)
        }
        Binding(module, coroutineScopeInstance)

        // SharedPreferences and the g_2 binding below are qualified. An unqualified request for
        // either type does not resolve to them.
        val preferencesQualifier = DependencyQualifiers.preferencesQualifier()
        val preferencesFactory = PreferencesFactory
        val preferencesInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                SharedPreferences::class,
                preferencesQualifier,
                preferencesFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(preferencesInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(preferencesInstance)
        }
        Binding(module, preferencesInstance)

        val dataStoreQualifier = DependencyQualifiers.dataStoreQualifier()
        val dataStoreFactory = DataStoreFactory
        val dataStoreInstance = SingleInstance(
            BeanDefinition(
                Qualifiers.rootQualifier(),
                g_2::class,
                dataStoreQualifier,
                dataStoreFactory,
                singletonKind,
                emptyList<Any>()
            )
        )
        module.register(dataStoreInstance)
        if (module.isCreatedAtStart()) {
            module.prepareForStart(dataStoreInstance)
        }
        Binding(module, dataStoreInstance)
    }
}
