/*
 * Injects dependencies into a PriroVo by assigning its fields directly from static setters, so
 * those fields must be visible to this package. Each setter touches a different one of ten fields,
 * so the calls can run in any order. Several setter names differ from what they store.
 * setAnalytics stores a CoreIoC, setAccountRepository a FactoryRegistry, setConfigStore an
 * AccountUseCaseFactory, and setMainUseCase a PriroVoFlowLogger.
 */
package com.cylanix.libs.prirovo;

import di.Injector;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.contactdetails.ContactDetailsPresenter;
import com.cylanix.libs.prirovo.usecase.PriroVoFlowLogger;
import com.cylanix.libs.prirovo.usecase.AccountUseCaseFactory;
import com.cylanix.libs.prirovo.utils.PriroVoActionTracker;
import com.cylanix.libs.prirovo.wallet.WalletBalanceStore;
import com.cylanix.libs.prirovo.wallet.usecase.HasAcceptedTermsUseCase;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each setter writes exactly one PriroVo field directly, with no null check; a later call
 * overwrites the earlier value. The field written is the one in the setter's body.
 */
public abstract class PriroVoWiring implements Injector {
    public static void setActionTracker(PriroVo instance, PriroVoActionTracker priroVoActionTracker) {
        instance.priroVoActionTracker = priroVoActionTracker;
    }

    /**
     * The DialogPresenter lands in the field priroVoVelbeVo.
     */
    public static void setPresenter(PriroVo instance, DialogPresenter priroVoVelbeVo) {
        instance.priroVoVelbeVo = priroVoVelbeVo;
    }

    public static void setAnalytics(PriroVo instance, CoreIoC coreIoC) {
        instance.coreIoC = coreIoC;
    }

    public static void setCoroutineScope(PriroVo instance, CoroutineScope coroutineScope) {
        instance.coroutineScope = coroutineScope;
    }

    /**
     * The FactoryRegistry parameter bettingApp is stored in customItemRegistry.
     */
    public static void setAccountRepository(PriroVo instance, FactoryRegistry bettingApp) {
        instance.customItemRegistry = bettingApp;
    }

    /**
     * Stores the AccountUseCaseFactory in getUserUseCaseFactory, a field name that does not appear
     * in the setter name.
     */
    public static void setConfigStore(PriroVo instance, AccountUseCaseFactory getUserUseCaseFactory) {
        instance.getUserUseCaseFactory = getUserUseCaseFactory;
    }

    public static void setTermsUseCase(PriroVo instance, HasAcceptedTermsUseCase hasAcceptedTermsUseCase) {
        instance.hasAcceptedTermsUseCase = hasAcceptedTermsUseCase;
    }

    /**
     * The flow logger is stored in the logEventUseCase field.
     */
    public static void setMainUseCase(PriroVo instance, PriroVoFlowLogger priroVoFlowLogger) {
        instance.logEventUseCase = priroVoFlowLogger;
    }

    /**
     * Stores the presenter in verifyContactDetailsPresenter.
     */
    public static void setContactDetails(PriroVo instance, ContactDetailsPresenter contactDetailsPresenter) {
        instance.verifyContactDetailsPresenter = contactDetailsPresenter;
    }

    /**
     * Stores the wallet store in walletLocalStorage.
     */
    public static void setWallet(PriroVo instance, WalletBalanceStore walletBalanceStore) {
        instance.walletLocalStorage = walletBalanceStore;
    }
}
