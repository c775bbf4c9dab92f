package app.prirovo

/** What happened in the account hub, told to its observers (JS through the hub's module). */
sealed class PriroVoAction {
    /** The hub was closed. */
    object PriroVoEndedEvent : PriroVoAction()

    /** The user showed or hid the balances. */
    data class UserShowBalanceUpdatedEvent(val showBalance: Boolean) : PriroVoAction()

    /** The user logged out from the hub's menu. */
    object UserManuallyLoggedOutEvent : PriroVoAction()
}
