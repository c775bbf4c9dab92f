package titlebar

/**
 * A page's patch for its modal's title bar: the title and the leading/trailing action items. A
 * null part leaves the modal's own part as it is.
 */
data class TitleBar(
    val titleText: String?,
    val leadingActionItem: ActionItem?,
    val trailingActionItem: ActionItem?,
) {
    val title: String? get() = titleText
    val leadingAction: ActionItem? get() = leadingActionItem
    val trailingAction: ActionItem? get() = trailingActionItem
}

/**
 * One action slot of the title bar: its kind ("text", "close", "none" ...), its label and icon name.
 */
data class ActionItem(
    val type: String?,
    val text: String?,
    val icon: String?,
) {
    val label: String? get() = text
}
