/*
 * Dagger component that builds the account hub view models. A caller goes through builder(),
 * appModule and build(); the builder requires the module, and the constructor then runs
 * initialize, which creates each factory after every provider it takes. getRootViewModel and
 * getUseCase then read memoized providers and call helper methods that invoke static provide
 * methods directly. As a result, each entry-point call makes fresh module calls, except for the
 * shared GetPriroVoConfigUseCase and WalletComponentViewModelFactory.
 */
package com.cylanix.libs.prirovo.di;

import com.cylanix.libs.prirovo.ui.viewmodel.PriroVoRootViewModel;
import com.cylanix.libs.prirovo.usecase.AccountSettingsNavigator;
import com.cylanix.libs.prirovo.usecase.ExpiryFormatter;
import com.cylanix.libs.prirovo.usecase.ExternalLinkLauncher;
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase;
import com.cylanix.libs.prirovo.usecase.GetNotificationCountUseCase;
import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase;
import com.cylanix.libs.prirovo.usecase.IconActionHandler;
import com.cylanix.libs.prirovo.usecase.LogoutUseCase;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;
import com.cylanix.libs.prirovo.usecase.OpenExternallyOrNavigateUseCase;
import com.cylanix.libs.prirovo.usecase.SessionDateFormatter;
import com.cylanix.libs.prirovo.usecase.SessionDurationFormatter;
import com.cylanix.libs.prirovo.usecase.WalletActionUseCase;
import com.cylanix.libs.prirovo.wallet.WalletComponentViewModelFactory;
import com.cylanix.libs.prirovo.wallet.usecase.CardOrderResolver;

/**
 * Builds the account hub view models from one PriroVoViewModelModule. Some dependencies come
 * through provider fields set in initialize; others are rebuilt from static provide methods on
 * each call.
 */
public abstract class PriroVoComponent {

    /**
     * Holds the one required input; calling appModule again replaces the earlier module.
     */
    public static final class PriroVoComponentBuilder {
        private PriroVoViewModelModule module;

        private PriroVoComponentBuilder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on a null module, so a null is
         * rejected here rather than at build().
         */
        public PriroVoComponentBuilder appModule(PriroVoViewModelModule priroVoViewModelModule) {
            this.module = dagger.internal.Preconditions.checkNotNull(priroVoViewModelModule);
            return this;
        }

        /**
         * If appModule was never called, this.module is still null when it reaches Preconditions.checkBuilderRequirement and
         * the implementation.
         */
        public PriroVoEntryPoint build() {
            // Preconditions.checkBuilderRequirement throws IllegalStateException naming
            // PriroVoViewModelModule when the module is null.
            dagger.internal.Preconditions.checkBuilderRequirement(this.module, PriroVoViewModelModule.class);
            // Each build() makes a new implementation with its own providers, so two built
            // components share no DoubleCheck cache even when given the same module.
            return new PriroVoComponentImpl(this.module);
        }
    }

    /**
     * Returns a new builder on each call; builders are never shared.
     */
    public static PriroVoComponentBuilder builder() {
        return new PriroVoComponentBuilder();
    }

    /**
     * Provider fields are typed raw Provider and filled once by initialize in the constructor; the
     * casts at each use are the only type checks.
     */
    private static final class PriroVoComponentImpl implements PriroVoEntryPoint {
        private final PriroVoViewModelModule module;
        private final PriroVoComponentImpl self = this;
        /**
         * Supplies the CoreIoC that many factories below take; it is stored unwrapped.
         */
        javax.inject.Provider provideComponentProvider;
        javax.inject.Provider componentParserConfigProvider;
        javax.inject.Provider componentConfigLoaderProvider;
        javax.inject.Provider walletUseCaseProvider;
        javax.inject.Provider isItemAllowedUseCaseProvider;
        javax.inject.Provider componentObservabilityProvider;
        javax.inject.Provider itemAccessProvider;
        javax.inject.Provider componentOkHttpClientProvider;
        javax.inject.Provider componentStoreProvider;
        javax.inject.Provider componentPriroVoConfigProvider;
        javax.inject.Provider accountUseCaseProvider;
        javax.inject.Provider getPriroVoConfigProvider;
        javax.inject.Provider hasAcceptedTermsUseCaseProvider;
        javax.inject.Provider createWalletComponentStateProvider;
        javax.inject.Provider componentRepositoryProvider;
        javax.inject.Provider trackingUseCaseProvider;
        javax.inject.Provider openExternallyOrNavigateUseCaseProvider;
        javax.inject.Provider priroVoConfigUseCaseProvider;
        javax.inject.Provider logoutUseCaseProvider;
        javax.inject.Provider priroVoUseCaseProvider;
        javax.inject.Provider handleMenuActionProvider;
        javax.inject.Provider walletComponentProvider;

        PriroVoComponentImpl(PriroVoViewModelModule priroVoViewModelModule) {
            this.module = priroVoViewModelModule;
            initialize(priroVoViewModelModule);
        }

        private void initialize(PriroVoViewModelModule priroVoViewModelModule) {
            // Created first because many later factories take it; reading a field before its
            // assignment here would pass null.
            this.provideComponentProvider = ProvideComponentFactory.create(priroVoViewModelModule);
            this.componentParserConfigProvider = ComponentParserConfigProvider.create(priroVoViewModelModule);
            // The cast holds only because componentParserConfigProvider stores the unwrapped
            // factory; wrapping it with DoubleCheck.provider would make this line throw
            // ClassCastException. Every cast to a factory class in this method relies on the same
            // rule.
            this.componentConfigLoaderProvider = ComponentConfigLoaderProvider.create(priroVoViewModelModule, this.provideComponentProvider, (ComponentParserConfigProvider) this.componentParserConfigProvider);
            this.walletUseCaseProvider = WalletUseCaseProvider.create(priroVoViewModelModule);
            this.isItemAllowedUseCaseProvider = IsItemAllowedUseCaseProvider.create(priroVoViewModelModule);
            this.componentObservabilityProvider = ComponentObservabilityProvider.create(priroVoViewModelModule);
            // walletUseCaseProvider yields an IndicatorVisibilityChecker and precedes
            // isItemAllowedUseCaseProvider. Since both fields are raw Provider, swapping them
            // would still compile.
            this.itemAccessProvider = ItemAccessProvider.create(priroVoViewModelModule, this.walletUseCaseProvider, this.isItemAllowedUseCaseProvider, (ComponentObservabilityProvider) this.componentObservabilityProvider);
            this.componentOkHttpClientProvider = ComponentOkHttpClientProvider.create(priroVoViewModelModule);
            this.componentStoreProvider = ComponentStoreProvider.create(priroVoViewModelModule, this.componentOkHttpClientProvider);
            // Needs provideComponentProvider, itemAccessProvider, componentStoreProvider and
            // componentObservabilityProvider already assigned, which fixes its place after them.
            this.componentPriroVoConfigProvider = ComponentPriroVoConfigProvider.create(priroVoViewModelModule, this.provideComponentProvider, this.itemAccessProvider, (ComponentStoreProvider) this.componentStoreProvider, this.componentObservabilityProvider);
            this.accountUseCaseProvider = ProvideAccountUseCaseProvider.create(priroVoViewModelModule);
            // Wrapped in DoubleCheck.provider. The config use case provider, the wallet component provider,
            // createPriroVoConfigUseCase and getRootViewModel all read this field.
            this.getPriroVoConfigProvider = dagger.internal.DoubleCheck.provider(ProvideGetPriroVoConfigFactory.create(priroVoViewModelModule, this.provideComponentProvider, this.componentConfigLoaderProvider, this.componentPriroVoConfigProvider, (ProvideAccountUseCaseProvider) this.accountUseCaseProvider, this.componentObservabilityProvider));
            this.hasAcceptedTermsUseCaseProvider = HasAcceptedTermsUseCaseProvider.create(priroVoViewModelModule);
            // Casts hasAcceptedTermsUseCaseProvider back to its class, so that field must stay
            // unwrapped.
            this.createWalletComponentStateProvider = ProvideCreateWalletComponentStateFactory.create(priroVoViewModelModule, this.provideComponentProvider, this.componentObservabilityProvider, (HasAcceptedTermsUseCaseProvider) this.hasAcceptedTermsUseCaseProvider);
            this.componentRepositoryProvider = ComponentRepositoryProvider.create(priroVoViewModelModule);
            this.trackingUseCaseProvider = PriroVoTrackingUseCaseProvider.create(priroVoViewModelModule, this.componentObservabilityProvider);
            this.openExternallyOrNavigateUseCaseProvider = ProvideOpenExternallyOrNavigateUseCaseFactory.create(priroVoViewModelModule, this.componentRepositoryProvider, (PriroVoTrackingUseCaseProvider) this.trackingUseCaseProvider);
            // Must stay after getPriroVoConfigProvider is assigned; moved earlier, it would
            // capture a null provider and fail only at get().
            this.priroVoConfigUseCaseProvider = PriroVoConfigUseCaseProvider.create(priroVoViewModelModule, this.provideComponentProvider, this.getPriroVoConfigProvider);
            // Takes the unwrapped priroVoConfigUseCaseProvider, cast to its class, so that field
            // must not be wrapped either.
            this.logoutUseCaseProvider = ProvideLogoutUseCaseFactory.create(priroVoViewModelModule, this.provideComponentProvider, (PriroVoConfigUseCaseProvider) this.priroVoConfigUseCaseProvider);
            this.priroVoUseCaseProvider = PriroVoUseCaseProvider.create(priroVoViewModelModule, this.provideComponentProvider);
            // handleMenuActionProvider is stored unwrapped and only walletComponentProvider reads
            // it; getRootViewModel builds its menu action use case through createMenuActionUseCase
            // instead.
            this.handleMenuActionProvider = ProvideHandleMenuActionFactory.create(priroVoViewModelModule, this.openExternallyOrNavigateUseCaseProvider, this.logoutUseCaseProvider, (PriroVoUseCaseProvider) this.priroVoUseCaseProvider);
            // The final argument is priroVoConfigUseCaseProvider, whose get() yields the
            // NotificationBadgePresenter this slot expects.
            this.walletComponentProvider = dagger.internal.DoubleCheck.provider(WalletComponentProvider.create(priroVoViewModelModule, this.provideComponentProvider, this.getPriroVoConfigProvider, this.createWalletComponentStateProvider, this.handleMenuActionProvider, this.priroVoConfigUseCaseProvider));
        }

        /**
         * The helper names here do not follow their return types; for example,
         * createPriroVoUseCase returns a SessionDurationFormatter. Go by the return type when
         * wiring.
         */
        SessionDurationFormatter createPriroVoUseCase() {
            return ProvideSessionDurationFormatterProvider.provideSessionDurationFormatter(this.module, ProvideComponentFactory.provideComponent(this.module));
        }

        ExpiryFormatter createMenuUseCase() {
            // Requests both a CoreIoC and an ObservabilityListener on this call instead of reading
            // the provider fields.
            return ProvideExpiryFormatterProvider.provideExpiryFormatter(this.module, ProvideComponentFactory.provideComponent(this.module), ComponentObservabilityProvider.provideObservability(this.module));
        }

        CardOrderResolver createWalletUseCase() {
            // Builds a CardOrderResolver from a CoreIoC requested on this call; nothing caches it.
            return ProvideCardOrderResolverProvider.provideCardOrderResolver(this.module, ProvideComponentFactory.provideComponent(this.module));
        }

        GetNotificationCountUseCase createNotificationCountUseCase() {
            // Same pattern: a GetNotificationCountUseCase built from a CoreIoC requested on this
            // call.
            return ProvideNotificationCountProvider.provideNotificationCount(this.module, ProvideComponentFactory.provideComponent(this.module));
        }

        IconActionHandler createContactDetailsUseCase() {
            // Builds its own ExternalLinkLauncher through createTrackingConfigUseCase, apart from
            // the one inside createConfigUseCase.
            return ProvideIconActionHandlerProvider.provideIconActionHandler(this.module, ComponentRepositoryProvider.provideRepository(this.module), createTrackingConfigUseCase());
        }

        LogoutUseCase createCreateComponentUseCase() {
            // Calls createPriroVoConfigUseCase, so each LogoutUseCase gets a badge presenter from
            // its own module call while sharing the memoized GetPriroVoConfigUseCase.
            return ProvideLogoutUseCaseFactory.provideLogoutUseCase(this.module, ProvideComponentFactory.provideComponent(this.module), createPriroVoConfigUseCase());
        }

        OpenExternallyOrNavigateUseCase createConfigUseCase() {
            // Requests the repository and the launcher again on each call rather than using
            // componentRepositoryProvider or trackingUseCaseProvider.
            return ProvideOpenExternallyOrNavigateUseCaseFactory.provideOpenExternallyOrNavigateUseCase(this.module, ComponentRepositoryProvider.provideRepository(this.module), createTrackingConfigUseCase());
        }

        HandleMenuActionUseCase createMenuActionUseCase() {
            // Arguments must keep this order: open-externally, logout, then wallet action. They
            // are built left to right, so if one throws, the later ones are never built.
            return ProvideHandleMenuActionFactory.provideHandleMenuAction(this.module, createConfigUseCase(), createCreateComponentUseCase(), createWalletTermsUseCase());
        }

        WalletActionUseCase createWalletTermsUseCase() {
            // Passes a CoreIoC requested on this call to the module's
            // provideHandleMenuActionWalletUseCase.
            return PriroVoUseCaseProvider.providePriroVoUseCase(this.module, ProvideComponentFactory.provideComponent(this.module));
        }

        /**
         * Reads the config use case through the field, so it passes the DoubleCheck.provider wrapper. The
         * CoreIoC is requested through provideComponent on each call.
         */
        NotificationBadgePresenter createPriroVoConfigUseCase() {
            // A null from the module throws NullPointerException inside provideConfigUseCase,
            // before the caller's view model is built.
            return PriroVoConfigUseCaseProvider.provideConfigUseCase(this.module, ProvideComponentFactory.provideComponent(this.module), (GetPriroVoConfigUseCase) this.getPriroVoConfigProvider.get());
        }

        ExternalLinkLauncher createTrackingConfigUseCase() {
            // The listener comes from provideObservability on this call, not from
            // componentObservabilityProvider.
            return PriroVoTrackingUseCaseProvider.provideTrackingUseCase(this.module, ComponentObservabilityProvider.provideObservability(this.module));
        }

        SessionDateFormatter createTrackingUseCaseImpl() {
            // Calls the module's provideParsePriorSessionUseCase through TrackingUseCaseModule,
            // with a listener requested on this call.
            return TrackingUseCaseModule.provideSessionDateFormatter(this.module, ComponentObservabilityProvider.provideObservability(this.module));
        }

        /**
         * Most arguments are rebuilt on every call. For example, one call reaches
         * createTrackingConfigUseCase twice: once through createContactDetailsUseCase and once
         * through createMenuActionUseCase then createConfigUseCase. It also reaches
         * createPriroVoConfigUseCase twice: directly and through createCreateComponentUseCase.
         * Only the config use case and the wallet factory come through provider fields.
         */
        @Override // com.cylanix.libs.prirovo.di.PriroVoEntryPoint
        public PriroVoRootViewModel getRootViewModel() {
            // Arguments are evaluated left to right, so the memoized config use case is read
            // before any helper runs. On the first call, walletComponentProvider.get() reads
            // getPriroVoConfigProvider again and gets that cached instance. The ten values after
            // the module must follow provideRootViewModel's parameter order.
            return PriroVoRootViewModelProvider.provideRootViewModel(this.module, (GetPriroVoConfigUseCase) this.getPriroVoConfigProvider.get(), createPriroVoUseCase(), createTrackingUseCaseImpl(), createMenuActionUseCase(), createContactDetailsUseCase(), createMenuUseCase(), (WalletComponentViewModelFactory) this.walletComponentProvider.get(), createWalletUseCase(), createPriroVoConfigUseCase(), createNotificationCountUseCase());
        }

        @Override // com.cylanix.libs.prirovo.di.PriroVoEntryPoint
        public AccountSettingsNavigator getUseCase() {
            // Builds a new AccountSettingsNavigator per call; only the GetPriroVoConfigUseCase
            // inside its badge presenter is shared, through getPriroVoConfigProvider.
            return UseCaseModule.provideAccountSettingsNavigator(this.module, ProvideComponentFactory.provideComponent(this.module), ComponentRepositoryProvider.provideRepository(this.module), createPriroVoConfigUseCase());
        }
    }
}
