/*
 * Read-only map whose builder allows mutable edits, turned back by build.
 */
package app.collections

interface PersistentMap<K, V> : Map<K, V> {
    
    fun builder(): Builder<K, V>
    
    
    interface Builder<K, V> : MutableMap<K, V> {
        
        fun build(): PersistentMap<K, V>
    }
}
