/*
 * Builds a PaymentProofInfoResult from PaymentProofData, copying most fields through accessors and
 * reading buyerFirstName and carModelYear through PaymentProofData.dispatch.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.results.PaymentProofInfoResult

internal object PaymentProofInfoMapper {

    @JvmStatic
    fun toPaymentProofInfo(proofData: PaymentProofData) = PaymentProofInfoResult(
        totalAmount = proofData.totalAmount(),
        amountPaid = proofData.amountPaid(),
        priceForUnit = proofData.priceForUnit(),
        priceUnits = proofData.priceUnits(),
        // Read through PaymentProofData's dispatcher; the first two keys are taken before the call
        buyerFirstName = run {
            val args = arrayOf<Any?>(proofData)
            // Source.value() runs four times in order: firstKey, secondKey, then the third and
            // last arguments as Kotlin evaluates them left to right; reordering changes which
            // value lands where if calls differ.
            val firstKey = DispatchKeys.Source.value()
            val secondKey = DispatchKeys.Source.value()
            // The cast is to a nullable String, so null passes through and any non-String result
            // throws ClassCastException.
            PaymentProofData.dispatch(
                900770774, args, DispatchKeys.Source.value(), -900770772,
                firstKey, secondKey, DispatchKeys.Source.value(),
            ) as String?
        },
        month = proofData.month(),
        carModelYear = run {
            val args = arrayOf<Any?>(proofData)
            val firstKey = DispatchKeys.Source.value()
            val secondKey = DispatchKeys.Source.value()
            // Same pattern as buyerFirstName, with its own pair of integer constants.
            PaymentProofData.dispatch(
                -1604611518, args, DispatchKeys.Source.value(), 1604611519,
                firstKey, secondKey, DispatchKeys.Source.value(),
            ) as String?
        },
        carMakeModel = proofData.carMakeModel(),
        plateId = proofData.plateId(),
        platesState = proofData.platesState(),
        stockId = proofData.stockId(),
        paymentType = proofData.paymentType(),
        vehicleVin = proofData.vehicleVin(),
    )
}
