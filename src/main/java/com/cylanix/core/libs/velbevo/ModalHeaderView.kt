/*
 * Builds a modal header as a LinearLayout around an inflated toolbar layout, with setters for the
 * title, its alignment, the colors, the divider and two action slots. Each slot takes a
 * ModalAction: CloseIcon shows a close icon with an accessible label, Text shows a text button,
 * CustomView hosts a view the action builds, and null hides the slot. In each slot the container,
 * button and icon all call the same callback. The toolbar takes the status bar inset as top
 * padding, and setupNestedModal swaps the leading slot for a back icon in the toolbar's navigation
 * slot.
 */
package com.cylanix.core.libs.velbevo

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.cylanix.core.libs.velbevo.contract.ModalTitleAlignment
import androidx.core.content.ContextCompat as ResourceCompat
import velbevo.ui.ModalLayoutBinding
import icons.IconIds
import app.modal.ActionTextStyle
import app.modal.ModalAction
import navigation.NavigationIconIds
import app.resources.ids.AttrIds
import app.resources.ids.BoolIds
import app.resources.ids.DimenIds
import action.runner.ModalHeaderStyles
import styling.resolveColorAttr
import styling.resolveDrawableAttr

class ModalHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child during
     * construction; contentContainer exposes its content frame for callers to fill.
     */
    private val binding = ModalLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    val contentContainer: FrameLayout
        get() = binding.content

    /**
     * Seamless mode paints the toolbar a solid color and gives the title its own color; the
     * default mode keeps the current toolbar background if the drawable attribute resolves to
     * null, and uses one content color for both title and icons.
     */
    private fun applySeamlessColors(isSeamless: Boolean) {
        val toolbar = binding.toolbar
        val titleColor: Int
        val iconTint: Int

        if (isSeamless) {
            toolbar.setBackgroundColor(context.resolveColorAttr(AttrIds.seamlessHeaderBackground))
            titleColor = context.resolveColorAttr(AttrIds.seamlessTitleColor)
            iconTint = context.resolveColorAttr(AttrIds.seamlessActionColor)
        } else {
            resolveDrawableAttr(context, AttrIds.headerBackground)?.let { toolbar.background = it }
            iconTint = context.resolveColorAttr(AttrIds.headerContentColor)
            titleColor = iconTint
        }

        toolbar.setTitleTextColor(titleColor)
        // The title shows in titleView (setTitle), not in the toolbar's own title.
        binding.titleView.setTextColor(titleColor)
        binding.leadingActionButton.setTextColor(iconTint)
        binding.trailingActionButton.setTextColor(iconTint)
        val iconTintList = ColorStateList.valueOf(iconTint)
        ImageViewCompat.setImageTintList(binding.leadingActionIcon, iconTintList)
        ImageViewCompat.setImageTintList(binding.trailingActionIcon, iconTintList)
        // If setupNestedModal runs after this, its own navigation tint replaces this one.
        toolbar.setNavigationIconTint(iconTint)
    }

    /**
     * CENTER with a trailing action centers the title between the two action containers, and
     * without one it spans the whole header; LEADING always spans between the containers and uses
     * horizontal padding.
     */
    private fun applyTitleAlignment(titleAlignment: ModalTitleAlignment, hasTrailingAction: Boolean) {
        val constraintLayoutParams = binding.titleView.layoutParams as ConstraintLayout.LayoutParams
        val horizontalPadding = context.resources.getDimensionPixelSize(DimenIds.titleHorizontalPadding)

        when (titleAlignment) {
            ModalTitleAlignment.CENTER -> {
                binding.titleView.gravity = Gravity.CENTER
                binding.titleView.setPadding(0, 0, 0, 0)

                if (hasTrailingAction) {
                    constraintLayoutParams.apply {
                        startToStart = ConstraintLayout.LayoutParams.UNSET
                        startToEnd = binding.leadingActionButtonContainer.id
                        endToEnd = ConstraintLayout.LayoutParams.UNSET
                        endToStart = binding.trailingActionButtonContainer.id
                    }
                } else {
                    constraintLayoutParams.apply {
                        // 0 is ConstraintLayout's parent id, so the title is pinned to the
                        // header's own edges.
                        startToStart = 0
                        startToEnd = ConstraintLayout.LayoutParams.UNSET
                        endToEnd = 0
                        endToStart = ConstraintLayout.LayoutParams.UNSET
                    }
                }
                constraintLayoutParams.marginStart = 0
                constraintLayoutParams.marginEnd = 0
            }

            ModalTitleAlignment.LEADING -> {
                binding.titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                binding.titleView.setPadding(horizontalPadding, 0, horizontalPadding, 0)

                constraintLayoutParams.apply {
                    startToStart = ConstraintLayout.LayoutParams.UNSET
                    startToEnd = binding.leadingActionButtonContainer.id
                    endToEnd = ConstraintLayout.LayoutParams.UNSET
                    endToStart = binding.trailingActionButtonContainer.id
                }
                // For example, with a 16px padding, a title without a trailing action gets a 16px
                // start margin on top of its 16px start padding.
                constraintLayoutParams.marginStart = if (hasTrailingAction) 0 else horizontalPadding
                constraintLayoutParams.marginEnd = 0
            }
        }

        // Reassigning the params requests a new layout, so the changed constraints take effect.
        binding.titleView.layoutParams = constraintLayoutParams
    }

    /**
     * Only the status bar's top inset becomes toolbar padding, and the other paddings are kept;
     * returning CONSUMED stops the insets at the toolbar.
     */
    private fun applyStatusBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, view.paddingBottom)
        return WindowInsetsCompat.CONSUMED
    }

    private fun initWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            applyStatusBarInsets(v, insets)
        }
    }

    init {
        initWindowInsets()
    }

    /**
     * The value from ModalHeaderStyles.resolveColor is used as a text appearance style resource,
     * applied to both text buttons.
     */
    fun setActionTextStyle(actionTextStyle: ActionTextStyle?) {
        val titleColor = ModalHeaderStyles.resolveColor(actionTextStyle)
        TextViewCompat.setTextAppearance(binding.leadingActionButton, titleColor)
        TextViewCompat.setTextAppearance(binding.trailingActionButton, titleColor)
    }

    /**
     * A null color leaves the content frame unchanged. Only a nullable argument reaches this
     * overload; a plain Int resolves to View.setBackgroundColor and colors the whole header
     * instead.
     */
    fun setBackgroundColor(modalHeaderBackgroundColor: Int?) {
        modalHeaderBackgroundColor?.let {
            binding.content.setBackgroundColor(it)
        }
    }

    /**
     * Every child's visibility, text, icon and custom view is recomputed on each call, so
     * switching from CustomView to Text, for example, removes the old custom view; hideContent
     * collapses the container while the inner state is still set.
     */
    fun setLeadingActionItem(
        modalAction: ModalAction?,
        hideContent: Boolean = false,
    ) {
        binding.leadingActionButtonContainer.visibility = if (!hideContent && modalAction != null) View.VISIBLE else View.GONE
        binding.leadingActionIcon.visibility = if (modalAction is ModalAction.CloseIcon) View.VISIBLE else View.GONE
        binding.leadingActionButton.visibility = if (modalAction is ModalAction.Text) View.VISIBLE else View.GONE
        binding.leadingCustomActionItemContainer.visibility = if (modalAction is ModalAction.CustomView) View.VISIBLE else View.GONE

        binding.leadingActionButton.text = if (modalAction is ModalAction.Text) {
            modalAction.text
        } else {
            ""
        }

        // Resource id 0 leaves the icon without an image when the action is not CloseIcon.
        val (icon, contentDescription) = if (modalAction is ModalAction.CloseIcon) {
            IconIds.close to context.getString(VelbeVoStrings.velbeVoStringTitle)
        } else {
            0 to null
        }

        binding.leadingActionIcon.setImageResource(icon)
        binding.leadingActionIcon.contentDescription = contentDescription

        if (modalAction is ModalAction.CustomView) {
            binding.leadingCustomActionItemContainer.removeAllViews()
            // The view is cast to an Android View, and a freshly built one replaces the previous
            // child on each call.
            binding.leadingCustomActionItemContainer.addView(modalAction.getView(context) as View)
        } else {
            binding.leadingCustomActionItemContainer.removeAllViews()
        }
    }

    /**
     * A later call replaces all three listeners at once.
     */
    fun setLeadingActionItemClickListener(onClick: () -> Unit) {
        binding.leadingActionButtonContainer.setOnClickListener { onClick() }
        binding.leadingActionButton.setOnClickListener { onClick() }
        binding.leadingActionIcon.setOnClickListener { onClick() }
    }

    fun setSeamless(isSeamless: Boolean) {
        applySeamlessColors(isSeamless)
    }

    /**
     * The divider is GONE when showDivider is true and hideContent is false or null, or when both
     * are false; in the other three cases it is VISIBLE, for example showDivider false with
     * hideContent null.
     */
    fun setShowDivider(showDivider: Boolean, hideContent: Boolean?) {
        val shouldHide = showDivider && !(hideContent == true)
        val shouldShow = !showDivider && hideContent == false
        binding.divider.visibility = if (shouldHide || shouldShow) View.GONE else View.VISIBLE
    }

    fun setTitle(title: String) {
        binding.titleView.text = title
    }

    fun setTitleAlignment(alignment: ModalTitleAlignment, hasTrailingAction: Boolean) {
        applyTitleAlignment(alignment, hasTrailingAction)
    }

    /**
     * Unlike the leading slot, a null action makes the container INVISIBLE, so it keeps its width
     * for the title constraints that end at it; for any action other than CloseIcon, the icon is
     * also INVISIBLE rather than GONE.
     */
    fun setTrailingActionItem(modalAction: ModalAction?) {
        binding.trailingActionButtonContainer.visibility = if (modalAction != null) View.VISIBLE else View.INVISIBLE
        binding.trailingActionIcon.visibility = if (modalAction is ModalAction.CloseIcon) View.VISIBLE else View.INVISIBLE
        binding.trailingActionButton.visibility = if (modalAction is ModalAction.Text) View.VISIBLE else View.GONE
        binding.trailingCustomActionItemContainer.visibility = if (modalAction is ModalAction.CustomView) View.VISIBLE else View.GONE

        binding.trailingActionButton.text = if (modalAction is ModalAction.Text) {
            modalAction.text
        } else {
            ""
        }

        val (icon, contentDescription) = if (modalAction is ModalAction.CloseIcon) {
            IconIds.close to context.getString(VelbeVoStrings.velbeVoStringTitle)
        } else {
            0 to null
        }

        binding.trailingActionIcon.setImageResource(icon)
        binding.trailingActionIcon.contentDescription = contentDescription

        if (modalAction is ModalAction.CustomView) {
            binding.trailingCustomActionItemContainer.removeAllViews()
            binding.trailingCustomActionItemContainer.addView(modalAction.getView(context) as View)
        } else {
            binding.trailingCustomActionItemContainer.removeAllViews()
        }
    }

    fun setTrailingActionItemClickListener(onClick: () -> Unit) {
        binding.trailingActionButtonContainer.setOnClickListener { onClick() }
        binding.trailingActionButton.setOnClickListener { onClick() }
        binding.trailingActionIcon.setOnClickListener { onClick() }
    }

    /**
     * A later setLeadingActionItem call with a non-null action makes the leading slot visible
     * again next to the back icon.
     */
    fun setupNestedModal(onBackClick: () -> Unit) {
        binding.leadingActionButtonContainer.visibility = View.GONE
        binding.toolbar.apply {
            navigationContentDescription = context.getString(VelbeVoStrings.velbeVoStringMessage)
            setNavigationIcon(ResourceCompat.getDrawable(context, NavigationIconIds.back))
            setNavigationIconTint(ResourceCompat.getColorStateList(context, BoolIds.navigationIconTint)!!.defaultColor)
            setNavigationOnClickListener { onBackClick() }
        }
    }
}
