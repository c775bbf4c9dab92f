package com.telrofen.welcome_obf

/** A country of the phone-number picker. */
data class PhoneCountry(
    val name: String,
    val code: String,
    val idCode: String,
    val flag: String,
    val areaCallingCode: String,
) {
    val regionCode: String get() = idCode
}
