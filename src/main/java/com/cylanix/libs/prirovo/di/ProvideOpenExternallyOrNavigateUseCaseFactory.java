package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;
import Fd.g_2;

import com.cylanix.libs.prirovo.DialogPresenter;
import com.cylanix.libs.prirovo.usecase.ExternalLinkLauncher;
import com.cylanix.libs.prirovo.usecase.OpenExternallyOrNavigateUseCase;

public final class ProvideOpenExternallyOrNavigateUseCaseFactory implements d_2 {
    private final PriroVoModule module;
    private final g_2 dialogPresenterProvider;
    private final g_2 externalLinkLauncherProvider;

    /**
     * factory supplies the DialogPresenter and factory2 the ExternalLinkLauncher. Both are g_2, so
     * a swap compiles and fails only at the casts in get().
     */
    private ProvideOpenExternallyOrNavigateUseCaseFactory(PriroVoModule priroVoModule, g_2 factory, g_2 factory2) {
        module = priroVoModule;
        dialogPresenterProvider = factory;
        externalLinkLauncherProvider = factory2;
    }

    public static ProvideOpenExternallyOrNavigateUseCaseFactory create(PriroVoModule priroVoModule, g_2 factory, g_2 factory2) {
        return new ProvideOpenExternallyOrNavigateUseCaseFactory(priroVoModule, factory, factory2);
    }

    public static OpenExternallyOrNavigateUseCase provideOpenExternallyOrNavigateUseCase(PriroVoModule priroVoModule, DialogPresenter dialogPresenter, ExternalLinkLauncher externalLinkLauncher) {
        // The module method is provideHandleMenuActionLinkUseCase; this type is the first
        // dependency of HandleMenuActionUseCase.
        return (OpenExternallyOrNavigateUseCase) f_2.e(priroVoModule.provideHandleMenuActionLinkUseCase(dialogPresenter, externalLinkLauncher));
    }

    @Override
    public OpenExternallyOrNavigateUseCase get() {
        return provideOpenExternallyOrNavigateUseCase(module, (DialogPresenter) dialogPresenterProvider.get(), (ExternalLinkLauncher) externalLinkLauncherProvider.get());
    }
}
