/*
 * Supplies the root view model by handing ten already-built collaborators to the view model
 * module's providePriroVoRootViewModel and returning what it builds. The class is abstract and has
 * no get(), so callers use the static method directly and must resolve every argument themselves.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.cylanix.libs.prirovo.ui.viewmodel.PriroVoRootViewModel;
import com.cylanix.libs.prirovo.usecase.ExpiryFormatter;
import com.cylanix.libs.prirovo.usecase.GetPriroVoConfigUseCase;
import com.cylanix.libs.prirovo.usecase.GetNotificationCountUseCase;
import com.cylanix.libs.prirovo.usecase.HandleMenuActionUseCase;
import com.cylanix.libs.prirovo.usecase.IconActionHandler;
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter;
import com.cylanix.libs.prirovo.usecase.SessionDateFormatter;
import com.cylanix.libs.prirovo.usecase.SessionDurationFormatter;
import com.cylanix.libs.prirovo.wallet.WalletComponentViewModelFactory;
import com.cylanix.libs.prirovo.wallet.usecase.CardOrderResolver;

public abstract class PriroVoRootViewModelProvider implements Factory {
    /**
     * Arguments pass to the module in the declared order. Parameter names such as
     * handleFooterIconActionUseCase and bonusBetExpiryTextUseCase differ from their types, and
     * only the position of each argument decides where it goes.
     */
    public static PriroVoRootViewModel provideRootViewModel(PriroVoViewModelModule instance,
            GetPriroVoConfigUseCase getPriroVoConfigUseCase,
            SessionDurationFormatter sessionDurationFormatter,
            SessionDateFormatter sessionDateFormatter,
            HandleMenuActionUseCase handleMenuActionUseCase,
            IconActionHandler handleFooterIconActionUseCase,
            ExpiryFormatter bonusBetExpiryTextUseCase,
            WalletComponentViewModelFactory viewModelFactory,
            CardOrderResolver cardOrderResolver,
            NotificationBadgePresenter notificationBadgePresenter,
            GetNotificationCountUseCase getNotificationCountUseCase) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // the caller never receives a null view model.
        return Preconditions.checkNotNullFromProvides(instance.providePriroVoRootViewModel(getPriroVoConfigUseCase, sessionDurationFormatter, sessionDateFormatter, handleMenuActionUseCase, handleFooterIconActionUseCase, bonusBetExpiryTextUseCase, viewModelFactory, cardOrderResolver, notificationBadgePresenter, getNotificationCountUseCase));
    }
}
