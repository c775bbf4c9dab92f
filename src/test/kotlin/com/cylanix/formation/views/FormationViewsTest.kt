/*
 * Robolectric tests that inflate formation_views and check a tag's colour and drawables, an
 * image's height set by its ratio, and that a disabled progress bar keeps its style.
 */
package com.cylanix.formation.views

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.cylanix.formation.views.components.FDImage
import com.cylanix.formation.views.components.FDProgressBar
import com.cylanix.formation.views.components.FDProgressBarStyle
import com.cylanix.formation.views.components.FDTag
import com.cylanix.skillgames.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Formation views inflate from a layout with their attributes applied. */
@RunWith(RobolectricTestRunner::class)
class FormationViewsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = activity.layoutInflater.inflate(R.layout.formation_views, null) as ViewGroup

    @Test
    fun theViewsInflateWithTheirAttributes() {
        // The layout holds five direct children; adding or removing one changes this count.
        assertEquals(5, root.childCount)

        val tag = root.requireViewById<FDTag>(R.id.formation_tag)
        assertEquals(0xFF1B2A3A.toInt(), tag.currentTextColor)
        // The tag's shape background and start compound drawable, like its text colour, come from
        // its attributes.
        assertTrue(tag.background is GradientDrawable)
        assertTrue(tag.compoundDrawablesRelative[0] != null)
    }

    @Test
    fun anImageTakesItsHeightFromItsRatio() {
        val image = root.requireViewById<FDImage>(R.id.formation_image)
        // An exact width of 320 with an unspecified height leaves the height to the image's ratio.
        image.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        // 180 is 320 × 9 / 16, so the layout's ratio gives a height of nine sixteenths of the
        // width.
        assertEquals(180, image.measuredHeight)
    }

    @Test
    fun aDisabledProgressBarKeepsItsStyleButShowsTheDisabledDrawable() {
        val enabled = root.requireViewById<FDProgressBar>(R.id.formation_progress)
        val disabled = root.requireViewById<FDProgressBar>(R.id.formation_progress_disabled)
        assertEquals(FDProgressBarStyle.POSITIVE, enabled.style)
        assertFalse(disabled.isEnabled)
        assertEquals(FDProgressBarStyle.POSITIVE, disabled.style)
        // Both bars report POSITIVE, yet the disabled bar must hold a different progress drawable
        // instance.
        assertTrue(enabled.progressDrawable !== disabled.progressDrawable)
    }
}
