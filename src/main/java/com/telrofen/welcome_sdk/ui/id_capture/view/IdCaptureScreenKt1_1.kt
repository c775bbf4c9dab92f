/*
 * Turns an (index, item) callback into an index-only function by looking up items[index]; an
 * out-of-range index throws.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

class IdCaptureScreenKt1_1(
    private val action: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return action(index, items[index])
    }
}
