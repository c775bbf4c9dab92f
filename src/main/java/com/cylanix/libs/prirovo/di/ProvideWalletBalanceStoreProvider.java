package com.cylanix.libs.prirovo.di;

import Fd.d_2;
import Fd.f_2;

import app.ioc.CoreIoC;

import com.cylanix.libs.prirovo.wallet.WalletBalanceStore;

public abstract class ProvideWalletBalanceStoreProvider implements d_2 {

    /**
     * Built by createWalletLocalStorage on the data module from CoreIoC alone.
     */
    public static WalletBalanceStore provideWalletBalanceStore(PriroVoDataModule instance, CoreIoC coreIoC) {
        return (WalletBalanceStore) f_2.e(instance.createWalletLocalStorage(coreIoC));
    }
}
