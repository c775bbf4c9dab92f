/*
 * Marker for read-only collections, covariant in element type, adding no members.
 */
package app.collections

interface ImmutableCollection<out E> : Collection<E>
