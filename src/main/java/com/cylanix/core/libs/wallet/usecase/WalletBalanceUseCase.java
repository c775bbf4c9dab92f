package com.cylanix.core.libs.wallet.usecase;

import kotlin.coroutines.Continuation;

public interface WalletBalanceUseCase {
    /**
     * Both methods suspend through a Continuation and return Object.
     */
    Object fetchBalance(Continuation continuation);

    Object refreshBalance(Continuation continuation);
}
