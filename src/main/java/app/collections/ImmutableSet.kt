/*
 * Marker for read-only sets, covariant in element type, adding no members.
 */
package app.collections

interface ImmutableSet<out E> : Set<E>,
    ImmutableCollection<E>
