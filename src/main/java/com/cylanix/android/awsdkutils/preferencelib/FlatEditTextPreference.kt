package com.cylanix.android.awsdkutils.preferencelib

import android.content.Context
import android.util.AttributeSet

import androidx.preference.EditTextPreference

/**
 * Edit text preference with a flat style.
 *
 * Its summary shows the current text and clicks are ignored.
 */
@Suppress("RedundantVisibilityModifier")
public class FlatEditTextPreference : EditTextPreference {

    private var hint: CharSequence? = ""

    /**
     * Both constructors apply flat_edit_text_preference_style as the default style resource.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
        R.style.flat_edit_text_preference_style
    ) {
        // Stores an empty string when nothing was persisted, so text starts non-null.
        text = text ?: ""  /** initialize field */
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs,
        0,
        R.style.flat_edit_text_preference_style
    ) {
        text = text ?: ""  /** initialize field */
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?) {
        val array = context?.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        // Without an android:hint attribute, the hint falls back to the preference title.
        hint = array?.getString(0) ?: title
        array?.recycle()
    }

    /**
     * Get summary from [EditTextPreference.getText]
     */
    override fun getSummary(): CharSequence? = text ?: ""

    /**
     * No-op: clicks are ignored.
     */
    override fun onClick() {
    }
}
