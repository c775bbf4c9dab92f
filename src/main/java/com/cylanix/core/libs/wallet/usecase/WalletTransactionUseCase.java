package com.cylanix.core.libs.wallet.usecase;

import domain.AppDomain;

import kotlin.coroutines.Continuation;

public interface WalletTransactionUseCase {
    /**
     * All four methods suspend; removePaymentMethods takes the same array and domain.
     */
    Object addPaymentMethods(String[] strArr, AppDomain appDomain, Continuation continuation);

    Object loadAccount(Continuation continuation);

    Object loadTransactions(Continuation continuation);

    Object removePaymentMethods(String[] strArr, AppDomain appDomain, Continuation continuation);
}
