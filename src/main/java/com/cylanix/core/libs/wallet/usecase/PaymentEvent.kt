/*
 * Models the two outcomes a payment provider reports to the authorisation flow.
 */
package com.cylanix.core.libs.wallet.usecase

import com.cylanix.core.libs.wallet.utils.ErrorStatus

sealed class PaymentEvent {
    data class Success(val data: Map<String, Any>) : PaymentEvent()
    data class Error(val status: ErrorStatus, val message: String) : PaymentEvent()
}
