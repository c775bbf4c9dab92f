/*
 * Reads optional JSON fields, treating a missing key and a JSON null alike as Kotlin null, then
 * builds a TitleBar from its optional title text and nested action items.
 */
package action.runner

import org.json.JSONObject
import titlebar.ActionItem
import titlebar.TitleBar

internal fun JSONObject.getJSONObjectOrNull(key: String): JSONObject? =
    if (has(key) && !isNull(key)) getJSONObject(key) else null

internal fun JSONObject.getStringOrNull(key: String): String? =
    if (has(key) && !isNull(key)) getString(key) else null

private fun JSONObject.parseActionItem(): ActionItem = ActionItem(
    type = getStringOrNull("type"),
    text = getStringOrNull("text"),
    icon = getStringOrNull("icon"),
)

/**
 * A missing or null leading or trailing object leaves that item null rather than an empty
 * ActionItem.
 */
internal fun JSONObject.parseTitleBar(): TitleBar = TitleBar(
    titleText = getStringOrNull("titleText"),
    leadingActionItem = getJSONObjectOrNull("leadingActionItem")?.parseActionItem(),
    trailingActionItem = getJSONObjectOrNull("trailingActionItem")?.parseActionItem(),
)
