package com.cylanix.libs.prirovo.ui.extensions

import android.text.Spannable
import android.text.style.URLSpan
import android.widget.TextView

/**
 * Removes underlines from URL spans in a [TextView].
 *
 * This extension function iterates through all [URLSpan]s in the [TextView]'s text.
 * For each span found, it removes the original span and replaces it with a new
 * [URLSpanNoUnderline] with the same URL.
 *
 * After processing, the [TextView]'s text is updated with the modified spannable string.
 */
internal fun TextView.stripUrlUnderlines() {
    // Copies the text into a Spannable so spans can be changed even when the current text is
    // plain.
    val spannable = Spannable.Factory.getInstance().newSpannable(text)
    for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
        // Both positions are read before removeSpan, because afterwards the span no longer has a
        // position.
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(
            URLSpanNoUnderline(span.url),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Reassigned so the TextView shows the replaced spans.
    text = spannable
}
