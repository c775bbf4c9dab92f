/*
 * Turns the wallet section of a config JSON object into a WalletConfig. parseWallet reads the
 * required wallet object and runs the main balance entry and each entry of the items array through
 * parseWalletItem, passing the same show-if-zero map to every call. It then builds the balance
 * info dialog and the balance-details call to action. Keys read with get* throw JSONException when
 * absent, while opt* keys fall back to defaults.
 */
package com.cylanix.libs.prirovo.config.parser

import app.prirovo.config.Action
import app.prirovo.config.BalanceDetailsCta
import app.prirovo.config.PlayableBalanceInfoDialog as BalanceInfoDialog
import app.prirovo.config.WalletConfig
import app.prirovo.config.WalletItem
import com.cylanix.libs.prirovo.config.JsonKeys
import com.cylanix.libs.prirovo.utils.optStringOrNull
import com.cylanix.libs.prirovo.utils.toMenuAction
import org.json.JSONObject

internal class WalletParser {

    /**
     * showIfZero maps an item id to a flag; a missing map or missing id yields true, so {"cash":
     * false} gives false for "cash" and true for any other id.
     */
    private fun parseWalletItem(obj: JSONObject, showIfZero: JSONObject?): WalletItem {
        val id = obj.getString(JsonKeys.ID.key)
        return WalletItem(
            id = id,
            label = obj.getString(JsonKeys.LABEL.key),
            showBalanceIfZero = showIfZero?.optBoolean(id, true) ?: true,
            isNested = obj.optBoolean(JsonKeys.NESTED.key, false),
            order = obj.optInt(JsonKeys.ORDER.key, 0),
            multiWalletLabel = obj.optStringOrNull(JsonKeys.MULTI_WALLET_LABEL.key),
            isSecondaryWalletLocked = obj.optBoolean(JsonKeys.SECONDARY_WALLET_LOCKED.key, false),
        )
    }

    fun parseWallet(json: JSONObject): WalletConfig {
        val wallet = json.getJSONObject(JsonKeys.WALLET.key)

        val walletItemsJson = wallet.getJSONArray(JsonKeys.WALLET_ITEMS.key)
        val showBalanceIfZero = wallet.optJSONObject(JsonKeys.SHOW_BALANCE_IF_ZERO.key)

        // Required even though only the call-to-action action is read from it.
        val walletActions = wallet.getJSONObject(JsonKeys.WALLET_ACTIONS.key)
        val mainBalanceItem = wallet.getJSONObject(JsonKeys.MAIN_BALANCE.key)
            .let { parseWalletItem(obj = it, showIfZero = showBalanceIfZero) }
        // Items keep the array order, and order is only stored, not used to sort; an empty array
        // gives an empty list.
        val walletItems = (0 until walletItemsJson.length())
            .map { index -> walletItemsJson.getJSONObject(index) }
            .map { obj -> parseWalletItem(obj = obj, showIfZero = showBalanceIfZero) }
        val mainBalanceInfoDialog = wallet.getJSONObject(JsonKeys.PLAYABLE_BALANCE_DIALOG_CONTENT.key).let {
            BalanceInfoDialog(
                infoContent = it.getString(JsonKeys.CONTENT.key),
                infoEventName = it.optStringOrNull(JsonKeys.EVENT_NAME.key),
                contentPrimary = it.optStringOrNull(JsonKeys.CONTENT_PRIMARY.key),
                contentSecondary = it.optStringOrNull(JsonKeys.CONTENT_SECONDARY.key),
            )
        }
        // The label comes from the labels object but the action comes from walletActions; without
        // an action string the action is Action.Wallet2.Bonuses.
        val balanceDetailsCta = wallet.getJSONObject(JsonKeys.WALLET_LABELS.key).let {
            BalanceDetailsCta(
                label = it.getString(JsonKeys.LABEL_WALLET_BALANCE_DETAILS.key),
                action = walletActions.optStringOrNull(JsonKeys.ACTION_WALLET_PLAYABLE_BALANCE.key)
                    ?.toMenuAction()
                    ?: Action.Wallet2.Bonuses,
            )
        }
        // Deposit and withdraw flags are required, while the multi-wallet flag defaults to false.
        val enableDeposit = wallet.getBoolean(JsonKeys.ENABLE_DEPOSIT.key)
        val enableWithdraw = wallet.getBoolean(JsonKeys.ENABLE_WITHDRAW.key)
        val enableMultiWallet = wallet.optBoolean(JsonKeys.ENABLE_MULTI_WALLET.key, false)

        return WalletConfig(
            enableDeposit = enableDeposit,
            enableWithdraw = enableWithdraw,
            mainBalanceItem = mainBalanceItem,
            mainBalanceInfoDialog = mainBalanceInfoDialog,
            balanceDetailsCta = balanceDetailsCta,
            walletItems = walletItems,
            enableMultiWallet = enableMultiWallet,
        )
    }
}
