/*
 * Connects a React Native JavaScript module to a wallet service. Most methods optionally turn the
 * appDomain map into a product with toProduct, call the matching service method, and settle the
 * caller's Promise. The two lifecycle methods run on the calling thread through WalletLifecycle.
 * Every other method launches a coroutine on the injected scope and awaits the service's result
 * there. Lists coming back are built into bridge arrays through the injected WritableFactory and
 * WalletMapper helpers, and failures in the coroutine methods reject with the method's own name as
 * the code.
 */
package com.cylanix.core.libs.wallet.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.cylanix.core.libs.wallet.WalletLifecycle
import app.bridge.ProductParser.toProduct
import app.bridge.WalletMapper.aggregateToMap
import app.bridge.WalletMapper.accountToMap
import app.bridge.WalletMapper.balanceToMap
import app.bridge.WalletMapper.iterableToArray
import com.cylanix.core.libs.wallet.contract.WalletService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The scope passed in decides which thread each launched call runs on and when the calls are
 * cancelled. argumentsWrapper is the factory used to create every array and map handed back to
 * JavaScript.
 */
class WalletModule (reactContext: ReactApplicationContext,
    private val argumentsWrapper: WritableFactory,
    private val walletOwner: WalletLifecycle,
    private val wallet: WalletService,
    private val coroutineScope: CoroutineScope)
    : NativeWalletModuleSpec(reactContext) {

    /**
     * This string is the name JavaScript uses to look the module up, so changing it breaks callers
     * on that side.
     */
    override fun getName(): String {
        return "WalletModule"
    }

    @ReactMethod
    override fun initialize(promise: Promise) {
        // runCatching catches any Throwable, not only Exception, and rejects with the code
        // "Wallet". The message may be null.
        runCatching { walletOwner.initialize() }
            .onSuccess { promise.resolve(null) }
            .onFailure { promise.reject("Wallet", it.message) }
    }

    @ReactMethod
    override fun registerDeepLinks(promise: Promise) {
        // On failure the message falls back to an empty string, and the throwable itself is
        // attached to the rejection.
        runCatching { walletOwner.release() }
            .onSuccess {
                promise.resolve(null)
            }
            .onFailure { throwable ->
                promise.reject("E_REGISTER_DEEPLINKS", throwable.message ?: "", throwable)
            }
    }

    @ReactMethod
    override fun depositFundsAsync(appDomain: ReadableMap?, promise: Promise) {
        // The catch below takes Exception, so a CancellationException thrown while awaiting when
        // the scope is cancelled also rejects the promise. The same holds for every launched
        // method here.
        coroutineScope.launch {
            try {
                // A null appDomain skips toProduct and passes null to the service, which matches
                // every other method that takes appDomain.
                wallet.depositFundsAsync(appDomain?.let { toProduct(it) })
                    .await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("depositFundsAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun modularDepositAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                val product = appDomain?.let { toProduct(it) }
                wallet.modularDepositAsync(product)
                    .await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("modularDepositAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun topUpFundsAsync(topUpAmount: Double, balanceRequired: Double, appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                // Both JavaScript numbers are narrowed from Double to Float, so values with more
                // significant digits than Float holds are rounded. The service's nullable result
                // is resolved as it is, so a null amount reaches JavaScript as null.
                val topUpTransactionAmount: Float? =
                    wallet.topUpFundsAsync(topUpAmount = topUpAmount.toFloat(), balanceRequired = balanceRequired.toFloat(), appDomain = appDomain?.let { toProduct(it) }).await()
                promise.resolve(topUpTransactionAmount)
            } catch (e: Exception) {
                promise.reject("topUpFundsAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun withdrawFundsAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                wallet.withdrawFundsAsync(appDomain?.let { toProduct(it) })
                    .await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("withdrawFundsAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun showAccountHomeAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                wallet.showAccountHomeAsync(appDomain?.let { toProduct(it) })
                    .await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("showAccountHomeAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun showActivityAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                wallet.showActivityAsync(appDomain?.let { toProduct(it) })
                    .await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("showActivityAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun getBalancesAsync( promise: Promise) {
        coroutineScope.launch {
            try {
                val balanceSet = wallet.getBalancesAsync().await()
                // Each balance is mapped with balanceToMap using the same factory, and the results
                // are collected into one bridge array.
                promise.resolve(balanceSet.iterableToArray(argumentsWrapper, { item, factory -> item.balanceToMap(factory) }))
            } catch (e: Exception) {
                promise.reject("getBalancesAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun getFreeBetsAsync(promise: Promise) {
        coroutineScope.launch {
            try {
                // Same pattern as the balance call, but each item goes through accountToMap.
                promise.resolve(wallet.getFreeBetsAsync().await().iterableToArray(argumentsWrapper, { item, factory -> item.accountToMap(factory) }))
            } catch (e: Exception) {
                promise.reject("getFreeBetsAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun showTransactionsAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                wallet.showTransactionsAsync(appDomain?.let { toProduct(it) })
                    .await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("showTransactionsAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun showTaxAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                wallet.showTaxAsync(appDomain?.let { toProduct(it) })
                    .await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("showTaxAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun getDynamicBalancesAsync(contexts: ReadableArray, appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                // Reads the ReadableArray lazily by index, drops null entries and then empty
                // strings. For example, ["a", "", null, "b"] gives ["a", "b"].
                val stringIds = (sequence { for(index in 0 until contexts.size()) yield(contexts.getString(index)) }
                    .mapNotNull { it }
                    .filter { element -> element.isNotEmpty() }).toList()
                val contextIds = stringIds.toTypedArray()

                // When no usable ids remain, the method resolves an empty array at once and never
                // calls the service.
                if (contextIds.isEmpty()) {
                    promise.resolve(argumentsWrapper.createArray())
                } else {
                    // The spread operator passes the ids as the service's vararg parameters, and
                    // appDomain is named because it follows the vararg.
                    val aggregateBalances= wallet.getDynamicBalancesAsync(*contextIds, appDomain = appDomain?.let { toProduct(it) }).await()
                    promise.resolve(aggregateBalances.iterableToArray(argumentsWrapper, { item, factory -> item.aggregateToMap(factory) }))
                }
            } catch (e: Exception) {
                promise.reject("getDynamicBalancesAsync", e.message, e)
            }
        }
    }
}
