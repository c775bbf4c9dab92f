package io.reactivex

import androidx.annotation.Keep
import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Rx Subject connected to a SdkUtils event bus sink.
 *
 * @param eventBus where to sink events
 *
 */
@Keep
open class SdkUtilsRxSinkSubject<T : Any>(eventBus: EventRegistry) : Subject<T>() {

    /**
     * Replaced by reset; every delegating method reads the current instance, so state such as
     * hasComplete starts fresh after a reset.
     */
    protected var subject: Subject<T> = BehaviorSubject.create()

    init {
        // Runs during base construction, so an overriding publish may only use fields of this
        // class, not subclass fields.
        publish(eventBus)
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun getThrowable(): Throwable? {
        return subject.throwable
    }

    override fun hasComplete(): Boolean {
        return subject.hasComplete()
    }

    override fun hasObservers(): Boolean {
        return subject.hasObservers()
    }

    override fun hasThrowable(): Boolean {
        return subject.hasThrowable()
    }

    /**
     * Follows the current subject, so the hash changes after reset; don't keep instances in
     * hash-based collections across a reset.
     */
    override fun hashCode(): Int {
        return subject.hashCode()
    }

    override fun onComplete() {
        subject.onComplete()
    }

    override fun onError(e: Throwable) {
        subject.onError(e)
    }

    override fun onNext(t: T) {
        subject.onNext(t)
    }

    override fun onSubscribe(d: Disposable) {
        subject.onSubscribe(d)
    }

    protected open fun publish(eventBus: EventRegistry) {
        subject.subscribe(EventBusForwarder(eventBus), ErrorLogger(javaClass))
    }

    /**
     * Observers already subscribed stay on the old subject and get nothing further; only the new
     * subject has a forwarder.
     */
    fun reset(eventBus: EventRegistry) {
        subject = BehaviorSubject.create()
        publish(eventBus)
    }

    override fun subscribeActual(observer: Observer<in T>?) {
        subject.subscribeActual(observer)
    }

    @Keep
    companion object {

        /**
         * Build a rx sdkUtils sink for the given sdkUtils EventBus.
         *
         * @param eventBus An SdkUtils event bus instance.
         * @return An instance of this sdkUtils to rx subject.
         */
        @Keep
        @JvmStatic
        fun <B : Any> create(eventBus: EventRegistry): Subject<B> {
            return SdkUtilsRxSinkSubject<B>(eventBus)
        }
    }
}
