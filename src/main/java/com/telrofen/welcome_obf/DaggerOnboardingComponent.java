/*
 * Builds the onboarding object graph and hands out the repositories that the onboarding screens
 * use. The builder collects an AppComponent and an optional DaoProvider module, and build()
 * creates an OnboardingComponentImpl. Its initialize method wires adapter providers for the
 * Application and the DelayedOnboardingDatabase into repository factories. Each factory is wrapped
 * in DoubleCheck, so getFirstScreen through getSixthScreen build their repository on the first
 * call and return that same instance afterwards. getSeventhScreen instead creates a new repository
 * on every call. None of the types are shared between components, so each build() call yields an
 * independent set of repositories.
 */
package com.telrofen.welcome_obf;

import android.app.Application;

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase;

/**
 * Holds only the static builder() entry point and the nested types; because it is abstract, it is
 * never instantiated itself.
 */
public abstract class DaggerOnboardingComponent {
    // Bookkeeping counters; the branches that test them throw on purpose.
    private static int sIndex = 0;

    private static int sNextIndex = 1;

    /**
     * Returns a new builder on each call. dependencies() must be called before build(); module()
     * is optional.
     */
    public static OnboardingComponentBuilder builder() {
        OnboardingComponentBuilder onboardingComponentBuilder = new OnboardingComponentBuilder();
        int next = sNextIndex + 33;
        sIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return onboardingComponentBuilder;
    }

    /**
     * Created only by OnboardingComponentBuilder.build(), which passes a module that has already
     * been checked for null. Every provider field is set once in initialize and is never
     * reassigned.
     */
    static final class OnboardingComponentImpl implements ScreenProvider {
        private static int sIndex = 0;

        private static int sNextIndex = 1;

        /**
         * Holds the DatabaseProvider. It is passed to every repository factory, so each repository
         * reaches the database through the AppComponent.
         */
        private dagger.internal.Provider moduleProvider;

        private dagger.internal.Provider applicationProvider;

        /**
         * Of the six memoized providers, this is the only one that also receives the Application
         * provider.
         */
        private dagger.internal.Provider sessionProvider;

        private dagger.internal.Provider profileProvider;

        private dagger.internal.Provider documentProvider;

        private dagger.internal.Provider faceProvider;

        private dagger.internal.Provider addressProvider;

        private dagger.internal.Provider userProvider;

        private final OnboardingComponentImpl self = this;

        /**
         * Kept so that getSeventhScreen can read the database directly, without going through a
         * provider.
         */
        private final AppComponent dependencies;

        /**
         * Asks the AppComponent for the Application on every get call. The result passes through
         * checkComponentResult.
         */
        static final class ApplicationProvider implements dagger.internal.Provider {
            private final AppComponent dependencies;

            private static int sIndex = 0;

            private static int sNextIndex = 1;

            ApplicationProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            /**
             * checkNotNullFromComponent turns a null result from the AppComponent into a
             * NullPointerException, so a successful call never returns null.
             */
            private Application resolveApplication() {
                int next = sIndex + 93;
                sNextIndex = next % 128;
                if (next % 2 == 0) {
                    Application application = dagger.internal.Preconditions.checkNotNullFromComponent(this.dependencies.getApplication());
                    throw null;
                }
                Application application = dagger.internal.Preconditions.checkNotNullFromComponent(this.dependencies.getApplication());
                sIndex = (sNextIndex + 75) % 128;
                return application;
            }

            @Override
            public final Object get() {
                int next = sIndex + 25;
                sNextIndex = next % 128;
                if (next % 2 == 0) {
                    resolveApplication();
                    throw null;
                }
                return resolveApplication();
            }
        }

        /**
         * Does the same job as ApplicationProvider, but for the database. It asks the AppComponent
         * again on every get and caches nothing itself; caching happens in the DoubleCheck-wrapped
         * repositories that consume it.
         */
        static final class DatabaseProvider implements dagger.internal.Provider {
            private final AppComponent dependencies;

            private static int sIndex = 0;

            private static int sNextIndex = 1;

            DatabaseProvider(AppComponent dependencies) {
                this.dependencies = dependencies;
            }

            private DelayedOnboardingDatabase resolveDatabase() {
                int next = sNextIndex + 25;
                sIndex = next % 128;
                if (next % 2 != 0) {
                    // If the AppComponent returns null, this throws NullPointerException instead
                    // of returning null.
                    DelayedOnboardingDatabase delayedOnboardingDatabase = dagger.internal.Preconditions.checkNotNullFromComponent(this.dependencies.getDelayedOnboardingDatabase());
                    throw null;
                }
                DelayedOnboardingDatabase delayedOnboardingDatabase = dagger.internal.Preconditions.checkNotNullFromComponent(this.dependencies.getDelayedOnboardingDatabase());
                int after = sNextIndex + 63;
                sIndex = after % 128;
                if (after % 2 != 0) {
                    throw null;
                }
                return delayedOnboardingDatabase;
            }

            @Override
            public final Object get() {
                sIndex = (sNextIndex + 29) % 128;
                DelayedOnboardingDatabase delayedOnboardingDatabase = resolveDatabase();
                int next = sIndex + 77;
                sNextIndex = next % 128;
                if (next % 2 == 0) {
                    int trap = 29 / 0;
                }
                return delayedOnboardingDatabase;
            }
        }

        /**
         * The field is assigned before initialize runs, so the dependencies are in place before
         * any getter can be reached.
         */
        OnboardingComponentImpl(DaoProvider daoProvider, AppComponent dependencies) {
            this.dependencies = dependencies;
            initialize(daoProvider, dependencies);
        }

        /**
         * Order matters here. The database and application providers must exist before the
         * factories that take them are created. DoubleCheck.provider defers each factory until its
         * first get, then returns the same instance for the lifetime of this component.
         */
        private void initialize(DaoProvider daoProvider, AppComponent dependencies) {
            this.moduleProvider = new DatabaseProvider(dependencies);
            ApplicationProvider application = new ApplicationProvider(dependencies);
            this.applicationProvider = application;
            // The only repository that is built from the module, the database and the Application
            // together.
            this.sessionProvider = dagger.internal.DoubleCheck.provider(OnboardingRepositoryFactory.create(daoProvider, this.moduleProvider, application));
            this.profileProvider = dagger.internal.DoubleCheck.provider(DelayedOnboardingRepository2Factory.create(daoProvider, this.moduleProvider));
            this.documentProvider = dagger.internal.DoubleCheck.provider(DelayedOnboardingDaoProvider.create(daoProvider, this.moduleProvider));
            this.faceProvider = dagger.internal.DoubleCheck.provider(PendingOnboardingProvider.create(daoProvider, this.moduleProvider));
            this.addressProvider = dagger.internal.DoubleCheck.provider(AddressRepositoryFactory.create(daoProvider, this.moduleProvider));
            this.userProvider = dagger.internal.DoubleCheck.provider(DelayedOnboardingRepositoryProvider.create(daoProvider, this.moduleProvider));
            int next = sIndex + 27;
            sNextIndex = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
        }

        @Override
        public final DelayedOnboardingRepository2 getFirstScreen() {
            int next = sNextIndex + 45;
            sIndex = next % 128;
            DelayedOnboardingRepository2 delayedOnboardingRepository2;
            if (next % 2 != 0) {
                delayedOnboardingRepository2 = (DelayedOnboardingRepository2) this.profileProvider.get();
                int trap = 45 / 0;
            } else {
                delayedOnboardingRepository2 = (DelayedOnboardingRepository2) this.profileProvider.get();
            }
            sIndex = (sNextIndex + 85) % 128;
            return delayedOnboardingRepository2;
        }

        @Override
        public final OnboardingRepository getSecondScreen() {
            int next = sIndex + 11;
            sNextIndex = next % 128;
            if (next % 2 == 0) {
                OnboardingRepository onboardingRepository = (OnboardingRepository) this.sessionProvider.get();
                int trap = 42 / 0;
                return onboardingRepository;
            }
            return (OnboardingRepository) this.sessionProvider.get();
        }

        @Override
        public final IdScanRepository getThirdScreen() {
            sIndex = (sNextIndex + 69) % 128;
            IdScanRepository idScanRepository = (IdScanRepository) this.documentProvider.get();
            int next = sIndex + 113;
            sNextIndex = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return idScanRepository;
        }

        @Override
        public final AddressRepository getFourthScreen() {
            int next = sNextIndex + 121;
            sIndex = next % 128;
            if (next % 2 != 0) {
                AddressRepository addressRepository = (AddressRepository) this.addressProvider.get();
                throw null;
            }
            AddressRepository addressRepository = (AddressRepository) this.addressProvider.get();
            sIndex = (sNextIndex + 5) % 128;
            return addressRepository;
        }

        @Override
        public final OnboardingSubmitter getFifthScreen() {
            int next = sIndex + 37;
            sNextIndex = next % 128;
            if (next % 2 == 0) {
                OnboardingSubmitter onboardingSubmitter = (OnboardingSubmitter) this.faceProvider.get();
                throw null;
            }
            return (OnboardingSubmitter) this.faceProvider.get();
        }

        @Override
        public final DelayedOnboardingRepository getSixthScreen() {
            sIndex = (sNextIndex + 119) % 128;
            DelayedOnboardingRepository delayedOnboardingRepository = (DelayedOnboardingRepository) this.userProvider.get();
            int next = sNextIndex + 105;
            sIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return delayedOnboardingRepository;
        }

        @Override
        public final DelayedOnboardingRepository3 getSeventhScreen() {
            DelayedOnboardingRepository3 delayedOnboardingRepository3 = new DelayedOnboardingRepository3(dagger.internal.Preconditions.checkNotNullFromComponent(this.dependencies.getDelayedOnboardingDatabase()));
            sNextIndex = (sIndex + 27) % 128;
            return delayedOnboardingRepository3;
        }
    }

    /**
     * Mutable and not shared: each builder() call gets its own instance, and its fields persist
     * across build() calls.
     */
    public static final class OnboardingComponentBuilder {
        private AppComponent dependencies;

        private DaoProvider module;

        private static int sIndex = 0;

        private static int sNextIndex = 1;

        OnboardingComponentBuilder() {
        }

        /**
         * If module() was never called, a default DaoProvider is created here.
         * checkBuilderRequirement throws IllegalStateException when dependencies() was never
         * called. Each successful call creates a new component with its own memoized repositories.
         */
        public final ScreenProvider build() {
            sIndex = (sNextIndex + 41) % 128;
            if (this.module == null) {
                this.module = new DaoProvider();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
            OnboardingComponentImpl onboardingComponentImpl = new OnboardingComponentImpl(this.module, dependencies);
            int next = sNextIndex + 11;
            sIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return onboardingComponentImpl;
        }

        /**
         * Rejects null at once with NullPointerException instead of failing later in build().
         * Calling it again replaces the earlier value, and it returns this so calls can be
         * chained.
         */
        public final OnboardingComponentBuilder dependencies(AppComponent dependencies) {
            sNextIndex = (sIndex + 63) % 128;
            this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
            sIndex = (sNextIndex + 81) % 128;
            return this;
        }

        /**
         * Null is rejected with NullPointerException. A module set here stops build() from
         * creating the default one.
         */
        public final OnboardingComponentBuilder module(DaoProvider daoProvider) {
            int next = sNextIndex + 7;
            sIndex = next % 128;
            if (next % 2 != 0) {
                this.module = dagger.internal.Preconditions.checkNotNull(daoProvider);
                throw null;
            }
            this.module = dagger.internal.Preconditions.checkNotNull(daoProvider);
            return this;
        }

    }
}
