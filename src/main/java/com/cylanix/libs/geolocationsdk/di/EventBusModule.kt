/*
 * Builds one layered event bus at construction and hands that same object out through three
 * providers, each typed as a different bus interface. The init block makes sure the thread has a
 * Looper and creates one scheduled executor. It then wraps the layers from the inside out: core,
 * sticky, background posting, scheduled and null-checking. The executor and one error handler are
 * shared among the layers.
 */
package com.cylanix.libs.geolocationsdk.di

import android.os.Looper
import app.log.Logger2
import com.cylanix.android.awsdkutils.arch.bus.DefaultEventBusFactory
import com.cylanix.android.awsdkutils.arch.bus.DispatchPostsToBackground
import com.cylanix.android.awsdkutils.arch.bus.EventBusDispatchers
import com.cylanix.android.awsdkutils.eventbus.CoreEventBus
import com.cylanix.android.awsdkutils.eventbus.ErrorHandler
import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.android.awsdkutils.eventbus.Log2
import com.cylanix.android.awsdkutils.eventbus.NullCheckingEventBus
import com.cylanix.android.awsdkutils.eventbus.ScheduledEventBus
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus2
import com.cylanix.android.awsdkutils.eventbus.TimedEventBus
import java.util.concurrent.ScheduledThreadPoolExecutor

class EventBusModule {

  val eventBus: TimedEventBus

  init {
    // The bus needs a Looper on the constructing thread
    if (Looper.myLooper() == null) {
      // Looper.prepare throws if the thread already has a Looper, so it runs only when myLooper
      // returns null.
      Looper.prepare()
    }

    val executor = ScheduledThreadPoolExecutor(4)
    val dispatchers = EventBusDispatchers(executor)
    // Logs each consumed exception with its cause at debug level, then reports it through Logger2.
    val errorHandler = object : ErrorHandler {
      override fun handle(e: Exception) {
        Log2.debug("BUS", "Consumed exception $e ${e.cause}")
        Logger2.logError(e)
      }
    }

    val coreBus = CoreEventBus(
      dispatchers,
      errorHandler
    )

    val stickyBus = StickyEventBus(
      coreBus,
      dispatchers,
      errorHandler
    )

    // Posts are dispatched to a background thread
    val backgroundBus = DispatchPostsToBackground(
      stickyBus,
      executor
    )

    val eventBusLEGACY = ScheduledEventBus(
      backgroundBus,
      executor,
      DefaultEventBusFactory()
    )

    eventBus = NullCheckingEventBus(eventBusLEGACY, errorHandler)
  }

  /**
   * All three providers return the same eventBus, so any code that reaches the bus through one of
   * these views shares one bus.
   */
  @SdkScope
  fun provideEventBus(): EventRegistry {
    return eventBus
  }

  @SdkScope
  fun provideFutureEventBus(): TimedEventBus {
    return eventBus
  }

  @SdkScope
  fun providesStickyEventBus(): StickyEventBus2 {
    return eventBus
  }

}
