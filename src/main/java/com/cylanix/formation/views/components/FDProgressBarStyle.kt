package com.cylanix.formation.views.components

import androidx.annotation.DrawableRes
import app.resources.ids.DrawableIds

/**
 * Progress bar styles, looked up by the ordinal given in the style attribute.
 */
enum class FDProgressBarStyle(@DrawableRes val drawableRes: Int) {

    IMPORTANT(DrawableIds.progressImportant),
    WARNING(DrawableIds.progressWarning),
    INFO(DrawableIds.progressInfo),
    POSITIVE(DrawableIds.progressPositive);

    companion object {
        /**
         * Entry order is the attribute contract, 0 = IMPORTANT to 3 = POSITIVE. Other values give
         * null.
         */
        fun fromOrdinal(ordinal: Int) = entries.getOrNull(ordinal)
    }

}
