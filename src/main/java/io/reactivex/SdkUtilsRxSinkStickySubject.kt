package io.reactivex

import androidx.annotation.Keep
import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus2
import io.reactivex.subjects.Subject

/**
 * Rx Subject connected to a sticky SdkUtils event bus sink.
 *
 * @param eventBus where to sink events
 *
 */
@Keep
class SdkUtilsRxSinkStickySubject<T : Any>(eventBus: StickyEventBus2) : SdkUtilsRxSinkSubject<T>(eventBus) {

    /**
     * Runs from the base constructor and from reset; reset takes any EventRegistry, but
     * StickyEventForwarder needs a StickyEventBus2.
     */
    override fun publish(eventBus: EventRegistry) {
        subject.subscribe(StickyEventForwarder(eventBus), ErrorLogger(javaClass))
    }

    @Keep
    companion object {

        /**
         * Build a rx sdkUtils sticky sink for the given sdkUtils EventBus.
         *
         * @param eventBus An SdkUtils sticky event bus instance.
         * @return An instance of this sdkUtils to rx subject.
         */
        @Keep
        @JvmStatic
        fun <B : Any> create(eventBus: StickyEventBus2): Subject<B> {
            return SdkUtilsRxSinkStickySubject<B>(eventBus)
        }
    }
}
