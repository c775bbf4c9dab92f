/*
 * Joins two tags side by side into one pill. Each tag gets its own copy of the tag background
 * drawable with only its outer corners rounded, the same padding, and optional text, text color,
 * fill and icon. Every setting is read once from XML attributes in the constructor, which then
 * applies backgrounds, padding, text content and icons in that order. The left tag has its own
 * stroke color, while the right tag uses its fill color for its stroke.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.resources.ids.DimenIds
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.resources.ids.StyleableIds
import app.ui.binding.SplitTagBinding
import androidx.appcompat.content.res.AppCompatResources
import dimens.DensityUtils

/**
 * A composite component that renders two FDTag children joined together.
 * The left tag has rounded-left, sharp-right corners; the right tag has
 * sharp-left, rounded-right corners.
 */
class FDSplitTag : LinearLayout {

    /**
     * Inflated into this layout itself; leftTag and rightTag are its two children.
     */
    private val binding: SplitTagBinding
    private val leftTag: FDTag
    private val rightTag: FDTag

    // Tag text
    private val leftText: String
    private val rightText: String
    private val leftIconRes: Int
    private val rightIconRes: Int

    /**
     * When true, uses compact tag padding.
     */
    private val compact: Boolean

    /**
     * Colors applied to the left tag.
     */
    private val leftTextColor: Int

    /**
     * Colors applied to the right tag.
     */
    private val rightTextColor: Int

    /**
     * Fill color for the left tag.
     */
    private val leftFillColor: Int

    /**
     * Stroke color for the left tag.
     */
    private val leftStrokeColor: Int

    /**
     * Fill and stroke color for the right tag.
     */
    private val rightFillColor: Int

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = SplitTagBinding.inflate(LayoutInflater.from(context), this)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableIds.FDSplitTag,
        )
        // Absent text attributes fall back to StringIds.defaultTagText, so only an explicitly
        // empty string yields empty text.
        try {
            leftText = typedArray.getString(StyleableIds.FDSplitTag_leftText)
                ?: context.getString(StringIds.defaultTagText)
            rightText = typedArray.getString(StyleableIds.FDSplitTag_rightText)
                ?: context.getString(StringIds.defaultTagText)
            leftIconRes = typedArray.getResourceId(StyleableIds.FDSplitTag_leftIcon, 0)
            rightIconRes = typedArray.getResourceId(StyleableIds.FDSplitTag_rightIcon, 0)
            compact = typedArray.getBoolean(StyleableIds.FDSplitTag_compact, false)
            // Colors are read as plain ints with a default of 0. An absent text or fill color
            // leaves the tag's own color in place.
            leftTextColor = typedArray.getInt(StyleableIds.FDSplitTag_leftTextColor, 0)
            rightTextColor = typedArray.getInt(StyleableIds.FDSplitTag_rightTextColor, 0)
            leftFillColor = typedArray.getInt(StyleableIds.FDSplitTag_leftFillColor, 0)
            // A color set to exactly 0 cannot be told apart from an absent one; the left stroke
            // color is still applied when it is 0.
            leftStrokeColor = typedArray.getInt(StyleableIds.FDSplitTag_leftStrokeColor, 0)
            rightFillColor = typedArray.getInt(StyleableIds.FDSplitTag_rightFillColor, 0)
        } finally {
            typedArray.recycle()
        }

        // The tags are taken from the binding before the apply steps, which all use them.
        leftTag = binding.leftTag
        rightTag = binding.rightTag

        // Order matters: applyPadding sets compoundDrawablePadding on both tags and
        // applyTagContent then resets it to 0 for empty text, so swapping the two calls would lose
        // that reset.
        applyBackgrounds()
        applyPadding()
        applyTagContent()
        applyCustomIcons()
    }

    /**
     * Gives the left tag rounded left corners and the right tag rounded right corners.
     */
    private fun applyBackgrounds() {
        // One radius serves as both the x and y value of each rounded corner.
        val radius = DensityUtils.toPx(this, 2).toFloat()

        leftTag.apply {
            // The cast throws ClassCastException if the drawable resource is not a
            // GradientDrawable.
            val background = AppCompatResources.getDrawable(
                this@FDSplitTag.context,
                DrawableIds.tagBackground,
            ) as GradientDrawable
            // Drawables loaded from one resource share state, and mutate keeps the radii and
            // colors set below from changing other users of tagBackground.
            background.mutate()
            // cornerRadii takes an x,y pair per corner, clockwise from top-left, so only the two
            // left corners get the radius.
            background.cornerRadii = floatArrayOf(
                radius,
                radius, // top-left
                0f,
                0f, // top-right
                0f,
                0f, // bottom-right
                radius,
                radius, // bottom-left
            )
            background.setStroke(
                DensityUtils.toPx(this@FDSplitTag, 1),
                leftStrokeColor,
            )
            // Without a nonzero fill, the drawable's own color stays.
            if (leftFillColor != 0) background.setColor(
                leftFillColor,
            )
            this.background = background
        }

        rightTag.apply {
            val background = AppCompatResources.getDrawable(
                this@FDSplitTag.context,
                DrawableIds.tagBackground,
            ) as GradientDrawable
            background.mutate()
            // Mirror of the left tag: only the top-right and bottom-right pairs get the radius.
            background.cornerRadii = floatArrayOf(
                0f,
                0f, // top-left
                radius,
                radius, // top-right
                radius,
                radius, // bottom-right
                0f,
                0f, // bottom-left
            )

            // Set stroke
            background.setStroke(
                DensityUtils.toPx(this@FDSplitTag, 0),
                rightFillColor,
            )

            // Set fill
            if (rightFillColor != 0) background.setColor(
                rightFillColor,
            )

            // Each tag holds its own mutated drawable, so the two backgrounds never share corner
            // or color settings.
            this.background = background
        }
    }

    /**
     * An icon id of 0 means unset, so setCustomIcon is called only with a real resource.
     */
    private fun applyCustomIcons() {
        if (leftIconRes != 0) {
            leftTag.setCustomIcon(leftIconRes)
        }
        if (rightIconRes != 0) {
            rightTag.setCustomIcon(rightIconRes)
        }
    }

    /**
     * Compact mode takes horizontal padding from compactHorizontalPadding and vertical from
     * tagSpacing; otherwise horizontal is tagSpacing and vertical is verticalPadding.
     */
    private fun applyPadding() {
        val horizontal = resources.getDimensionPixelSize(
            if (compact) {
                DimenIds.compactHorizontalPadding
            } else {
                DimenIds.tagSpacing
            },
        )
        val vertical = resources.getDimensionPixelSize(
            if (compact) {
                DimenIds.tagSpacing
            } else {
                DimenIds.verticalPadding
            },
        )
        val spaceBetweenTagAndSubtitle = resources.getDimensionPixelSize(
            DimenIds.tagSpacing,
        )
        // Relative padding puts the horizontal value at start and end, following layout direction,
        // and both tags get identical values.
        listOf(leftTag, rightTag).forEach {
            it.setPaddingRelative(
                horizontal,
                vertical,
                horizontal,
                vertical,
            )
            it.compoundDrawablePadding = spaceBetweenTagAndSubtitle
        }
    }

    /**
     * Colors are set before text, and a color of 0 leaves the tag's own colors.
     */
    private fun applyTagContent() {
        leftTag.apply {
            if (leftTextColor != 0) setColors(leftTextColor)
            text = leftText
            // With no text there is nothing to separate the icon from, so the drawable padding set
            // by applyPadding is dropped.
            if (this.text.isEmpty()) {
                compoundDrawablePadding = 0
            }
        }

        rightTag.apply {
            if (rightTextColor != 0) setColors(rightTextColor)
            text = rightText
            if (this.text.isEmpty()) {
                compoundDrawablePadding = 0
            }
        }
    }
}
