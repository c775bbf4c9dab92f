/*
 * Registers a subscriber to receive a stream of items.
 */
package reactive;

public interface Publisher {
    void subscribe(Subscriber subscriber);
}
