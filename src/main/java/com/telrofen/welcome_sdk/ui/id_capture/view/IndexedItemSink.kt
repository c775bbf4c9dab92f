/*
 * Reads the element at index, discards it and returns null; an out-of-range index throws.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

class IndexedItemSink(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
