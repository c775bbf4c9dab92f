/*
 * Keeps the show-balance flag in a private SharedPreferences file, which defaults to visible when
 * unset, and exposes changes to that key as a Flow of freshly read values. The context and
 * preferences are resolved through CoreIoC on every access.
 */
package com.cylanix.libs.prirovo.wallet

import android.content.Context
import android.content.SharedPreferences
import coreconfig.ICoreConfig
import app.ioc.CoreIoC
import com.cylanix.libs.prirovo.utils.observeForKey
import kotlinx.coroutines.flow.Flow

internal class SharedPreferencesWalletStorage(private val coreIoC: CoreIoC) :
    WalletBalanceStore {

    /**
     * Looked up on each access rather than cached; it throws if ICoreConfig or its context is
     * missing, so every read, write and observe call needs that registration first.
     */
    private val context: Context
        get() {
            val coreConfig = coreIoC.get(ICoreConfig::class.java)
            return coreConfig?.context
                ?: throw IllegalArgumentException("Context is not registered in the ICoreConfig")
        }

    private val prefs: SharedPreferences
        get() {
            return context.getSharedPreferences(
                "account-hub-wallet",
                Context.MODE_PRIVATE
            )
        }

    override fun observeBalance(): Flow<Boolean> {
        return prefs.observeForKey("balance-visibility") {
            getShowBalance()
        }
    }

    override fun setShowBalance(showBalance: Boolean) {
        prefs.edit().apply {
            putBoolean("balance-visibility", showBalance)
            // commit writes synchronously before returning, unlike apply.
            commit()
        }
    }

    override fun getShowBalance(): Boolean {
        return prefs.getBoolean("balance-visibility", true)
    }

}
