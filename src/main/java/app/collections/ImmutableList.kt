/*
 * Defines a read-only list whose default subList returns a lightweight view over the source
 * instead of a copy. The view keeps only start and end offsets, checks them when built, and shifts
 * every read by the start offset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections

import kotlinx.collections.immutable.internal.ListImplementation

interface ImmutableList<out E> : List<E>,
    ImmutableCollection<E> {
    
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
        SubList(this, fromIndex, toIndex)
    
    @Suppress("kotlin:S6529")
    private class SubList<out E>(
        private val source: ImmutableList<E>,
        private val fromIndex: Int,
        private val toIndex: Int,
    ) : AbstractList<E>(), ImmutableList<E> {
        override val size: Int
        
        init {
            // Validates the range against the source size
            ListImplementation.checkRangeIndexes(fromIndex, toIndex, source.size)
            size = toIndex - fromIndex
        }
        
        override fun get(index: Int): E {
            // Validates the index against this view's size
            ListImplementation.checkElementIndex(index, size)
            return source[fromIndex + index]
        }
        
        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            ListImplementation.checkRangeIndexes(fromIndex, toIndex, size)
            // Offsets are rebased on the original source, so slicing 1 until 3 of a view over 2
            // until 5 yields source range 3 until 5 rather than a view nested inside a view.
            return SubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
    }
}
