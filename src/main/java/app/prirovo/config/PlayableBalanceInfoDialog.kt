/*
 * Immutable value holding a dialog's required info text plus three optional strings.
 */
package app.prirovo.config

data class PlayableBalanceInfoDialog(
    val infoContent: String,
    val infoEventName: String?,
    val contentPrimary: String?,
    val contentSecondary: String?
)
