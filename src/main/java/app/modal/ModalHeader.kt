/*
 * Describes the top of a modal as either a bare height or a themed header with optional title,
 * leading and trailing actions, domain and styling. Both variants expose a height, so layout code
 * can size the header without matching on the variant.
 */
package app.modal

import app.config3.AppDomain2 as AppDomain
import com.cylanix.core.libs.velbevo.contract.ModalTitleAlignment

public sealed interface ModalHeader {
  public val height: ModalHeight

  public data class None(override val height: ModalHeight) : ModalHeader

  /**
   * Through the five-argument constructor, seamless is false and alignment, text style, divider
   * and background are null, which matches the primary constructor's defaults.
   */
  public data class BackgroundThemed(
      public val titleText: String? = null,
      public val leadingActionItem: ModalAction? = null,
      public val trailingActionItem: ModalAction? = null,
      public val appDomain: AppDomain? = null,
      override val height: ModalHeight,
      public val titleAlignment: ModalTitleAlignment? = null,
      public val actionTextStyle: ActionTextStyle? = null,
      public val seamless: Boolean = false,
      public val showDivider: Boolean? = null,
      public val backgroundColor: Int? = null,
  ) : ModalHeader {
      // Shorthand that leaves alignment, text style, seamless, divider and background unset.
      public constructor(
          titleText: String? = null,
          leadingActionItem: ModalAction? = null,
          trailingActionItem: ModalAction? = null,
          appDomain: AppDomain? = null,
          height: ModalHeight,
      ) : this(titleText, leadingActionItem, trailingActionItem, appDomain, height, null, null, false, null, null)
  }
}
