/*
 * A MaterialCardView with a themed context that takes its elevation and corner radius from its own
 * attributes and holds one content view at a time.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import app.resources.ids.StyleIds
import app.resources.ids.StyleableIds
import com.google.android.material.card.MaterialCardView

class FDCard(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : MaterialCardView(ContextThemeWrapper(context, StyleIds.cardTheme), attrs, defStyleAttr) {

    init {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.card)
        try {
            // A missing attribute yields 0f, so elevation and radius are zero unless they are set
            // in XML.
            cardElevation = array.getDimension(StyleableIds.cardElevation, 0f)
            radius = array.getDimension(StyleableIds.cardRadius, 0f)
        } finally {
            array.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) :
        this(ContextThemeWrapper(context, StyleIds.cardTheme), attrs, 0)

    /**
     * Removes any existing children first, so the card shows only the given view.
     */
    fun setCardContent(view: View) {
        removeAllViews()
        addView(view)
    }
}
