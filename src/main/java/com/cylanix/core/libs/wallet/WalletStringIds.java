/*
 * Groups the wallet's string resource ids in two blocks. The lettered ids are non-final statics
 * holding fixed numbers, so other code can overwrite them. The named ids below are final constants
 * bound to R.string entries for page, deposit, top-up and provider status text, so they cannot be
 * reassigned.
 */
package com.cylanix.core.libs.wallet;

public abstract class WalletStringIds {
    /**
     * The lettered ids rise by one from stringIdA to stringIdU and go on through stringIdV to
     * stringIdZ, in value order rather than declaration order.
     */
    public static int stringIdA = 2131887936;
    public static int stringIdB = 2131887937;
    public static int stringIdC = 2131887938;
    public static int stringIdD = 2131887939;
    public static int stringIdE = 2131887940;
    public static int stringIdF = 2131887941;
    public static int stringIdG = 2131887942;
    public static int stringIdH = 2131887943;
    public static int stringIdI = 2131887944;
    public static int stringIdJ = 2131887945;
    public static int stringIdK = 2131887946;
    public static int stringIdL = 2131887947;
    public static int stringIdM = 2131887948;
    public static int stringIdN = 2131887949;
    public static int stringIdO = 2131887950;
    public static int stringIdP = 2131887951;
    public static int stringIdQ = 2131887952;
    public static int stringIdR = 2131887953;
    public static int stringIdS = 2131887954;
    public static int stringIdT = 2131887955;
    public static int stringIdU = 2131887956;
    /**
     * The Upper ids carry on after stringIdZ in value, not after stringIdU where they are
     * declared. stringIdUpperD skips two values past stringIdUpperC.
     */
    public static int stringIdUpperA = 2131887962;
    public static int stringIdUpperB = 2131887963;
    public static int stringIdUpperC = 2131887964;
    public static int stringIdUpperD = 2131887967;
    public static int stringIdV = 2131887957;
    public static int stringIdW = 2131887958;
    public static int stringIdX = 2131887959;
    public static int stringIdY = 2131887960;
    public static int stringIdZ = 2131887961;

    // The strings the wallet's pages and logs use by name.
    public static final int alternateActionText = R.string.wallet_action_done;
    /**
     * defaultActionText is bound to the close string, while alternateActionText above uses the
     * done string.
     */
    public static final int defaultActionText = R.string.wallet_action_close;
    /**
     * Each page has its own entry, next to shared log, opened and closed entries.
     */
    public static final int pageActionLog = R.string.wallet_page_action_log;
    public static final int pageOpened = R.string.wallet_page_opened;
    public static final int pageClosed = R.string.wallet_page_closed;
    public static final int pageAccountHome = R.string.wallet_page_account_home;
    public static final int pageActivity = R.string.wallet_page_activity;
    public static final int pageTax = R.string.wallet_page_tax;
    public static final int pageTransactions = R.string.wallet_page_transactions;
    public static final int pageDeposit = R.string.wallet_page_deposit;
    public static final int pageWithdraw = R.string.wallet_page_withdraw;
    public static final int pageResumeFlow = R.string.wallet_page_resume_flow;
    /**
     * Modular deposit and top-up each have opened and closed entries. Top-up has two opened
     * variants, one for an amount and one for text.
     */
    public static final int modularDepositOpened = R.string.wallet_modular_deposit_opened;
    public static final int modularDepositClosed = R.string.wallet_modular_deposit_closed;
    public static final int topUpOpenedWithAmount = R.string.wallet_top_up_opened_amount;
    public static final int topUpOpenedWithText = R.string.wallet_top_up_opened_text;
    public static final int topUpClosed = R.string.wallet_top_up_closed;
    /**
     * Provider status has a log entry plus one entry for each of four outcomes: success,
     * cancelled, not available and failure.
     */
    public static final int providerStatusLog = R.string.wallet_provider_status_log;
    public static final int providerStatusSuccess = R.string.wallet_provider_status_success;
    public static final int providerStatusCancelled = R.string.wallet_provider_status_cancelled;
    public static final int providerStatusNotAvailable = R.string.wallet_provider_status_not_available;
    public static final int providerStatusFailure = R.string.wallet_provider_status_failure;
}
