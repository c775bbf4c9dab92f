/*
 * Makes the IconActionHandler from a dialog presenter and an external link launcher by calling
 * provideHandleFooterIconActionUseCase on the module passed in. The static method throws a
 * NullPointerException rather than return null, and the abstract class is never instantiated.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.DialogPresenter;
import com.cylanix.libs.prirovo.usecase.ExternalLinkLauncher;
import com.cylanix.libs.prirovo.usecase.IconActionHandler;

public abstract class ProvideIconActionHandlerProvider implements Factory {

    public static IconActionHandler provideIconActionHandler(
            PriroVoViewModelModule instance,
            DialogPresenter dialogPresenter,
            ExternalLinkLauncher externalLinkLauncher
    ) {
        return Preconditions.checkNotNullFromProvides(instance.provideHandleFooterIconActionUseCase(dialogPresenter, externalLinkLauncher));
    }
}
