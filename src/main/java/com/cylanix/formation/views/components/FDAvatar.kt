/*
 * Shows an image in a square whose side and corner radius come from a size code, which makes the
 * image round. The init block reads the fallback image, the image and the size code from styled
 * attributes. setAvatar and setSize store a value and then apply it to the inflated binding.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.resources.ids.DimenIds
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import databinding.AvatarBinding

class FDAvatar(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(ContextThemeWrapper(context, StyleIds.avatar), attrs, defStyleAttr) {
    private var defaultAvatarResId: Int = 0
    private val binding = AvatarBinding.inflate(LayoutInflater.from(context), this, true)
    private var avatarResId: Int = 0

    // Size code of the size attribute: 0 extra small, 1 small, 2 large, 3 extra large
    private var sizeCode: Int = 1

    init {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.FDAvatar)
        try {
            // Read before setAvatar, because applyAvatar falls back to this id whenever the avatar
            // id is 0.
            defaultAvatarResId = array.getResourceId(StyleableIds.FDAvatar_defaultAvatar, defaultAvatarResId)
            setAvatar(array.getResourceId(StyleableIds.FDAvatar_avatar, avatarResId))
            setSize(array.getInt(StyleableIds.FDAvatar_size, sizeCode))
        } finally {
            array.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) :
        this(ContextThemeWrapper(context, StyleIds.avatar), attrs, 0)

    private fun applyAvatar() {
        val finalAvatarResId = if (avatarResId == 0) defaultAvatarResId else avatarResId

        binding.avatarImage.setImageResource(finalAvatarResId)
    }

    private fun applySize() {
        // Codes outside 0 to 3 fall back to the small size.
        val sizeDimenRes = when (sizeCode) {
            0 -> DimenIds.avatarSizeXSmall
            1 -> DimenIds.avatarSizeSmall
            2 -> DimenIds.avatarSizeLarge
            3 -> DimenIds.avatarSizeXLarge
            else -> DimenIds.avatarSizeSmall
        }

        val sizePx = resources.getDimensionPixelSize(sizeDimenRes)

        // Reuses the layout params the inflater gave the root when attaching it, changing only
        // width and height.
        val newLayoutParams = binding.root.layoutParams
        newLayoutParams.height = sizePx
        newLayoutParams.width = sizePx
        binding.root.layoutParams = newLayoutParams

        // The radius is half the side; a 48 px side gives a 48 by 48 square with radius 24, which
        // makes a circle.
        binding.root.radius = sizePx / 2f
    }

    private fun setAvatar(value: Int) {
        avatarResId = value
        applyAvatar()
    }

    private fun setSize(value: Int) {
        sizeCode = value
        applySize()
    }
}
