/*
 * Configures a modal with an optional title, leading and trailing actions, a domain, a nested flag
 * and styling for alignment, action text, seamless, divider and background. The hand-written copy
 * takes only the first five options and passes them, along with the current styling values, to the
 * generated ten-parameter copy, so styling is kept when the title or actions change.
 */
package app.modal

import app.config3.AppDomain2 as AppDomain
import com.cylanix.core.libs.velbevo.contract.ModalTitleAlignment

/**
 * The five-argument constructor sets seamless to false and the other styling options to null, the
 * same as the primary defaults, so both routes build equal configs for equal first five values.
 */
public data class VelbeVoConfig(
    public val titleText: String?,
    public val leadingActionItem: ModalAction? = null,
    public val trailingActionItem: ModalAction? = null,
    public val appDomain: AppDomain? = null,
    public val nested: Boolean = false,
    public val titleAlignment: ModalTitleAlignment? = null,
    public val actionTextStyle: ActionTextStyle? = null,
    public val seamless: Boolean = false,
    public val showDivider: Boolean? = null,
    public val backgroundColor: Int? = null,
) {
    // Shorthand that leaves alignment, text style, seamless, divider and background unset.
    public constructor(
        titleText: String?,
        leadingActionItem: ModalAction? = null,
        trailingActionItem: ModalAction? = null,
        appDomain: AppDomain? = null,
        nested: Boolean = false,
    ) : this(titleText, leadingActionItem, trailingActionItem, appDomain, nested, null, null, false, null, null)

    // Copies the first five options and keeps the current values of the others.
    public fun copy(
        titleText: String? = this.titleText,
        leadingActionItem: ModalAction? = this.leadingActionItem,
        trailingActionItem: ModalAction? = this.trailingActionItem,
        appDomain: AppDomain? = this.appDomain,
        nested: Boolean = this.nested,
    ): VelbeVoConfig =
        copy(
            titleText,
            leadingActionItem,
            trailingActionItem,
            appDomain,
            nested,
            titleAlignment,
            actionTextStyle,
            seamless,
            showDivider,
            backgroundColor,
        )
}
