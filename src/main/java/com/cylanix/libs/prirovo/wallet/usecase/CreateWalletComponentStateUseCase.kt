/*
 * Builds the WalletState for a wallet card by fetching balances from the wallet service for the
 * main item and each configured item, then mapping them into labels, formatted currency strings
 * and feature flags. A secondary card in a futures domain returns Idle when it has no non-zero
 * main balance and terms are not accepted. Balances that are missing or cannot be formatted fall
 * back to an empty-balance text. The wallet service and core config are resolved from CoreIoC on
 * use, and both throw if they are absent.
 */
package com.cylanix.libs.prirovo.wallet.usecase

import app.prirovo.config.PlayableBalanceInfoDialog as BalanceInfoDialog
import app.prirovo.config.WalletConfig
import app.prirovo.config.WalletItem
import app.config3.AppDomain2 as AppDomain
import coreconfig.ICoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import app.wallet.BalanceAggregate
import com.cylanix.core.libs.wallet.contract.WalletService as IWallet
import com.cylanix.libs.prirovo.R
import com.cylanix.libs.prirovo.observability.LogEntry
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.state.CardRole
import com.cylanix.libs.prirovo.state.WalletState
import com.cylanix.libs.prirovo.utils.isFuturesDomain
import com.cylanix.libs.prirovo.wallet.WalletBalanceStore
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CreateWalletComponentStateUseCase(
    private val coreIoC: CoreIoC,
    private val storage: WalletBalanceStore,
    private val priroVoObservability: ObservabilityListener,
    private val hasAcceptedTermsUseCase: HasAcceptedTermsUseCase,
) {
    suspend fun execute(config: WalletConfig, appDomain: AppDomain?, role: CardRole, labelVisible: Boolean): WalletState {
        val playableBalanceId = config.mainBalanceItem.id
        val balances = fetchBalances(playableBalanceId, config.walletItems, appDomain)

        // Local helper so every loading branch builds the same Loaded state from the one fetched
        // map; the visibility flag is read from storage only at this point.
        fun loaded() =
            buildWalletState(
                balances = balances,
                walletConfig = config,
                showBalance = storage.getShowBalance(),
                walletItems = config.walletItems,
                mainBalanceId = playableBalanceId,
                role = role,
                labelVisible = labelVisible,
            )

        // Primary cards, and cards outside a futures domain, load at once; only a secondary
        // futures card goes through the balance and terms checks.
        if (role != CardRole.SECONDARY || !appDomain.isFuturesDomain()) return loaded()

        // A present, non-zero main balance is enough to skip the terms check; compareTo ignores
        // scale, so 0.00 counts as zero.
        val hasBalance = balances[playableBalanceId]?.balance != null && !balances[playableBalanceId]!!.balance.isZero()
        if (hasBalance) return loaded()

        if (!hasAcceptedTermsUseCase.execute(appDomain!!)) return WalletState.Idle

        return loaded()
    }

    /**
     * Lists the main id first and drops duplicates, so the result keeps that order: main "a" with
     * items ["b","a"] gives ids ["a","b"]. Ids the service does not return are left out, and later
     * code reads them as missing.
     */
    private suspend fun fetchBalances(
        playableBalanceId: String,
        walletItems: List<WalletItem>,
        appDomain: AppDomain?,
    ): LinkedHashMap<String, BalanceAggregate> {
        val walletIds = (listOf(playableBalanceId) + walletItems.map { it.id }).distinct()
        // Aggregates are keyed by their type; if two share a type, associateBy keeps the last. A
        // null result becomes an empty map.
        val balances = wallet.getDynamicBalancesAsync(*walletIds.toTypedArray(), appDomain = appDomain).await().orEmpty()
            .associateBy { it.type }
        return walletIds.mapNotNull { walletId ->
            balances[walletId]
                ?.let { walletId to it }
        }
            .toMap(LinkedHashMap(walletIds.size))
    }

    /**
     * Items are sorted by order and kept when their balance is non-zero or showBalanceIfZero is
     * set. A missing balance also passes, because isZero on null is false, and it is then shown
     * with the empty text. Deposit is offered only on primary cards, and locking applies only on
     * secondary ones.
     */
    private fun buildWalletState(
        balances: Map<String, BalanceAggregate>,
        walletConfig: WalletConfig,
        showBalance: Boolean,
        walletItems: List<WalletItem>,
        mainBalanceId: String,
        role: CardRole,
        labelVisible: Boolean,
    ) = WalletState.Loaded(
        role = role,
        playableBalanceLabel = getAccountName(walletConfig.mainBalanceItem, labelVisible),
        playableBalanceValue =
            if (
                balances.isEmpty() || walletItems.any { balances.isBalanceMissing(it.id) } ||
                balances.isBalanceMissing(mainBalanceId)
            ) {
                // Any configured item lacking a balance blanks the headline value too, not only a
                // missing main balance.
                getEmptyBalanceText()
            } else {
                balances.getFormattedBalance(mainBalanceId)
            },
        visible = showBalance,
        balances = walletItems
            .sortedWith(SortOrderComparator())
            .filter { balances[it.id]?.balance.isZero() == false || it.showBalanceIfZero }
            .map { item ->
                WalletState.WalletBalance(
                    label = item.label,
                    value = if (balances.isEmpty()) {
                        // This checks the whole map; a single missing item still gets the empty
                        // text through getFormattedBalance's own fallback.
                        getEmptyBalanceText()
                    } else {
                        balances.getFormattedBalance(item.id)
                    },
                    isNested = item.isNested,
                    locked = item.isSecondaryWalletLocked && role == CardRole.SECONDARY,
                )
            },
        hasDeposit = walletConfig.enableDeposit && role == CardRole.PRIMARY,
        hasWithdraw = walletConfig.enableWithdraw,
        playableBalanceInfo = walletConfig.mainBalanceInfoDialog.applyRoleLabel(role, labelVisible),
        balanceDetailsLabel = walletConfig.balanceDetailsCta.label,
        balanceDetailsAction = walletConfig.balanceDetailsCta.action,
    )

    private fun getAccountName(walletItem: WalletItem, labelVisible: Boolean): String {
        return when {
            // With labels visible, multiWalletLabel wins when set, otherwise the plain label is
            // used.
            labelVisible -> walletItem.multiWalletLabel ?: walletItem.label
            else -> walletItem.label
        }
    }

    /**
     * The symbol comes from the device default locale's currency, and the hard-coded pattern, such
     * as "$-.--", is used only when the config has no context.
     */
    private fun getEmptyBalanceText(): String {
        val currencySymbol = NumberFormat.getCurrencyInstance().currency?.symbol.orEmpty()
        return getCoreConfig()
            .context
            ?.getString(R.string.empty_balance, currencySymbol)
            ?: "$currencySymbol-.--"
    }

    private fun Map<String, BalanceAggregate>.isBalanceMissing(
        walletId: String,
    ): Boolean =
        this.containsKey(walletId).not()

    private fun Map<String, BalanceAggregate>.getFormattedBalance(
        walletId: String,
    ) = this[walletId]
        .formatBalance()
        ?: getEmptyBalanceText()

    /**
     * Formats in the US locale with the aggregate's own currency code and exactly two decimals, so
     * 1234.5 in USD gives "$1,234.50". An invalid code throws inside runCatching, is reported to
     * observability and yields null, so the caller substitutes the empty text.
     */
    private fun BalanceAggregate?.formatBalance() = runCatching {
        this?.let {
            NumberFormat.getCurrencyInstance(Locale.US).apply {
                currency = Currency.getInstance(it.currency)
                maximumFractionDigits = 2
                minimumFractionDigits = 2
            }.format(it.balance)
        }
    }.onFailure {
        priroVoObservability.onEvent(LogEntry.CaughtExceptionEntry(it))
    }.getOrNull()

    /**
     * With labels visible, infoContent is replaced by the role's own content when that content is
     * non-null; otherwise the dialog is returned unchanged.
     */
    private fun BalanceInfoDialog.applyRoleLabel(role: CardRole, labelVisible: Boolean): BalanceInfoDialog {
        if (!labelVisible) return this
        val label = when (role) {
            CardRole.PRIMARY -> contentPrimary
            CardRole.SECONDARY -> contentSecondary
        }
        return label?.let { copy(infoContent = it) } ?: this
    }

    private fun BigDecimal?.isZero(): Boolean {
        // Null is not zero here, since a null compareTo never equals 0.
        return this?.compareTo(BigDecimal.ZERO) == 0
    }

    private fun getCoreConfig(): ICoreConfig {
        return coreIoC.get(ICoreConfig::class.java)
            ?: throw IllegalArgumentException("Please ensure that ICoreConfig is registered on CoreIoC")
    }

    /**
     * Resolved on each access, so it throws at call time if the service is not registered.
     */
    private val wallet get() = coreIoC.get(IWallet::class.java) ?: throw IllegalArgumentException("IWallet is not registered in the CoreIoC")

    /**
     * sortedWith is stable, so items with equal order keep their configured sequence.
     */
    private class SortOrderComparator : Comparator<WalletItem> {
        override fun compare(o1: WalletItem, o2: WalletItem): Int {
            return compareValues(o1.order, o2.order)
        }
    }
}
