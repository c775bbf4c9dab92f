/*
 * Makes the first occurrence of a phrase in a TextView's text tappable, running a callback without
 * underlining the phrase. LinkSpanHelper.linkify finds the phrase, attaches a ClickableLinkSpan to
 * it, and turns on LinkMovementMethod, which spans need in order to receive clicks.
 */
package app.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ClickableLinkSpan(
    private val listener: () -> Unit
) : ClickableSpan() {

    private val underlined = false

    override fun onClick(widget: View) {
        listener()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Runs after super, which underlines the text and applies the link colour, so the colour
        // stays but the underline is removed.
        ds.isUnderlineText = underlined
    }

    companion object {
        val helper: LinkSpanHelper = LinkSpanHelper()
    }

    class LinkSpanHelper {
        fun linkify(
            textView: TextView,
            clickableText: String,
            listener: () -> Unit
        ) {
            val text = textView.text
            val content = text.toString()
            val span = ClickableLinkSpan(listener)

            // Only the first match is linked. For example, "Accept terms" with "terms" gives start
            // 7 and end 12.
            val startIndexOfLink = content.indexOf(clickableText)
            val endIndexOfLink = startIndexOfLink + clickableText.length
            // When the phrase is missing, the method returns before any span or movement method is
            // set.
            if (startIndexOfLink == -1) return

            when (text) {
                is Spannable -> {
                    text.setSpan(span, startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else -> {
                    // Plain text cannot take spans, so it is copied into a SpannableString and set
                    // back on the view.
                    val spannableString = SpannableString.valueOf(text)
                    spannableString.setSpan(span, startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    textView.text = spannableString
                }
            }
            // Swapping the movement method only when needed keeps an existing LinkMovementMethod
            // in place.
            if (textView.movementMethod !is LinkMovementMethod) {
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}
