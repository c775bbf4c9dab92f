/*
 * Builds a Footer from the footer object of a config JSON, with an id, a text and one icon. The
 * icon's item gives its id and accessibility label. Its target becomes a Path only when a
 * non-blank path is present.
 */
package com.cylanix.libs.prirovo.config.parser

import app.prirovo.config.Footer
import app.prirovo.config.FooterIcon
import com.cylanix.libs.prirovo.config.JsonKeys
import org.json.JSONObject

class FooterParser {
    fun parseFooter(json: JSONObject) : Footer {
        // The footer, id, icon, item and text keys are read with get calls, so a missing one
        // throws JSONException.
        val footer = json.getJSONObject(JsonKeys.FOOTER.key)
        val id = footer.getString(JsonKeys.ID.key)
        val icon = footer.getJSONObject(JsonKeys.ICON.key)
        val targetUrl = icon.optJSONObject(JsonKeys.TARGET_URL.key)
        // Path is null only when the target url object is absent. An empty or blank value is
        // caught by the isNotBlank check below.
        val path = targetUrl?.optString(JsonKeys.PATH.key)
        val item = icon.getJSONObject(JsonKeys.ITEM.key)
        val iconId = item.getString(JsonKeys.ID.key)
        val accessibilityLabel = item.optString(JsonKeys.ACCESSIBILITY_LABEL.key)
        val iconTarget = when {
            path != null && path.isNotBlank() -> {
                FooterIcon.TargetUrl.Path(
                    path = path
                )
            }
            else -> {
                FooterIcon.TargetUrl.Empty
            }
        }
        // A missing modal title yields an empty string, not null.
        val modalTitle = icon.optString(JsonKeys.MODAL_TITLE.key, "")
        return Footer(
            id = id,
            text = footer.getString(JsonKeys.TEXT.key),
            icon = FooterIcon(
                id = iconId,
                accessibilityLabel = accessibilityLabel,
                targetUrl = iconTarget,
                modalTitle = modalTitle
            ),
        )
    }
}
