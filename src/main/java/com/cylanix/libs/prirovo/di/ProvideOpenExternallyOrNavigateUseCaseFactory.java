/*
 * Builds the OpenExternallyOrNavigateUseCase from a dialog presenter and an external link launcher
 * through the view model module's provideHandleMenuActionLinkUseCase. The factory holds both raw
 * providers. get() resolves and casts them, then calls the static method, which throws if the
 * module returns null. The same two input types also feed ProvideIconActionHandlerProvider.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.cylanix.libs.prirovo.DialogPresenter;
import com.cylanix.libs.prirovo.usecase.ExternalLinkLauncher;
import com.cylanix.libs.prirovo.usecase.OpenExternallyOrNavigateUseCase;

public final class ProvideOpenExternallyOrNavigateUseCaseFactory implements Factory {
    private final PriroVoViewModelModule module;
    private final Provider dialogPresenterProvider;
    private final Provider externalLinkLauncherProvider;

    /**
     * factory supplies the DialogPresenter and factory2 the ExternalLinkLauncher. Both are Provider, so
     * a swap compiles and fails only at the casts in get().
     */
    private ProvideOpenExternallyOrNavigateUseCaseFactory(PriroVoViewModelModule priroVoModule, Provider factory, Provider factory2) {
        module = priroVoModule;
        dialogPresenterProvider = factory;
        externalLinkLauncherProvider = factory2;
    }

    public static ProvideOpenExternallyOrNavigateUseCaseFactory create(PriroVoViewModelModule priroVoModule, Provider factory, Provider factory2) {
        return new ProvideOpenExternallyOrNavigateUseCaseFactory(priroVoModule, factory, factory2);
    }

    /**
     * Usable directly when both collaborators are already resolved, and it bypasses the providers.
     */
    public static OpenExternallyOrNavigateUseCase provideOpenExternallyOrNavigateUseCase(PriroVoViewModelModule priroVoModule, DialogPresenter dialogPresenter, ExternalLinkLauncher externalLinkLauncher) {
        return Preconditions.checkNotNullFromProvides(priroVoModule.provideHandleMenuActionLinkUseCase(dialogPresenter, externalLinkLauncher));
    }

    /**
     * Both providers are asked in field order each time, and the result is not cached.
     */
    @Override
    public OpenExternallyOrNavigateUseCase get() {
        return provideOpenExternallyOrNavigateUseCase(module, (DialogPresenter) dialogPresenterProvider.get(), (ExternalLinkLauncher) externalLinkLauncherProvider.get());
    }
}
