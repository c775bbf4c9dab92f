package event

/**
 * The `EventFactory` object produces instances of `Event` with a trailing lambda
 * function that enables you to supply properties to the created instance of `Event`.
 *
 * The following example creates an `Event` with values for four properties:
 *
 * ```
 * val event = EventFactory.create {
 *      name = "sb.vegasone.load"
 *      data = "{customData: {}}"
 *      logLevel = LogLevel.INFO
 *      vendorTag = "AMPLITUDE"
 *   }
 * ```
 *
 * Instantiating multiple `Event` objects as needed is a valid approach,
 * especially when the data of each property varies between the `Event` instances,
 * there will likely be some common/repeated property values between events.
 * This approach may not be ideal for large numbers of properties, in such scenarios
 * it's best to create a function to reduce the amount of boilerplate code at call sites.
 */
object EventFactory {

   fun create(initializer: Event.Builder.() -> Unit): Event {
        return Event.Builder().apply {
            initializer()
        }.build()
    }
}
