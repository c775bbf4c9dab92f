/*
 * Holds the content of an alert: an optional title and message, a required default call to action,
 * optional secondary and tertiary ones, a visual variant, an optional domain and an optional event
 * for when it is viewed.
 */
package app.modal

import app.config3.AppDomain2 as AppDomain
import com.cylanix.core.libs.velbevo.contract.VelbeVoAlertVariant

/**
 * The four-argument constructor passes SYSTEM and a null domain to the six-argument one, which
 * adds a null tertiary action, so viewedEvent stays null.
 */
public data class VelbeVoAlertConfig(
    public val titleText: String?,
    public val messageText: String?,
    val defaultAction: VelbeVoAlertCta,
    val secondaryAction: VelbeVoAlertCta?,
    public val variant: VelbeVoAlertVariant = VelbeVoAlertVariant.SYSTEM,
    public val appDomain: AppDomain? = null,
    val tertiaryAction: VelbeVoAlertCta? = null,
    val viewedEvent: VelbeVoAnalyticsEvent? = null,
) {
    // Uses the system variant and no app domain.
    public constructor(
        titleText: String?,
        messageText: String?,
        defaultAction: VelbeVoAlertCta,
        secondaryAction: VelbeVoAlertCta?,
    ) : this(titleText, messageText, defaultAction, secondaryAction, VelbeVoAlertVariant.SYSTEM, null)

    // No tertiary action; the viewed event keeps its default.
    public constructor(
        titleText: String?,
        messageText: String?,
        defaultAction: VelbeVoAlertCta,
        secondaryAction: VelbeVoAlertCta?,
        variant: VelbeVoAlertVariant,
        appDomain: AppDomain?,
    ) : this(titleText, messageText, defaultAction, secondaryAction, variant, appDomain, null)
}
