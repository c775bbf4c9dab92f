/*
 * Robolectric tests that build the Material-based views and the icon in code from attribute sets,
 * and check that subtitles, radius, elevation and size are applied.
 */
package com.cylanix.formation.views

import android.app.Activity
import com.cylanix.formation.views.components.FDButton
import com.cylanix.formation.views.components.FDCard
import com.cylanix.formation.views.components.FDIcon
import com.cylanix.formation.views.components.FDRadioButton
import com.cylanix.formation.views.components.FDSwitch
import com.cylanix.skillgames.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Material-based Formation views (button, card, radio button, switch) and the icon inflate with their attributes. */
@RunWith(RobolectricTestRunner::class)
class FormationMaterialViewsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Builds an attribute set from attribute id and value pairs, in the order given.
     */
    private fun attrs(vararg values: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { values.forEach { addAttribute(it.first, it.second) } }.build()

    @Test
    fun theMaterialViewsInflateWithTheirAttributes() {
        val button = FDButton(activity, attrs(android.R.attr.text to "Play", R.attr.fdButtonSubtitle to "per entry"))
        // The subtitle is added on a second line in upper case: "Play" with "per entry" becomes
        // "Play\nPER ENTRY".
        assertEquals("Play\nPER ENTRY", button.text.toString())

        val card = FDCard(activity, attrs(R.attr.fdCardRadius to "8px", R.attr.fdCardElevation to "4px"))
        // Sizes are given in px, so the expected values need no density conversion: 8px becomes a
        // radius of 8f.
        assertEquals(8f, card.radius)
        assertEquals(4f, card.cardElevation)

        val radio = FDRadioButton(activity, attrs(android.R.attr.text to "Yes", R.attr.fdRadioSubtitle to "daily",
            R.attr.fdRadioButtonDrawable to "@drawable/fd_icon_star", R.attr.fdRadioSubtitleColor to "@color/fd_badge_text"))
        assertEquals("Yes\nDAILY", radio.text.toString())

        assertFalse(FDSwitch(activity, null).isChecked)

        val icon = FDIcon(activity, attrs(R.attr.fdIconSize to "24px", android.R.attr.src to "@drawable/fd_icon_star"))
        // The size is applied to the icon's first child, whose layout width must be 24.
        assertEquals(24, icon.getChildAt(0).layoutParams.width)
    }

    @Test
    fun aRadioButtonWithoutButtonDrawableOrSubtitleColorInflates() {
        // Leaving out the optional drawable and subtitle colour must still build the button and
        // keep the subtitle line.
        val radio = FDRadioButton(activity, attrs(android.R.attr.text to "Yes", R.attr.fdRadioSubtitle to "daily"))
        assertEquals("Yes\nDAILY", radio.text.toString())
    }
}
