/*
 * Marker subtype of Factory that adds no methods of its own.
 */
package di;

public interface ReusableFactory<T> extends Factory<T> {
}
