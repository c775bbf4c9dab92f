package com.cylanix.core.libs.wallet.usecase;

import app.config3.AppDomain2;

import kotlin.coroutines.Continuation;

public interface WalletTransactionUseCase {
    /**
     * All four methods suspend; removePaymentMethods takes the same array and domain.
     */
    Object addPaymentMethods(String[] strArr, AppDomain2 appDomain, Continuation continuation);

    Object loadAccount(Continuation continuation);

    Object loadTransactions(Continuation continuation);

    Object removePaymentMethods(String[] strArr, AppDomain2 appDomain, Continuation continuation);
}
