/*
 * A single-method callback that takes one BaseResult and can be given as a Kotlin lambda.
 */
package consumers

import com.telrofen.welcome_sdk.results.BaseResult

/** Receives module results. */
fun interface ResultConsumer {
    fun accept(result: BaseResult)
}
