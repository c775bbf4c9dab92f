/*
 * Checks an EditText's text for presence, or for presence plus a full match against Android's
 * email address pattern.
 */
package com.telrofen.welcome_obf

import android.util.Patterns
import android.widget.EditText

object EmailValidator {
    fun isValidEmail(editText: EditText): Boolean {
        return editText.text.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(
            editText.text
        ).matches()
    }

    fun hasText(editText: EditText): Boolean {
        return editText.text.isNotEmpty()
    }
}
