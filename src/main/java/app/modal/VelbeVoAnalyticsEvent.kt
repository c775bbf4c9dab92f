/*
 * Names an analytics event with its module and extra string-valued properties.
 */
package app.modal

public data class VelbeVoAnalyticsEvent constructor(
    val eventName: String,
    val umName: String,
    val module: String,
    val extraProperties: Map<String, String>,
)
