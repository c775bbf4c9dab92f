/*
 * Material switch that always builds under the switch theme, whichever constructor is used.
 */
package com.cylanix.formation.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import app.resources.ids.StyleIds
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * A themed material switch.
 */
class FDSwitch : MaterialSwitch {

    /**
     * Delegates with defStyleAttr 0; the three-argument constructor wraps the context in the theme
     * again.
     */
    constructor(context: Context, attrs: AttributeSet?) :
        this(ContextThemeWrapper(context, StyleIds.switchTheme), attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(ContextThemeWrapper(context, StyleIds.switchTheme), attrs, defStyleAttr)
}
