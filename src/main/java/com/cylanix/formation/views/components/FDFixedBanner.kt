/*
 * Shows a card banner with an optional icon, a single rich-text block built from title, message
 * and link text, and an optional action shown either as a tinted icon or as coloured text. Each of
 * the four text properties rebuilds the whole SpannableString through applyText whenever it is
 * set, so they can be assigned in any order. The init block reads the styled attributes and
 * applies icon and text through those same setters. It then colours the card, picks the action
 * form, registers a one-time layout check that centres single-line text, and wires the link click
 * when a URL is given. Subclasses reach the binding and actionText directly.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.IconCardBinding
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds

/**
 * A responsive and adaptive custom notification banner.
 */
open class FDFixedBanner(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : RelativeLayout(
    ContextThemeWrapper(context, StyleIds.fixedBannerTheme), attrs, defStyle
) {

    constructor(context: Context, attrs: AttributeSet?) : this(
        ContextThemeWrapper(context, StyleIds.fixedBannerTheme), attrs, 0
    )

    protected val binding = IconCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These are colour and drawable resource ids resolved with ContextCompat when they are used,
     * so each must be read before the setter that uses it runs in init.
     */
    private var cardColorRes = 0
    private var textColorRes = 0
    private var actionColorRes = 0
    private var iconTintRes = 0
    private var defaultIconRes = 0
    private var customIconRes = 0
    private var actionIconRes = 0
    private var linkUrl: String? = null
    protected var actionText: String? = null

    /**
     * Icon to show or not show.
     */
    var showIcon: Boolean = true
        set(value) {
            // Hiding passes null to applyIcon; showing uses the custom icon, or the default icon
            // when customIcon is 0.
            field = value
            if (value) {
                applyIcon(if (customIcon == 0) defaultIconRes else customIcon, iconTintRes)
            } else {
                applyIcon(null, iconTintRes)
            }
        }

    /**
     * Optional custom icon to show.
     */
    var customIcon: Int
        get() = customIconRes
        set(value) {
            // Stored even while the icon is hidden, so turning showIcon back on picks it up.
            customIconRes = value
            if (showIcon) {
                applyIcon(if (customIconRes == 0) defaultIconRes else customIconRes, iconTintRes)
            }
        }

    /**
     * Optional title text.
     */
    var title: String? = null
        set(value) {
            // Each text setter stores its value, then rebuilds the full text from all four current
            // values.
            field = value
            applyText(title, message, linkText, singleLine)
        }

    /**
     * Main message text.
     */
    var message: String = ""
        set(value) {
            field = value
            applyText(title, message, linkText, singleLine)
        }

    /**
     * Optional link text appended to the end of the message.
     */
    var linkText: String? = null
        set(value) {
            field = value
            applyText(title, message, linkText, singleLine)
        }

    /**
     * Whether title, message and link text are separated by spaces instead of line breaks.
     */
    var singleLine: Boolean = false
        set(value) {
            field = value
            applyText(title, message, linkText, singleLine)
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.fixedBanner)
        try {
            // Colours are read first because the setters below draw with them: applyText uses
            // textColorRes and actionColorRes, and applyIcon uses iconTintRes.
            cardColorRes = typedArray.getResourceId(StyleableIds.fixedBannerCardColor, 0)
            textColorRes = typedArray.getResourceId(StyleableIds.fixedBannerTextColor, 0)
            iconTintRes = typedArray.getResourceId(StyleableIds.fixedBannerIconTint, 0)
            actionColorRes = typedArray.getResourceId(StyleableIds.fixedBannerActionColor, 0)

            // defaultIconRes must be set before showIcon, whose setter shows the default icon
            // while customIcon is still 0. The customIcon assignment then swaps in a custom icon
            // if one is given.
            defaultIconRes = typedArray.getResourceId(StyleableIds.fixedBannerDefaultIcon, 0)
            showIcon = typedArray.getBoolean(StyleableIds.fixedBannerShowIcon, true)
            customIcon = typedArray.getResourceId(StyleableIds.fixedBannerCustomIcon, 0)
            actionIconRes = typedArray.getResourceId(StyleableIds.fixedBannerActionIcon, 0)
            actionText = typedArray.getString(StyleableIds.fixedBannerActionText)
            title = typedArray.getString(StyleableIds.fixedBannerTitle)
            // orEmpty keeps message non-null when the attribute is missing.
            message = typedArray.getString(StyleableIds.fixedBannerMessage).orEmpty()
            linkText = typedArray.getString(StyleableIds.fixedBannerLinkText)
            linkUrl = typedArray.getString(StyleableIds.fixedBannerLinkUrl)
            // singleLine comes last, so the final applyText call in init uses the separator it
            // selects.
            singleLine = typedArray.getBoolean(StyleableIds.fixedBannerSingleLine, false)
        } finally {
            typedArray.recycle()
        }

        binding.root.setCardBackgroundColor(ContextCompat.getColor(context, cardColorRes))

        // The action icon takes priority: when both an icon and text are given, only the icon is
        // shown and actionText is not used here.
        if (actionIconRes != 0) {
            setActionIconButton(actionIconRes)
        } else {
            actionText?.let(::setActionTextButton)
        }

        observeLineCount()
        // The link click is attached only when a URL attribute was given.
        linkUrl?.run { setUpLinkClick() }
    }

    /**
     * Binds onclick logic to open the [linkUrl] to the container of the [message] text
     */
    private fun setUpLinkClick() {
        binding.contentLayout.setOnClickListener {
            // linkUrl is parsed at tap time and opened with an ACTION_VIEW intent.
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(linkUrl)
                context.startActivity(this)
            }
        }
    }

    /**
     * To observer the line count of the text if its single line or multi line.
     */
    private fun observeLineCount() {
        // The listener removes itself after its first call, so single-line centring is decided
        // once, from the text laid out at that moment. Later text changes don't repeat the check.
        binding.descriptionView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Text on one line gets vertical centring and loses the text container padding;
                // multi-line text keeps the layout's defaults.
                if (binding.descriptionView.lineCount == 1) {
                    binding.contentLayout.gravity = Gravity.CENTER_VERTICAL
                    binding.textContainer.gravity = Gravity.CENTER
                    binding.textContainer.setPadding(0, 0, 0, 0)
                }

                /*remove listener after observing*/
                binding.descriptionView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

    }

    /**
     * Application level  icon
     * @param icon int icon to applied
     * @param iconColor int icon color
     */
    private fun applyIcon(icon: Int?, @ColorRes iconColor: Int) {
        // A null icon hides the icon view; a resource id shows it, tinted first.
        if (null == icon) {
            binding.secondaryIconView.isVisible = false
            return
        }

        binding.secondaryIconView.isVisible = true
        setIconTint(iconColor)
        binding.secondaryIconView.setImageResource(icon)
    }

    private fun applyText(
        title: String?,
        message: String,
        linkText: String?,
        singleLine: Boolean
    ) {
        // Example: title "Hi", message "Body", link "More" and singleLine false give
        // "Hi\nBody\nMore", 12 characters. The title style covers 0 to 2, the link style and
        // action colour cover 8 to 12, and the text colour covers 0 to 8.
        val separator = if (singleLine) " " else "\n"
        val formedMessage = buildString {
            // This is a null check, not an emptiness check, so an empty title still adds a
            // separator.
            if (null != title) {
                append(title)
                append(separator)
            }

            append(message)

            if (null != linkText) {
                append(separator)
                append(linkText)
            }
        }
        val richText = SpannableString(formedMessage)

        title?.let {
            richText.setSpan(
                TextAppearanceSpan(context, StyleIds.bannerTitleAppearance),
                0,
                title.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        linkText?.let {
            // The link always sits at the end, so its range is counted back from the full length.
            richText.setSpan(
                TextAppearanceSpan(context, StyleIds.bannerLinkAppearance),
                formedMessage.length - linkText.length,
                formedMessage.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            richText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, actionColorRes)),
                formedMessage.length - linkText.length,
                formedMessage.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // Covers the title and message up to where the link starts, so the link keeps its action
        // colour.
        richText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, textColorRes)),
            0,
            formedMessage.length - (linkText?.length ?: 0),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        binding.descriptionView.text = richText
    }

    /**
     * Tinting with actionColorRes makes the icon match the link colour, and the text action view
     * is hidden so only one form shows.
     */
    private fun setActionIconButton(icon: Int) {
        binding.iconView.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, actionColorRes))
        binding.iconView.setImageResource(icon)
        binding.iconView.isVisible = true
        binding.titleView.isVisible = false
        binding.textContainer.isVisible = true
    }

    private fun setActionTextButton(text: String) {
        binding.titleView.setTextColor(ContextCompat.getColor(context, actionColorRes))
        binding.titleView.text = text
        binding.iconView.isVisible = false
        binding.titleView.isVisible = true
        binding.textContainer.isVisible = true
        // Only the text form sets a content description; the icon form leaves it as it was.
        actionContentDescription = text
    }

    /**
     * Sets Icon tint color
     * @param iconColor int icon color
     */
    private fun setIconTint(iconColor: Int) {
        binding.secondaryIconView.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, iconColor))
    }

    /**
     * Exposed Open API for setting onClick Callback
     */
    fun setAction(action: () -> Unit) {
        // The listener goes on textContainer, the area that holds whichever action form was shown.
        binding.textContainer.setOnClickListener { action.invoke() }
    }

    /**
     * Get or set the contentDescription of the action view
     */
    var actionContentDescription : CharSequence?
        get() = binding.textContainer.contentDescription
        set(description) {
            binding.textContainer.contentDescription = description
        }
}
