package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;

import com.cylanix.libs.prirovo.DialogPresenter;
import com.cylanix.libs.prirovo.usecase.ExternalLinkLauncher;
import com.cylanix.libs.prirovo.usecase.IconActionHandler;

public abstract class ProvideIconActionHandlerProvider implements d_2 {

    /**
     * Built by provideHandleFooterIconActionUseCase. The same two input types also build
     * OpenExternallyOrNavigateUseCase.
     */
    public static IconActionHandler provideIconActionHandler(
            PriroVoModule instance,
            DialogPresenter dialogPresenter,
            ExternalLinkLauncher externalLinkLauncher
    ) {
        return (IconActionHandler) f_2.e(instance.provideHandleFooterIconActionUseCase(dialogPresenter, externalLinkLauncher));
    }
}
