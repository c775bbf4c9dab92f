package com.cylanix.core.libs.wallet.presenter

/**
 * Message topics exchanged between the wallet web pages and the app,
 * each with the methods it accepts.
 */
internal object PageTopics {
    val NavigationTopic = CapabilityInfo(
        topic = "internal-navigation",
        methods = setOf("post"),
    )

    val CompleteTopic = CapabilityInfo(
        topic = "flow-complete",
        methods = setOf("complete"),
    )

    val TopUpCompleteTopic = CapabilityInfo(
        topic = "topup-complete",
        methods = setOf("topUpComplete"),
    )

    /**
     * These methods must stay in step with the handler keys in PaymentPresenter. A method listed
     * only here reaches the page but is rejected as malformed.
     */
    val PaymentTopic = CapabilityInfo(
        topic = "payment",
        methods = setOf(
            "payment/PAY_WITH_MY_BANK_ACH",
            "payment/INTERCHECKS_ACH",
            "payment/PAYPAL",
            "payment/VENMO",
        ),
        version = 2,
    )

    val AppSchemaTopic = CapabilityInfo(
        topic = "app-schema",
        methods = setOf("getAppSchema"),
    )

    /**
     * Checks whether [topic] is the capability's topic and [method] is one of its methods.
     */
    fun matches(capability: CapabilityInfo, topic: String, method: String): Boolean =
        capability.matchesTopic(topic, method)
}

/**
 * Both topic and method must match exactly, including case.
 */
private fun CapabilityInfo.matchesTopic(topic: String, method: String): Boolean =
    this.topic == topic && methods.contains(method)
