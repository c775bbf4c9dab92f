/*
 * Value type pairing a title with a required accept action and an optional deny action.
 */
package app.prirovo.config

data class PreAlert(
    val title: String,
    val message: String?,
    val accept: PreAlertCta,
    val deny: PreAlertCta?,
    val eventName: String?
)
