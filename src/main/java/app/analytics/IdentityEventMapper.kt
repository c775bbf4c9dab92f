/*
 * Passes every event through unchanged; all instances are equal and share hash code zero, which
 * keeps equality and hashing consistent.
 */
package app.analytics

class IdentityEventMapper : Transformer {
    /** @inheritdoc */
    override fun apply(event: Any): Any? {
        return event
    }

    override fun equals(other: Any?): Boolean {
        return other is IdentityEventMapper
    }

    /** @inheritdoc */
    @Suppress("MagicNumber")
    override fun hashCode(): Int {
        return 0
    }
}
