/*
 * Value type for one alert button: its text, a destructive flag and an optional event name.
 */
package app.prirovo.config

data class PreAlertCta(
    val text: String,
    val destructive: Boolean,
    val eventName: String?
)
