package com.cylanix.core.libs.wallet.presenter;

import app.config3.AppDomain2;

import com.cylanix.core.libs.wallet.WalletDestination;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface WalletPresenterLauncher {
    /**
     * Suspends through the Continuation; the Function1 is passed along with domain and
     * destination.
     */
    Object launchPresenter(AppDomain2 appDomain, WalletDestination walletDestination, Function1 function1, Continuation continuation);
}
