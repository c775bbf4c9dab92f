/*
 * Merges a TitleBar patch into a VelbeVoConfig. A null patch title keeps the current text, and
 * each action slot is rebuilt from the patch's free-form type string. The type string is split
 * into uppercase alphanumeric words. A missing, blank or unrecognized type leaves the existing
 * action unchanged. Click handlers for rebuilt actions come from ActionRunner.asFunction applied
 * to the existing action.
 */
package com.cylanix.core.libs.velbevo.utils

import app.modal.ModalAction
import app.modal.VelbeVoConfig
import action.runner.ActionRunner
import titlebar.ActionItem
import titlebar.TitleBar

fun VelbeVoConfig.applyPatch(patch: TitleBar): VelbeVoConfig =
  copy(
    titleText = patch.title ?: titleText,
    leadingActionItem = patchAction(leadingActionItem, patch.leadingAction),
    trailingActionItem = patchAction(trailingActionItem, patch.trailingAction)
  )

private fun patchAction(existing: ModalAction?, patch: ActionItem?): ModalAction? {
  if (patch == null) return existing

  val kind = parseActionType(patch.type) ?: return existing
  // This is a local function, so a runner is only built in the CLOSE and TEXT branches.
  fun runner() = ActionRunner.asFunction(existing)

  return when (kind) {
    ActionType.NONE  -> null
    ActionType.CLOSE -> ModalAction.CloseIcon(onClick = runner())
    ActionType.TEXT  -> {
      // A text action without any label to show is removed.
      val text = patch.label
        ?: (existing as? ModalAction.Text)?.text
        ?: return null
      ModalAction.Text(text, onClick = runner())
    }
  }
}

/**
 * TEXT is checked before NONE and CLOSE. For example, "none_text" resolves to TEXT.
 */
private fun parseActionType(raw: String?): ActionType? {
  val tokens = splitWords(raw)
  return when {
    "TEXT"  in tokens -> ActionType.TEXT
    "NONE"  in tokens -> ActionType.NONE
    "CLOSE" in tokens -> ActionType.CLOSE
    "CLOSEICON" in tokens -> ActionType.CLOSE
    else -> null
  }
}

/**
 * For example, "close-icon" becomes ["CLOSE", "ICON"], which matches CLOSE.
 */
private fun splitWords(raw: String?): List<String> {
  if (raw.isNullOrBlank()) return emptyList()
  return raw.uppercase()
    .split(Regex("[^A-Z0-9]+"))
    .filter { it.isNotEmpty() }
}
