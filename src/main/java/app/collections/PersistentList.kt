/*
 * Describes a list whose editing operations return a new list instead of changing the receiver.
 * For a batch of edits, builder gives a mutable list whose build call produces the resulting
 * persistent list.
 */
package app.collections

interface PersistentList<E> : ImmutableList<E>, ImmutableCollection<E> {
    
    fun removeAt(index: Int): PersistentList<E>
    
    fun removeWhere(predicate: (E) -> Boolean): PersistentList<E>
    
    fun add(index: Int, element: E): PersistentList<E>
    
    fun add(element: E): PersistentList<E>
    
    fun addAll(elements: Collection<E>): PersistentList<E>
    
    fun builder(): Builder<E>
    
    fun remove(element: E): PersistentList<E>
    
    fun removeAll(elements: Collection<E>): PersistentList<E>
    
    fun set(index: Int, element: E): PersistentList<E>
    
    
    interface Builder<E> : MutableList<E> {
        
        fun build(): PersistentList<E>
    }
}
