/*
 * Defines the abstract React Native module spec for the wallet. Each method marked ReactMethod is
 * an abstract, promise-based entry point that a subclass must implement, and DoNotStrip keeps them
 * from being removed when code is shrunk. getName gives the fixed name the module is registered
 * under.
 */
package com.cylanix.core.libs.wallet.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import com.facebook.proguard.annotations.DoNotStrip;

public abstract class NativeWalletModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * React Native finds modules by this string, so changing it changes the name JavaScript must
     * use to reach the module.
     */
    public static final String NAME = "WalletModule";

    @ReactMethod
    @DoNotStrip
    public abstract void depositFundsAsync(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getBalancesAsync(Promise promise);

    /**
     * This is the only method here that takes a ReadableArray, passed ahead of its options map.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getDynamicBalancesAsync(ReadableArray readableArray, ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getFreeBetsAsync(Promise promise);

    /**
     * This initialize takes a Promise, so it has a different signature from the no-argument
     * initialize of the base module and is a separate method.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void initialize(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void modularDepositAsync(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void registerDeepLinks(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void showAccountHomeAsync(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void showActivityAsync(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void showTaxAsync(ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void showTransactionsAsync(ReadableMap readableMap, Promise promise);

    /**
     * This is the only method here that takes plain numbers, the top-up amount and the balance
     * required, ahead of its options map.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void topUpFundsAsync(double topUpAmount, double balanceRequired, ReadableMap readableMap, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void withdrawFundsAsync(ReadableMap readableMap, Promise promise);

    public NativeWalletModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override // com.facebook.react.bridge.NativeModule
    public String getName() {
        return NAME;
    }
}
