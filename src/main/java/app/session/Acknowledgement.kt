/*
 * Holds the text of one acknowledgement with acknowledged, optional and seen flags, which are
 * exposed read-only.
 */
package app.session

data class Acknowledgement(
    val acknowledgement: String,
    private val acknowledged: Boolean,
    private val optional: Boolean,
    private val seen: Boolean,
) {
    val isAcknowledged: Boolean
        get() = acknowledged

    val isOptional: Boolean
        get() = optional

    val isSeen: Boolean
        get() = seen
}
