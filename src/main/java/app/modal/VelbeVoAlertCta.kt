package app.modal

/**
 * The action defaults to non-destructive, and with no event name no analytics event is attached.
 */
public data class VelbeVoAlertCta constructor(
    val text: String,
    val action: () -> Unit,
    val destructive: Boolean = false,
    val eventName: VelbeVoAnalyticsEvent? = null,
) {
    // Creates a call to action without an analytics event.
    public constructor(
        text: String,
        action: () -> Unit,
        destructive: Boolean = false,
    ) : this(text, action, destructive, null)
}
