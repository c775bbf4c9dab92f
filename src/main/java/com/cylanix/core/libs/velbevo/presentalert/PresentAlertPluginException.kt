/*
 * Failure causes attached to cancelled alert requests: missing primary action text, or an unknown
 * variant.
 */
package com.cylanix.core.libs.velbevo.presentalert

public sealed class PresentAlertPluginException(message: String) : Exception(message) {
    public class MissingPrimaryAction : PresentAlertPluginException("primaryAction with text is required")

    public class UnknownVariant : PresentAlertPluginException("Unknown variant")
}
