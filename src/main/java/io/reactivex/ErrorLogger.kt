/*
 * Acts as an Rx error consumer: accept passes each Throwable to logError, which logs it tagged
 * with the simple name of the given class.
 */
package io.reactivex

import io.reactivex.functions.Consumer
import app.log.Logger2

/**
 * rx error handler.
 *
 */
class ErrorLogger(private val clazz: Class<*>) : Consumer<Throwable> {

    fun logError(t: Throwable) {
        // A null message is concatenated as the text null.
        Logger2.sink.log("RxSourceSubject onError received",
                "class: " + clazz.simpleName + ", message: " + t.message)
    }

    override fun accept(value: Throwable) {
        logError(value)
    }
}
