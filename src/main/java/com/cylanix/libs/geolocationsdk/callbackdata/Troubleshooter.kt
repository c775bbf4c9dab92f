/*
 * Holds the troubleshooting details of one SDK error; the secondary constructor builds it from a
 * LocationErrorMessage, turning missing fields into defaults and the rule text into a Rule.
 */
package com.cylanix.libs.geolocationsdk.callbackdata

import com.cylanix.libs.geolocationsdk.docs.LocationErrorMessage

/**
 * Values deserialized from a raw SDK message
 */
data class Troubleshooter (
    val title: String = "",
    val message: String,
    val rule: Rule,
    val retry: Boolean,
    val helpLink: String = "",
    val optInLink: String = ""
) {
    /**
     * A null message or link becomes an empty string and a null retry becomes false, so every
     * field is non-null.
     */
    constructor(title: String, errorMessage: LocationErrorMessage): this(
        title = title,
        message = errorMessage.message ?: "",
        rule = Rule.fromString(ruleString = errorMessage.rule),
        retry = (errorMessage.retry == true),
        helpLink = errorMessage.helpLink ?: "",
        optInLink = errorMessage.optInLink ?: ""
    )

    override fun toString(): String =
        "Troubleshooter(title='$title', message='$message', rule='$rule', retry=$retry, " +
            "helpLink='$helpLink', optInLink='$optInLink')"
}
