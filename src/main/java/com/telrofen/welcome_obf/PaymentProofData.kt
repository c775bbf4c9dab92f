package com.telrofen.welcome_obf

import org.json.JSONObject

/** The payment-proof fields of omni/get/payment-proof-info; a missing field reads as null. */
class PaymentProofData(private val json: JSONObject) {
    private fun field(name: String): String? = if (json.isNull(name)) null else json.optString(name)

    fun totalAmount(): String? = field("totalAmount")
    fun amountPaid(): String? = field("amountPaid")
    fun priceForUnit(): String? = field("priceForUnit")
    fun priceUnits(): String? = field("priceUnits")
    fun month(): String? = field("month")
    fun carMakeModel(): String? = field("carMakeModel")
    fun plateId(): String? = field("plateId")
    fun platesState(): String? = field("platesState")
    fun stockId(): String? = field("stockId")
    fun paymentType(): String? = field("paymentType")
    fun vehicleVin(): String? = field("vehicleVin")

    companion object {
        @JvmStatic
        fun parse(body: String): PaymentProofData = PaymentProofData(JSONObject(body))

        /**
         * The dispatcher PaymentProofInfoMapper calls with the data in args[0]; it selects by its
         * two constants (their sum): 2 reads the buyer's first name, 1 the car's model year.
         */
        @JvmStatic
        fun dispatch(first: Int, args: Array<Any?>, keyA: Int, second: Int, keyB: Int, keyC: Int, keyD: Int): Any? {
            val data = args[0] as PaymentProofData
            return when (first + second) {
                2 -> data.field("buyerFirstName")
                1 -> data.field("carModelYear")
                else -> throw IllegalArgumentException("No PaymentProofData field for selector " + (first + second))
            }
        }
    }
}
