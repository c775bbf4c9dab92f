package com.cylanix.android.awsdkutils.preferencelib

import android.content.Context
import android.text.Html
import android.util.AttributeSet

import androidx.preference.EditTextPreference

/**
 * Preference with Summary
 *
 * Adds ability to set (HTML)Summary & non Clickable feature to [EditTextPreference]
 * [EditTextPreference] that enables html formating for its summary using 'htmlSummary=true' attribute flag.
 * It also provides ability to make the click-bility controllable using 'android:clickable' attribute.
 */
open class EditTextSummaryPreference : EditTextPreference {

    private var htmlSummary: Boolean = false
    private var clickable: Boolean = true
    private var maxLines: Int = Int.MIN_VALUE

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?) {
        // Each attribute is read from its own TypedArray, which is recycled right after its read.
        val clickableArray = context?.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.clickable))
        // A null context leaves the preference clickable.
        clickable = clickableArray?.getBoolean(0, clickable) ?: true
        clickableArray?.recycle()

        val maxLinesArray = context?.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLines))
        // Keeps Int.MIN_VALUE when the attribute is absent or the context is null.
        maxLines = maxLinesArray?.getInt(0, maxLines) ?: maxLines
        maxLinesArray?.recycle()

        val htmlArray = context?.obtainStyledAttributes(attrs, R.styleable.EditTextSummaryPreference, 0, 0)
        htmlSummary = htmlArray?.getBoolean(R.styleable.EditTextSummaryPreference_htmlSummary, htmlSummary) ?: htmlSummary
        htmlArray?.recycle()
    }

    /**
     * Provide HTML edition for [androidx.preference.Preference.getSummary]
     */
    override fun getSummary(): CharSequence? {
        val summary: CharSequence = super.getSummary() ?: ""

        // An empty or blank summary is returned as-is, without HTML parsing.
        if (summary.isBlank()) {
            return summary
        }

        return if (htmlSummary) {
            // With htmlSummary set, the summary must be a String; any other CharSequence type
            // throws ClassCastException.
            Html.fromHtml(summary as String)
        } else {
            summary
        }
    }

    /**
     * Provide clicking toggle in preference list.
     */
    override fun onClick() {
        // With android:clickable false, the click is dropped and the edit dialog never opens.
        if (clickable) {
            super.onClick()
        }
    }
}
