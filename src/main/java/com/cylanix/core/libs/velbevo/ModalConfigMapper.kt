package com.cylanix.core.libs.velbevo

import app.config3.AppDomain2 as AppDomain
import app.modal.ActionTextStyle
import app.modal.ModalAction
import app.modal.ModalHeader
import app.modal.VelbeVoConfig
import com.cylanix.core.libs.velbevo.contract.ModalTitleAlignment

/**
 * Converts a [ModalHeader] into a [VelbeVoConfig].
 *
 * A BackgroundThemed header keeps its title, action items, app domain,
 * alignment and display flags, without an action text style; None yields
 * a config without a title.
 */
fun ModalHeader.toConfig(): VelbeVoConfig = when (this) {
    is ModalHeader.BackgroundThemed -> buildConfig(
        titleText = titleText,
        leadingActionItem = leadingActionItem,
        trailingActionItem = trailingActionItem,
        appDomain = appDomain,
        titleAlignment = titleAlignment,
        actionTextStyle = null,
        seamless = seamless,
        showDivider = showDivider,
        backgroundColor = backgroundColor,
    )
    is ModalHeader.None -> VelbeVoConfig(titleText = null)
}

/**
 * Each argument goes to the VelbeVoConfig parameter of the same name, with no checks and no
 * substitution, so null values pass through as null. The BackgroundThemed branch of toConfig
 * passes null for actionTextStyle. Parameters not listed here keep the defaults of
 * VelbeVoConfig.
 */
private fun buildConfig(
    titleText: String?,
    leadingActionItem: ModalAction?,
    trailingActionItem: ModalAction?,
    appDomain: AppDomain?,
    titleAlignment: ModalTitleAlignment?,
    actionTextStyle: ActionTextStyle?,
    seamless: Boolean,
    showDivider: Boolean?,
    backgroundColor: Int?,
) = VelbeVoConfig(
    titleText = titleText,
    leadingActionItem = leadingActionItem,
    trailingActionItem = trailingActionItem,
    appDomain = appDomain,
    titleAlignment = titleAlignment,
    actionTextStyle = actionTextStyle,
    seamless = seamless,
    showDivider = showDivider,
    backgroundColor = backgroundColor,
)
