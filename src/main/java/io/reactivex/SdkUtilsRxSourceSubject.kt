package io.reactivex

import androidx.annotation.Keep
import com.cylanix.android.awsdkutils.eventbus.ClassKey
import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.android.awsdkutils.eventbus.Subscribe
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Rx Subject exposing a single shared subject, used for exposing a single class type.
 *
 * @param <T> the event type
 */
@Keep
class SdkUtilsRxSourceSubject<T : Any>(eventBus: EventRegistry, clazz: Class<T>) : ClassKey(clazz) {

    private var subject: Subject<T> = BehaviorSubject.create()

    init {
        // The subject field is already set here, so events the bus delivers to on during
        // registration are kept.
        eventBus.register(this)
        // A standing observer logs any error together with the event class name.
        subject.doOnError(ErrorLogger(clazz)).subscribe({ }, { })
    }

    private fun onNext(t: T) {
        subject.onNext(t)
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * Latest event delivered by the bus; the BehaviorSubject holds no value before the first one
     * arrives.
     */
    fun getValue(): T {
        return (subject as BehaviorSubject<T>).value as T
    }

    override fun hashCode(): Int {
        return subject.hashCode()
    }

    @Subscribe
    fun on(event: T) {
        onNext(event)
    }

    fun subject(): Subject<T> {
        return subject
    }

    @Keep
    companion object {

        /**
         * Build a rx source subject for events of type B from the given sdkUtils EventBus.
         *
         * @param eventBus An SdkUtils event bus instance.
         * @return An instance of this sdkUtils to rx source subject.
         */
        @Keep
        @JvmStatic
        inline fun <reified B : Any> create(eventBus: EventRegistry): Subject<B> {
            // Callers get only the subject, not the wrapper that receives bus events.
            return SdkUtilsRxSourceSubject(eventBus, B::class.java).subject()
        }
    }
}
