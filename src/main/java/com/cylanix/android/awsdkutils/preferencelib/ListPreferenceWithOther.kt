/*
 * Reads three optional string attributes once, during construction, into a custom key, an other
 * value and an other label. Each has its own fallback: the key derives from the preference key,
 * the value defaults to empty and the label to "Other".
 */
package com.cylanix.android.awsdkutils.preferencelib

import android.content.Context
import android.util.AttributeSet

import androidx.preference.ListPreference

/**
 * List Preference With Other Option.
 *
 * Reads a custom key, an other value and an other label from its attributes.
 */
class ListPreferenceWithOther : ListPreference {

    private var otherValue: String = ""
    private var otherLabel: String = LABEL_OTHER
    private var customKey: String = ""

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?) {
        val a = context?.obtainStyledAttributes(attrs, R.styleable.ListPreferenceWithOther, 0, 0)

        val aTitle =
            if (a != null && a.hasValue(R.styleable.ListPreferenceWithOther_customKey)) a.getString(R.styleable.ListPreferenceWithOther_customKey) else null
        // Taken from the otherValue attribute; null when that attribute is absent.
        val aLabel =
            if (a != null && a.hasValue(R.styleable.ListPreferenceWithOther_otherValue)) a.getString(R.styleable.ListPreferenceWithOther_otherValue) else null
        // Taken from the otherLabel attribute.
        val aValue =
            if (a != null && a.hasValue(R.styleable.ListPreferenceWithOther_otherLabel)) a.getString(R.styleable.ListPreferenceWithOther_otherLabel) else null

        a?.recycle()

        // A missing or blank attribute falls back to "custom_" plus the preference key, so key
        // "color" gives "custom_color".
        customKey = when {
            !aTitle.isNullOrBlank() -> aTitle
            else -> "custom_${key}"
        }
        // An empty otherValue attribute still replaces the default, whereas an empty label below
        // keeps "Other".
        if (aLabel != null)
            otherValue = aLabel

        if (!aValue.isNullOrEmpty())
            otherLabel = aValue
    }

    companion object {
        private const val LABEL_OTHER = "Other"
    }
}
