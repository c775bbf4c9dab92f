/*
 * Assembles the app-level injector. builder().build() fills in a default PriroVoModule2 and
 * CoroutineScopeFactory. The PriroVoInjector constructor then creates every provider through
 * initialize and then initialize2, each factory after the providers it takes: scope and CoreIoC
 * first, then logging, networking and contact details, then config, terms and wallet. inject reads
 * those providers and passes the values to PriroVoWiring setters on the caller's PriroVo.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.PriroVo;
import com.cylanix.libs.prirovo.PriroVoWiring;
import com.cylanix.libs.prirovo.FactoryRegistry;
import com.cylanix.libs.prirovo.contactdetails.ContactDetailsPresenter;
import com.cylanix.libs.prirovo.usecase.PriroVoFlowLogger;
import com.cylanix.libs.prirovo.usecase.AccountUseCaseFactory;
import com.cylanix.libs.prirovo.wallet.WalletBalanceStore;
import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase;

import app.ioc.CoreIoC;

/**
 * Builds the app-level injector that fills an PriroVo through PriroVoWiring. Most providers
 * are wrapped in DoubleCheck.provider, and the exceptions are noted where they are created.
 */
public abstract class PriroVoModule {

    /**
     * The builder exposes no setters, so both fields start null and build() fills in defaults for
     * them.
     */
    public static final class PriroVoModuleBuilder {
        private PriroVoModule2 priroVoAppModule;
        private CoroutineScopeFactory coroutineScopeFactory;

        private PriroVoModuleBuilder() {
        }

        /**
         * The defaults are stored back into the builder. Calling build() twice on one builder
         * therefore yields two injectors that share one PriroVoModule2 and CoroutineScopeFactory
         * but keep separate DoubleCheck caches.
         */
        public PriroVoInjectorComponent build() {
            if (this.priroVoAppModule == null) {
                this.priroVoAppModule = new PriroVoModule2();
            }
            if (this.coroutineScopeFactory == null) {
                this.coroutineScopeFactory = new CoroutineScopeFactory();
            }
            return new PriroVoInjector(this.priroVoAppModule, this.coroutineScopeFactory);
        }
    }

    /**
     * Each call returns a new builder and so, after build(), new defaults.
     */
    public static PriroVoModuleBuilder builder() {
        return new PriroVoModuleBuilder();
    }

    /**
     * Each DoubleCheck-wrapped field keeps its first successful result for the life of this
     * injector; a get() that throws is retried on the next call.
     */
    private static final class PriroVoInjector implements PriroVoInjectorComponent {
        private final PriroVoModule2 module;
        private final PriroVoInjector self = this;
        javax.inject.Provider coroutineScopeProvider;
        javax.inject.Provider coreDependencyProvider;
        javax.inject.Provider flowLoggerProvider;
        javax.inject.Provider observabilityProvider;
        javax.inject.Provider accountUseCaseProvider;
        javax.inject.Provider interceptorProvider;
        javax.inject.Provider provideInterceptorProvider;
        javax.inject.Provider okHttpClientProvider;
        javax.inject.Provider contactDetailsProvider;
        javax.inject.Provider contactDetailsPresenterProvider;
        javax.inject.Provider parserConfigProvider;
        javax.inject.Provider configLoaderProvider;
        javax.inject.Provider indicatorVisibilityCheckerProvider;
        javax.inject.Provider isItemAllowedUseCaseProvider;
        javax.inject.Provider configParserProvider;
        javax.inject.Provider provideOkHttpClientProvider;
        javax.inject.Provider walletProvider;
        javax.inject.Provider priroVoConfigProvider;
        javax.inject.Provider fetchUseCaseProvider;
        javax.inject.Provider getPriroVoConfigUseCaseProvider;
        javax.inject.Provider notificationBadgePresenterProvider;
        javax.inject.Provider provideContactDetailsPresenterProvider;
        javax.inject.Provider okHttpClientWithInterceptorsProvider;
        javax.inject.Provider termsApiProvider;
        javax.inject.Provider termsRepositoryProvider;
        javax.inject.Provider hasAcceptedTermsUseCaseProvider;
        javax.inject.Provider priroVoWalletProvider;

        /**
         * initialize must run before initialize2: hasAcceptedTermsUseCaseProvider reads
         * coreDependencyProvider, termsRepositoryProvider and observabilityProvider, which
         * initialize assigns, and the reversed order would pass null providers.
         */
        PriroVoInjector(PriroVoModule2 priroVoAppModule, CoroutineScopeFactory coroutineScopeFactory) {
            this.module = priroVoAppModule;
            initialize(priroVoAppModule, coroutineScopeFactory);
            initialize2(priroVoAppModule, coroutineScopeFactory);
        }

        private void initialize(PriroVoModule2 priroVoAppModule, CoroutineScopeFactory coroutineScopeFactory) {
            // Memoized, so the PriroVo, the config use case, the badge presenter and the contact
            // details presenter all get the scope from the first createScope call.
            this.coroutineScopeProvider = dagger.internal.DoubleCheck.provider(CoroutineScopeProvider.create(coroutineScopeFactory));
            // Its value is the CoreIoC passed to setAnalytics; many later providers take it, so it
            // comes before them.
            this.coreDependencyProvider = dagger.internal.DoubleCheck.provider(CoreDependencyProvider.create(priroVoAppModule));
            this.flowLoggerProvider = dagger.internal.DoubleCheck.provider(ProvidePriroVoFlowLoggerFactory.create(priroVoAppModule, this.coreDependencyProvider));
            // One ObservabilityListener is shared by the account, contact details, config parser,
            // config, config use case, terms repository and terms use case providers.
            this.observabilityProvider = dagger.internal.DoubleCheck.provider(ObservabilityProvider.create(priroVoAppModule, this.coreDependencyProvider));
            this.accountUseCaseProvider = dagger.internal.DoubleCheck.provider(AccountUseCaseProvider.create(priroVoAppModule, this.coreDependencyProvider, this.observabilityProvider));
            this.interceptorProvider = dagger.internal.DoubleCheck.provider(InterceptorProvider.create(priroVoAppModule, this.coreDependencyProvider));
            this.provideInterceptorProvider = dagger.internal.DoubleCheck.provider(ProvideInterceptorFactory.create(priroVoAppModule, this.coreDependencyProvider));
            // Takes both interceptor providers. The client at okHttpClientWithInterceptorsProvider
            // gets the same two, yet the two clients are built and cached separately.
            this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(OkHttpClientProvider.create(priroVoAppModule, this.interceptorProvider, this.provideInterceptorProvider));
            this.contactDetailsProvider = dagger.internal.DoubleCheck.provider(ContactDetailsProvider.create(priroVoAppModule, this.okHttpClientProvider, this.coreDependencyProvider));
            this.contactDetailsPresenterProvider = dagger.internal.DoubleCheck.provider(ContactDetailsPresenterProvider.create(priroVoAppModule, this.contactDetailsProvider, this.observabilityProvider));
            // Unlike the rest, this provider and the indicator check, item check, config parser
            // and plain OkHttp client providers below are stored without DoubleCheck.provider.
            this.parserConfigProvider = ParserConfigProvider.create(priroVoAppModule);
            // This cast holds only while parserConfigProvider is unwrapped; wrapping it in
            // DoubleCheck.provider would make this line throw ClassCastException.
            this.configLoaderProvider = dagger.internal.DoubleCheck.provider(ConfigLoaderProvider.create(priroVoAppModule, this.coreDependencyProvider, (ParserConfigProvider) this.parserConfigProvider));
            this.indicatorVisibilityCheckerProvider = ProvideIndicatorVisibilityCheckerFactory.create(priroVoAppModule);
            this.isItemAllowedUseCaseProvider = IsItemAllowedUseCaseProvider2.create(priroVoAppModule, this.coreDependencyProvider);
            // Its listener input is the memoized observabilityProvider, so every parser it builds
            // gets the same ObservabilityListener even though the parser itself is not cached.
            this.configParserProvider = ConfigParserProvider.create(priroVoAppModule, this.indicatorVisibilityCheckerProvider, this.isItemAllowedUseCaseProvider, this.observabilityProvider);
            // This plain client reaches only walletProvider; the terms service uses the
            // interceptor client instead.
            this.provideOkHttpClientProvider = ProvideOkHttpClientFactory.create(priroVoAppModule);
            this.walletProvider = dagger.internal.DoubleCheck.provider(ProvideWalletProvider.create(priroVoAppModule, this.provideOkHttpClientProvider));
            // Combines CoreIoC, the unwrapped parser factory, the wallet and the listener; being
            // memoized, it is built once per injector.
            this.priroVoConfigProvider = dagger.internal.DoubleCheck.provider(PriroVoConfigProvider.create(priroVoAppModule, this.coreDependencyProvider, this.configParserProvider, this.walletProvider, this.observabilityProvider));
            this.fetchUseCaseProvider = dagger.internal.DoubleCheck.provider(FetchUseCaseProvider.create(priroVoAppModule, this.accountUseCaseProvider));
            // Takes seven inputs, among them the shared scope; the notification badge presenter
            // below receives this memoized use case.
            this.getPriroVoConfigUseCaseProvider = dagger.internal.DoubleCheck.provider(GetPriroVoConfigUseCaseProvider.create(priroVoAppModule, this.coreDependencyProvider, this.configLoaderProvider, this.priroVoConfigProvider, this.fetchUseCaseProvider, this.observabilityProvider, this.coroutineScopeProvider));
            this.notificationBadgePresenterProvider = dagger.internal.DoubleCheck.provider(ProvideNotificationBadgePresenterFactory.create(priroVoAppModule, this.coreDependencyProvider, this.getPriroVoConfigUseCaseProvider, this.coroutineScopeProvider));
            // Every input here is memoized, so the presenter combines the shared contact details
            // presenter, CoreIoC, badge presenter and scope.
            this.provideContactDetailsPresenterProvider = dagger.internal.DoubleCheck.provider(ProvideContactDetailsPresenterFactory.create(priroVoAppModule, this.contactDetailsPresenterProvider, this.coreDependencyProvider, this.notificationBadgePresenterProvider, this.coroutineScopeProvider));
            this.okHttpClientWithInterceptorsProvider = dagger.internal.DoubleCheck.provider(ProvideOkHttpClientWithInterceptorsFactory.create(priroVoAppModule, this.interceptorProvider, this.provideInterceptorProvider));
            // Must follow okHttpClientWithInterceptorsProvider; the terms chain continues with the
            // repository and, in initialize2, the use case.
            this.termsApiProvider = dagger.internal.DoubleCheck.provider(ProvideTermsServiceFactory.create(priroVoAppModule, this.okHttpClientWithInterceptorsProvider, this.coreDependencyProvider));
            this.termsRepositoryProvider = dagger.internal.DoubleCheck.provider(ProvideTermsRepositoryFactory.create(priroVoAppModule, this.termsApiProvider, this.observabilityProvider));
        }

        private void initialize2(PriroVoModule2 priroVoAppModule, CoroutineScopeFactory coroutineScopeFactory) {
            // Last link of the terms chain: API, repository, then this use case, each memoized
            // once per injector.
            this.hasAcceptedTermsUseCaseProvider = dagger.internal.DoubleCheck.provider(HasAcceptedTermsUseCaseProvider2.create(priroVoAppModule, this.coreDependencyProvider, this.termsRepositoryProvider, this.observabilityProvider));
            // Takes only the module; setAccountRepository receives its value as a FactoryRegistry.
            this.priroVoWalletProvider = dagger.internal.DoubleCheck.provider(PriroVoWalletProvider.create(priroVoAppModule));
        }

        /**
         * Runs ten PriroVoWiring setters on the given instance and returns it. The wallet
         * store, repository and action tracker come from static calls on the module each time, not
         * from provider fields, so a repeat inject requests them again.
         */
        private PriroVo injectPriroVoWithWallet(PriroVo priroVo) {
            // Memoized providers build their value on the first inject and return it afterwards,
            // so PriroVo objects injected by one injector share these values.
            PriroVoWiring.setCoroutineScope(priroVo, (kotlinx.coroutines.CoroutineScope) this.coroutineScopeProvider.get());
            PriroVoWiring.setAnalytics(priroVo, (CoreIoC) this.coreDependencyProvider.get());
            PriroVoWiring.setMainUseCase(priroVo, (PriroVoFlowLogger) this.flowLoggerProvider.get());
            PriroVoWiring.setConfigStore(priroVo, (AccountUseCaseFactory) this.accountUseCaseProvider.get());
            // Setter names do not follow argument types here: setWallet gets a WalletBalanceStore
            // and setPresenter a repository.
            PriroVoWiring.setWallet(priroVo, getWalletComponent());
            PriroVoWiring.setPresenter(priroVo, RepositoryProvider.provideRepository(this.module));
            PriroVoWiring.setActionTracker(priroVo, PriroVoActionTrackerModule.provideActionTracker(this.module));
            PriroVoWiring.setContactDetails(priroVo, (ContactDetailsPresenter) this.provideContactDetailsPresenterProvider.get());
            PriroVoWiring.setTermsUseCase(priroVo, (HasAcceptedTermsUseCase) this.hasAcceptedTermsUseCaseProvider.get());
            PriroVoWiring.setAccountRepository(priroVo, (FactoryRegistry) this.priroVoWalletProvider.get());
            return priroVo;
        }

        /**
         * Package-private and uncached: each call asks the module for a store, passing the
         * memoized CoreIoC.
         */
        WalletBalanceStore getWalletComponent() {
            return ProvideWalletBalanceStoreProvider.provideWalletBalanceStore(this.module, (CoreIoC) this.coreDependencyProvider.get());
        }

        /**
         * The helper's return value is discarded; the PriroVo passed in is the one modified.
         */
        @Override // com.cylanix.libs.prirovo.di.PriroVoInjectorContract
        public void inject(PriroVo priroVo) {
            injectPriroVoWithWallet(priroVo);
        }
    }
}
