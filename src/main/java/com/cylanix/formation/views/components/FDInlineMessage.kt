/*
 * Card that shows an optional icon and a text line built from an optional title and a message,
 * with card, text and icon colours taken from styled attributes. Each public property redraws its
 * part through updateIcon or updateText as soon as it is set. init reads every attribute and then
 * runs both updates again with the final values, because each setter ran while later attributes
 * were still unread.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.ui.binding.IconTextCardBinding
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds

class FDInlineMessage(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(ContextThemeWrapper(context, StyleIds.themeInlineMessage), attrs, defStyleAttr) {

    private var cardColorRes: Int = 0
    private var textColorRes: Int = 0
    private var iconColorRes: Int = 0
    private var defaultIconRes: Int = 0

    /**
     * 0 means no custom icon, so the default icon is shown; while showIcon is false the value is
     * stored and the icon stays hidden.
     */
    var customIcon: Int = 0
        set(value) {
            field = value
            if (showIcon) updateIcon(if (value != 0) value else defaultIconRes, iconColorRes)
        }

    var title: String? = null
        set(value) {
            field = value
            updateText(field, message)
        }

    var showIcon: Boolean = true
        set(value) {
            field = value
            when {
                value -> updateIcon(if (customIcon != 0) customIcon else defaultIconRes, iconColorRes)
                else -> updateIcon(null, iconColorRes)
            }
        }

    var message: String = ""
        set(value) {
            field = value
            updateText(title, value)
        }

    private val binding: IconTextCardBinding

    constructor(context: Context, attrs: AttributeSet?) :
            this(ContextThemeWrapper(context, StyleIds.themeInlineMessage), attrs, 0)

    init {
        // Inflation must come first, because the property setters called while reading the
        // attributes below all write into binding.
        binding = IconTextCardBinding.inflate(LayoutInflater.from(context), this, true)

        context.obtainStyledAttributes(attrs, StyleableIds.fdInlineMessage).apply {
            try {
                cardColorRes = getResourceId(StyleableIds.fdInlineMessageCardColor, 0)
                textColorRes = getResourceId(StyleableIds.fdInlineMessageTextColor, 0)
                defaultIconRes = getResourceId(StyleableIds.fdInlineMessageDefaultIcon, 0)
                iconColorRes = getResourceId(StyleableIds.fdInlineMessageIconColor, 0)
                // showIcon is set before customIcon is read, so this call can briefly show the
                // default icon until the customIcon setter right after replaces it.
                showIcon = getBoolean(StyleableIds.fdInlineMessageShowIcon, true)
                customIcon = getResourceId(StyleableIds.fdInlineMessageCustomIcon, 0)
                // title's setter runs while message is still empty, so the text is drawn again
                // once message is read and once more at the end of init.
                title = getString(StyleableIds.fdInlineMessageTitle)
                message = getString(StyleableIds.fdInlineMessageMessage) ?: ""

            } finally {
                recycle()
            }
        }

        // The card colour is applied only here, from the resource id read above.
        binding.root.setCardBackgroundColor(ContextCompat.getColor(context, cardColorRes))
        updateText(title, message)
        // null hides the icon; otherwise a non-zero customIcon wins over defaultIconRes.
        updateIcon((if (!showIcon) null else if (customIcon != 0) customIcon else defaultIconRes), iconColorRes)
    }

    /**
     * A null icon hides the view and leaves its tint alone; otherwise the tint is applied before
     * the image is set.
     */
    private fun updateIcon(@DrawableRes icon: Int?, @ColorRes iconColor: Int) {
        if (icon == null) {
            binding.iconView.visibility = View.GONE
        } else {
            setIconTint(iconColor)
            binding.iconView.setImageResource(icon)
            binding.iconView.visibility = View.VISIBLE
        }
    }

    private fun updateText(title: String?, message: String) {
        if (title == null) {
            binding.textView.text = message
            binding.textView.setTextColor(ContextCompat.getColor(context, textColorRes))
        } else {
            // Title and message are joined by one space: title "Note" and message "Saved" give
            // "Note Saved", with the title appearance on characters 0 to 3 and the text colour
            // over all 10.
            val fullText = "$title $message"
            val spannable: Spannable = SpannableString(fullText)
            spannable.setSpan(
                TextAppearanceSpan(context, StyleIds.inlineMessageTitleAppearance),
                0, title.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, textColorRes)),
                0, fullText.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            binding.textView.text = spannable
        }
    }

    private fun setIconTint(iconColor: Int) {
        binding.iconView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, iconColor))
    }

}
