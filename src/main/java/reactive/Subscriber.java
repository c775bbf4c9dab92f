/*
 * Callbacks for receiving items, completion, errors and the subscription handle.
 */
package reactive;

public interface Subscriber {
    void onNext(Object next);
    void onComplete();
    void onError(Throwable throwable);
    void onSubscribe(Subscription subscription);
}
