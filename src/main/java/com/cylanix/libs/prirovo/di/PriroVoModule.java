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
 * are wrapped in Fd.c_2.d, and the exceptions are noted where they are created.
 */
public abstract class PriroVoModule {

    public static final class PriroVoModuleBuilder {
        private PriroVoAppModule priroVoAppModule;
        private CoroutineScopeFactory coroutineScopeFactory;

        private PriroVoModuleBuilder() {
        }

        /**
         * Any module left unset is replaced by a default instance, so the injector never receives
         * null for either.
         */
        public PriroVoInjectorComponent build() {
            if (this.priroVoAppModule == null) {
                this.priroVoAppModule = new PriroVoAppModule();
            }
            if (this.coroutineScopeFactory == null) {
                this.coroutineScopeFactory = new CoroutineScopeFactory();
            }
            return new PriroVoInjector(this.priroVoAppModule, this.coroutineScopeFactory);
        }
    }

    public static PriroVoModuleBuilder builder() {
        return new PriroVoModuleBuilder();
    }

    private static final class PriroVoInjector implements PriroVoInjectorComponent {
        private final PriroVoAppModule module;
        private final PriroVoInjector self = this;
        Fd.g_2 coroutineScopeProvider;
        Fd.g_2 coreDependencyProvider;
        Fd.g_2 flowLoggerProvider;
        Fd.g_2 observabilityProvider;
        Fd.g_2 accountUseCaseProvider;
        Fd.g_2 interceptorProvider;
        Fd.g_2 provideInterceptorProvider;
        Fd.g_2 okHttpClientProvider;
        Fd.g_2 contactDetailsProvider;
        Fd.g_2 contactDetailsPresenterProvider;
        Fd.g_2 parserConfigProvider;
        Fd.g_2 configLoaderProvider;
        Fd.g_2 indicatorVisibilityCheckerProvider;
        Fd.g_2 isItemAllowedUseCaseProvider;
        Fd.g_2 configParserProvider;
        Fd.g_2 provideOkHttpClientProvider;
        Fd.g_2 walletProvider;
        Fd.g_2 priroVoConfigProvider;
        Fd.g_2 fetchUseCaseProvider;
        Fd.g_2 getPriroVoConfigUseCaseProvider;
        Fd.g_2 notificationBadgePresenterProvider;
        Fd.g_2 provideContactDetailsPresenterProvider;
        Fd.g_2 okHttpClientWithInterceptorsProvider;
        Fd.g_2 termsApiProvider;
        Fd.g_2 termsRepositoryProvider;
        Fd.g_2 hasAcceptedTermsUseCaseProvider;
        Fd.g_2 priroVoWalletProvider;

        /**
         * initialize must run before initialize2, because the second step reads
         * coreDependencyProvider, termsRepositoryProvider and observabilityProvider, and only the
         * first assigns them.
         */
        PriroVoInjector(PriroVoAppModule priroVoAppModule, CoroutineScopeFactory coroutineScopeFactory) {
            this.module = priroVoAppModule;
            initialize(priroVoAppModule, coroutineScopeFactory);
            initialize2(priroVoAppModule, coroutineScopeFactory);
        }

        /**
         * Order matters: each create call takes provider fields assigned above it, and a field
         * read too early would be passed as null.
         */
        private void initialize(PriroVoAppModule priroVoAppModule, CoroutineScopeFactory coroutineScopeFactory) {
            // Created first because the config use case, badge presenter and contact-details
            // presenter providers take it.
            this.coroutineScopeProvider = Fd.c_2.d(CoroutineScopeProvider.create(coroutineScopeFactory));
            this.coreDependencyProvider = Fd.c_2.d(CoreDependencyProvider.create(priroVoAppModule));
            this.flowLoggerProvider = Fd.c_2.d(PriroVoFlowLoggerProvider.create(priroVoAppModule, this.coreDependencyProvider));
            this.observabilityProvider = Fd.c_2.d(ObservabilityProvider.create(priroVoAppModule, this.coreDependencyProvider));
            this.accountUseCaseProvider = Fd.c_2.d(AccountUseCaseProvider.create(priroVoAppModule, this.coreDependencyProvider, this.observabilityProvider));
            this.interceptorProvider = Fd.c_2.d(InterceptorProvider.create(priroVoAppModule, this.coreDependencyProvider));
            this.provideInterceptorProvider = Fd.c_2.d(ProvideInterceptorFactory.create(priroVoAppModule, this.coreDependencyProvider));
            this.okHttpClientProvider = Fd.c_2.d(OkHttpClientProvider.create(priroVoAppModule, this.interceptorProvider, this.provideInterceptorProvider));
            this.contactDetailsProvider = Fd.c_2.d(ContactDetailsProvider.create(priroVoAppModule, this.okHttpClientProvider, this.coreDependencyProvider));
            this.contactDetailsPresenterProvider = Fd.c_2.d(ContactDetailsPresenterProvider.create(priroVoAppModule, this.contactDetailsProvider, this.observabilityProvider));
            // Unlike the rest, this provider and the indicator check, item check, config parser
            // and plain OkHttp client providers below are stored without Fd.c_2.d.
            this.parserConfigProvider = ParserConfigProvider.create(priroVoAppModule);
            // Casts the field to ParserConfigProvider, so the field must hold that class.
            this.configLoaderProvider = Fd.c_2.d(ConfigLoaderProvider.create(priroVoAppModule, this.coreDependencyProvider, (ParserConfigProvider) this.parserConfigProvider));
            this.indicatorVisibilityCheckerProvider = IndicatorVisibilityCheckerProvider.create(priroVoAppModule);
            this.isItemAllowedUseCaseProvider = AppIsItemAllowedUseCaseProvider.create(priroVoAppModule, this.coreDependencyProvider);
            this.configParserProvider = ConfigParserProvider.create(priroVoAppModule, this.indicatorVisibilityCheckerProvider, this.isItemAllowedUseCaseProvider, this.observabilityProvider);
            // Takes only the module, not the two interceptor providers. The wallet provider is
            // built on this client.
            this.provideOkHttpClientProvider = ProvideOkHttpClientFactory.create(priroVoAppModule);
            this.walletProvider = Fd.c_2.d(ProvideWalletProvider.create(priroVoAppModule, this.provideOkHttpClientProvider));
            this.priroVoConfigProvider = Fd.c_2.d(PriroVoConfigProvider.create(priroVoAppModule, this.coreDependencyProvider, this.configParserProvider, this.walletProvider, this.observabilityProvider));
            this.fetchUseCaseProvider = Fd.c_2.d(FetchUseCaseProvider.create(priroVoAppModule, this.accountUseCaseProvider));
            this.getPriroVoConfigUseCaseProvider = Fd.c_2.d(GetPriroVoConfigUseCaseProvider.create(priroVoAppModule, this.coreDependencyProvider, this.configLoaderProvider, this.priroVoConfigProvider, this.fetchUseCaseProvider, this.observabilityProvider, this.coroutineScopeProvider));
            this.notificationBadgePresenterProvider = Fd.c_2.d(NotificationBadgePresenterProvider.create(priroVoAppModule, this.coreDependencyProvider, this.getPriroVoConfigUseCaseProvider, this.coroutineScopeProvider));
            this.provideContactDetailsPresenterProvider = Fd.c_2.d(ProvideContactDetailsPresenterFactory.create(priroVoAppModule, this.contactDetailsPresenterProvider, this.coreDependencyProvider, this.notificationBadgePresenterProvider, this.coroutineScopeProvider));
            // A second client provider built from the same two interceptor providers as
            // okHttpClientProvider; only the terms API uses it.
            this.okHttpClientWithInterceptorsProvider = Fd.c_2.d(ProvideOkHttpClientWithInterceptorsFactory.create(priroVoAppModule, this.interceptorProvider, this.provideInterceptorProvider));
            this.termsApiProvider = Fd.c_2.d(TermsApiProvider.create(priroVoAppModule, this.okHttpClientWithInterceptorsProvider, this.coreDependencyProvider));
            this.termsRepositoryProvider = Fd.c_2.d(TermsRepositoryProvider.create(priroVoAppModule, this.termsApiProvider, this.observabilityProvider));
        }

        private void initialize2(PriroVoAppModule priroVoAppModule, CoroutineScopeFactory coroutineScopeFactory) {
            this.hasAcceptedTermsUseCaseProvider = Fd.c_2.d(AppHasAcceptedTermsUseCaseProvider.create(priroVoAppModule, this.coreDependencyProvider, this.termsRepositoryProvider, this.observabilityProvider));
            this.priroVoWalletProvider = Fd.c_2.d(PriroVoWalletProvider.create(priroVoAppModule));
        }

        /**
         * Runs ten PriroVoWiring setters on the given instance and returns it. The wallet
         * store, repository and action tracker come from static calls on the module each time, not
         * from provider fields, so a repeat inject requests them again.
         */
        private PriroVo injectPriroVoWithWallet(PriroVo priroVo) {
            PriroVoWiring.setCoroutineScope(priroVo, (kotlinx.coroutines.O_2) this.coroutineScopeProvider.get());
            PriroVoWiring.setAnalytics(priroVo, (CoreIoC) this.coreDependencyProvider.get());
            PriroVoWiring.setMainUseCase(priroVo, (PriroVoFlowLogger) this.flowLoggerProvider.get());
            PriroVoWiring.setConfigStore(priroVo, (AccountUseCaseFactory) this.accountUseCaseProvider.get());
            PriroVoWiring.setWallet(priroVo, getWalletComponent());
            PriroVoWiring.setPresenter(priroVo, RepositoryProvider.provideRepository(this.module));
            PriroVoWiring.setActionTracker(priroVo, PriroVoActionTrackerModule.provideActionTracker(this.module));
            PriroVoWiring.setContactDetails(priroVo, (ContactDetailsPresenter) this.provideContactDetailsPresenterProvider.get());
            PriroVoWiring.setTermsUseCase(priroVo, (HasAcceptedTermsUseCase) this.hasAcceptedTermsUseCaseProvider.get());
            PriroVoWiring.setAccountRepository(priroVo, (FactoryRegistry) this.priroVoWalletProvider.get());
            return priroVo;
        }

        WalletBalanceStore getWalletComponent() {
            return WalletBalanceStoreProvider.provideWalletBalanceStore(this.module, (CoreIoC) this.coreDependencyProvider.get());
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
