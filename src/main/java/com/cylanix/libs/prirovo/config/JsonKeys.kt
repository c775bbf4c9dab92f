/*
 * Maps each JSON field name read by the config parsers to an enum constant, so parsing code reads
 * keys through `key` instead of repeating string literals. Some strings are short or reused, such
 * as "text" or "title", because they are looked up inside nested objects.
 */
package com.cylanix.libs.prirovo.config

enum class JsonKeys(val key: String) {
    /**
     * PriroVoConfigParser reads this key with getString, so a config without it throws and parses
     * to a null result.
     */
    VERSION("version"),

    WALLET("wallet"),
    PLAYABLE_BALANCE_DIALOG_CONTENT("playable_balance_dialog_content"),
    CONTENT("content"),
    ENABLE_DEPOSIT("enable_deposit"),
    ENABLE_WITHDRAW("enable_withdraw"),
    ENABLE_MULTI_WALLET("enable_multi_wallet"),
    SHOW_BALANCE_IF_ZERO("show_balance_if_zero"),
    WALLET_ITEMS("wallet_items"),
    WALLET_LABELS("labels"),
    WALLET_ACTIONS("actions"),

    ITEMS("items"),
    FOOTER("footer"),

    ID("id"),
    TYPE("type"),
    TEXT("text"),
    ICON("icon"),
    LEADING_ICON("leading_icon"),
    TRAILING_ICON("trailing_icon"),
    LABEL("label"),
    NESTED("nested"),
    NESTED_ITEMS("nested_items"),
    ORDER("order"),
    URL("url"),
    PATH("path"),
    METHOD("method"),
    TINT("tint"),
    /**
     * Unlike the other keys this one is camelCase, and the string must match the JSON exactly.
     */
    OPEN_EXTERNAL("openExternal"),
    PRE_ALERT("pre_alert"),
    PRE_ALERT_TITLE("title"),
    PRE_ALERT_MESSAGE("message"),
    PRE_ALERT_ACCEPT("accept"),
    PRE_ALERT_DENY("deny"),
    /**
     * Holds the same string as TEXT, so only the constant name tells the two apart.
     */
    PRE_ALERT_CTA_TEXT("text"),
    PRE_ALERT_CTA_DESTRUCTIVE("destructive"),
    ACCESSIBILITY_LABEL("accessibility_label"),
    TARGET_URL("target_url"),
    ENDPOINTS("endpoints"),
    COMPILED("compiled"),
    VERSIONS("versions"),

    EVENT_NAME("event_name"),
    ITEM("item"),
    BONUSES_OPERAND("bonuses_operand"),
    MAIN_BALANCE("main_balance"),
    LABEL_WALLET_BALANCE_DETAILS("balance_details"),
    ACTION_WALLET_PLAYABLE_BALANCE("on_playable_balance_click"),
    MODAL_TITLE("modal_title"),
    DECORATORS("decorators"),
    MULTI_WALLET_LABEL("multi_wallet_label"),
    CONTENT_PRIMARY("content_primary"),
    CONTENT_SECONDARY("content_secondary"),
    SECONDARY_WALLET_LOCKED("secondary_wallet_locked")
}
