/*
 * Builds a WalletBalanceStore from CoreIoC by calling PriroVoModule2's provideWalletLocalStorage,
 * and the static method throws on a null result.
 */
package com.cylanix.libs.prirovo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.wallet.WalletBalanceStore;

public abstract class ProvideWalletBalanceStoreProvider implements Factory {

    public static WalletBalanceStore provideWalletBalanceStore(PriroVoModule2 instance, CoreIoC coreIoC) {
        return Preconditions.checkNotNullFromProvides(instance.provideWalletLocalStorage(coreIoC));
    }
}
