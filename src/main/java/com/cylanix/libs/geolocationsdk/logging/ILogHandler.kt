package com.cylanix.libs.geolocationsdk.logging

/**
 * Sends log events with the attributes of the given providers to the consumer's callback.
 */
interface ILogHandler {
    fun log(eventName: String, logLevel: LogLevel, attributeProviders: List<IAttributeProvider?>?)

    fun log(event: ILogEvent, vararg attributeProviders: IAttributeProvider?) =
        log(event.eventName, event.logLevel, attributeProviders.toList())
}
