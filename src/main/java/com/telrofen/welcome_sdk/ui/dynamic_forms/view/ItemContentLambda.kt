package com.telrofen.welcome_sdk.ui.dynamic_forms.view

// Maps an index to the function's result for that index and the item at it.
private class ItemContentLambda(
    private val itemContent: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Throws if index falls outside items.
     */
    override fun invoke(index: Int): Any = itemContent(index, items[index])
}
