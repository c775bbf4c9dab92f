package com.telrofen.welcome_sdk.ui.dynamic_forms

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Shows the typed phone number formatted as the phone library formats it while typing for
 * [regionCode] (the SIM's country); the value itself stays as typed.
 */
class PhoneNumberVisualTransformation(
    private val regionCode: String,
    private val phoneUtil: PhoneNumberUtil,
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val formatter = phoneUtil.getAsYouTypeFormatter(regionCode)
        var formatted = ""
        text.text.forEach { char -> formatted = formatter.inputDigit(char) }
        if (text.text.isEmpty()) formatted = ""
        return TransformedText(AnnotatedString(formatted), DigitOffsetMapping(text.text, formatted))
    }

    /** Maps cursor positions by counting the digits (and '+') before them in both texts. */
    private class DigitOffsetMapping(private val original: String, private val formatted: String) : OffsetMapping {
        private fun isKept(c: Char) = c.isDigit() || c == '+'

        override fun originalToTransformed(offset: Int): Int {
            val kept = original.take(offset).count(::isKept)
            if (kept == 0) return 0
            var seen = 0
            formatted.forEachIndexed { index, c ->
                if (isKept(c)) seen++
                if (seen == kept) return index + 1
            }
            return formatted.length
        }

        override fun transformedToOriginal(offset: Int): Int {
            val kept = formatted.take(offset).count(::isKept)
            if (kept == 0) return 0
            var seen = 0
            original.forEachIndexed { index, c ->
                if (isKept(c)) seen++
                if (seen == kept) return index + 1
            }
            return original.length
        }
    }
}
