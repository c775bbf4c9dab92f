/*
 * Converts the items array of a menu JSON object into a sorted list of MenuItem2. Each item's type
 * string picks its Action and link value. Nested item arrays are parsed recursively, and optional
 * pre-alerts are attached. After parsing, items without an action or rejected by the allow check
 * are removed, and the rest are ordered by their order field.
 */
package com.cylanix.libs.prirovo.config.parser

import app.prirovo.config.Action
import app.prirovo.config.MenuItem as MenuItem2
import app.prirovo.config.PreAlert
import app.prirovo.config.PreAlertCta
import com.cylanix.libs.prirovo.config.JsonKeys
import com.cylanix.libs.prirovo.config.JsonKeys.*
import com.cylanix.libs.prirovo.usecase.IndicatorVisibilityChecker
import com.cylanix.libs.prirovo.usecase.IsItemAllowedUseCase
import com.cylanix.libs.prirovo.utils.optStringOrNull
import com.cylanix.libs.prirovo.utils.optional
import com.cylanix.libs.prirovo.utils.toMenuAction
import org.json.JSONArray
import org.json.JSONObject

internal class MenuConfigParser(
    private val shouldRefreshUponCompletionUseCase: IndicatorVisibilityChecker,
    private val isItemAllowedUseCase: IsItemAllowedUseCase
) {
    // Returns null for a link without a usable url, so the item is dropped
    private fun buildItemType(
        id: String,
        type: String,
        url: String?,
        method: String?,
        label: String,
        openExternal: Boolean,
        decorators: List<String>
    ): Pair<Action?, String?>? {
        // The second value of each pair becomes linkUrl: the url for links, the method for
        // functions, and the id for custom and delegated items. An unknown type yields a null
        // action, which parseItems then drops.
        return when (type) {
            "header" -> Pair(Action.Back, null)
            "collapsible" -> Pair(Action.NoOp, null)
            "link" -> url?.takeIf { url.isNotBlank() }?.let {
                // The refresh flag comes from the indicator checker, using the item id and its
                // decorators.
                val shouldRefreshUponCompletion = shouldRefreshUponCompletionUseCase.isIndicatorVisible(id, decorators)
                Pair(Action.Link(it, label, openExternal, shouldRefreshUponCompletion), it)
            }
            "function" -> Pair(method?.toMenuAction(), method)
            "custom_item" -> Pair(Action.CustomItem(id), id)
            "delegate" -> Pair(Action.Delegated(id), id)
            else -> {
                Pair(null, null)
            }
        }
    }

    /**
     * Runs the same steps for nested arrays, so nested lists are filtered and sorted inside their
     * own call. Any missing id, type, label or order throws JSONException and fails the whole
     * parse.
     */
    private suspend fun parseItems(array: JSONArray) : List<MenuItem2> {
        return (0 until array.length()).map { array.getJSONObject(it) }
            .mapNotNull { itemJson ->
                val id = itemJson.getString(ID.key)
                val type = itemJson.getString(TYPE.key)
                val label = itemJson.getString(LABEL.key)
                val leadingIcon = itemJson.optStringOrNull(LEADING_ICON.key)
                val trailingIcon = itemJson.optStringOrNull(TRAILING_ICON.key)
                val order = itemJson.getInt(ORDER.key)
                val url = itemJson.optStringOrNull(URL.key)
                val method = itemJson.optStringOrNull(METHOD.key)
                val tint = itemJson.optStringOrNull(TINT.key)
                // When optional yields null, the link opens internally (false).
                val openExternal = itemJson.optional { getBoolean(OPEN_EXTERNAL.key) } ?: false
                val nestedJson = itemJson.optional { getJSONArray((NESTED_ITEMS.key)) }
                val nestedItems = nestedJson?.let { parseItems(it) }
                val preAlert = itemJson.optional { getJSONObject(PRE_ALERT.key) }
                    ?.let { preAlert ->
                        parsePreAlert(preAlert, itemJson)
                    }
                // Decorators stay null on the item when absent, but buildItemType gets an empty
                // list instead.
                val decorators =
                    itemJson.optional { getJSONArray(JsonKeys.DECORATORS.key) }
                        ?.let { decoratorsJson ->
                            (0 until decoratorsJson.length()).map { decoratorsJson.getString(it) }
                        }

                val actionAndUrl = buildItemType(id, type, url, method, label, openExternal, decorators ?: listOf())
                val action : Action? = actionAndUrl?.first
                // This also drops function items whose method is null or whose toMenuAction result
                // is null.
                if (actionAndUrl == null || action == null) {
                    null
                } else {
                    val bonusesOperand = itemJson.optStringOrNull(BONUSES_OPERAND.key)
                    // Nested items are sorted again by order here, and isVipItem is true only for
                    // the exact id "VIP".
                    MenuItem2(
                        id = id,
                        action = action,
                        preAlert = preAlert,
                        order = order,
                        label = label,
                        leadingIcon = leadingIcon,
                        trailingIcon = trailingIcon,
                        nestedItems = nestedItems?.sortedWith { first, second ->
                            first.order.compareTo(second.order)
                        },
                        tint = tint,
                        eventName = itemJson.optStringOrNull(EVENT_NAME.key),
                        isVipItem = id == "VIP",
                        bonusesOperand = bonusesOperand,
                        decorators = decorators,
                        linkUrl = actionAndUrl.second
                    )
                }
            }
            .filter {
                // The filter runs after parsing, so a rejected parent takes its nested items with
                // it. Sorting is stable, so orders 3, 1, 1 come out as 1, 1, 3 with the two 1s in
                // array order.
                isItemAllowedUseCase.execute(it.id)
            }.sortedWith { first, second ->
                first.order.compareTo(second.order)
            }.toList()
    }

    /**
     * The accept button is required and deny is optional. eventName is taken from the enclosing
     * item, not from the pre-alert object.
     */
    private fun parsePreAlert(
        preAlert: JSONObject?,
        itemJson: JSONObject
    ): PreAlert? {
        return preAlert?.let { json ->
            PreAlert(
                title = json.getString(PRE_ALERT_TITLE.key),
                message = json.optStringOrNull(PRE_ALERT_MESSAGE.key),
                accept = json.getJSONObject(PRE_ALERT_ACCEPT.key).parseButton(),
                deny = json.optional { getJSONObject(PRE_ALERT_DENY.key) }?.parseButton(),
                eventName = itemJson.optStringOrNull(EVENT_NAME.key)
            )
        }
    }

    /**
     * Text is required, while destructive defaults to false and eventName may be null.
     */
    private fun JSONObject.parseButton(): PreAlertCta {
        return PreAlertCta(
            text = getString(PRE_ALERT_CTA_TEXT.key),
            destructive = optional {
                getBoolean(
                    PRE_ALERT_CTA_DESTRUCTIVE.key
                )
            } ?: false,
            eventName = optStringOrNull(EVENT_NAME.key)
        )
    }

    /**
     * Entry point for the menu. A missing items array throws JSONException rather than returning
     * an empty list.
     */
    suspend fun parseMenu(menu: JSONObject): List<MenuItem2>  {
        val menuArray = menu.getJSONArray(ITEMS.key)
        return parseItems(menuArray)
    }
}
