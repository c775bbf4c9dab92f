package com.telrofen.welcome_sdk.results

/** What the server read from a payment proof (car purchase or lease receipt). */
class PaymentProofInfoResult(
    val totalAmount: String?,
    val amountPaid: String?,
    val priceForUnit: String?,
    val priceUnits: String?,
    val buyerFirstName: String?,
    val month: String?,
    val carModelYear: String?,
    val carMakeModel: String?,
    val plateId: String?,
    val platesState: String?,
    val stockId: String?,
    val paymentType: String?,
    val vehicleVin: String?,
) : BaseResult(ResultCode.SUCCESS)
