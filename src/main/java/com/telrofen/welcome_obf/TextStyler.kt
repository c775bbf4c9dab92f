/*
 * Styles a TextView from resource ids, either as underlined text or with a resolved color.
 */
package com.telrofen.welcome_obf

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

object TextStyler {
    @JvmStatic
    fun underlineText(textView: TextView, textResId: Int) {
        val ss = SpannableString(textView.context.getString(textResId))
        // The span covers the whole string, from index 0 to its length.
        ss.setSpan(UnderlineSpan(), 0, ss.length, 0)
        textView.text = ss
    }

    @JvmStatic
    fun setTextColorRes(textView: TextView, colorResId: Int) {
        textView.setTextColor(ContextCompat.getColor(textView.context, colorResId))
    }
}
