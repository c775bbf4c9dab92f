package com.cylanix.formation.views

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.cylanix.formation.views.components.FDAccordion
import com.cylanix.formation.views.components.FDDateField
import com.cylanix.formation.views.components.FDDropdownField
import com.cylanix.formation.views.components.FDRangeSlider
import com.cylanix.formation.views.components.FDTextField
import com.cylanix.skillgames.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Formation form views (text, date and dropdown fields, range sliders, accordions) inflate from a screen's layout. */
@RunWith(RobolectricTestRunner::class)
class FormationFormViewsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = LayoutInflater.from(ContextThemeWrapper(activity, R.style.FDBaseTheme)).inflate(R.layout.formation_views_form, null) as ViewGroup

    @Test
    fun theFormViewsInflateWithTheirValues() {
        val text = root.requireViewById<FDTextField>(R.id.formation_text_field)
        assertEquals("Pick a name", text.editText.hint.toString())
        assertEquals("Shown to other players", text.helperMessage)

        // Without a label of its own the date field is labelled "Date".
        assertEquals(activity.getString(R.string.fd_date_field_label), root.requireViewById<FDDateField>(R.id.formation_date_field).label)

        assertEquals(listOf(10f, 60f), root.requireViewById<FDRangeSlider>(R.id.formation_range_slider).values)
    }

    @Test
    fun aTextFieldWithoutColoursTakesItsThemeAndFieldsTakeTheirTextFromAResource() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "@string/fd_date_field_label").build()
        assertEquals("Date", FDDateField(activity, attrs).editText.text.toString())
        assertEquals("Date", FDTextField(activity, attrs).text)
    }

    @Test
    fun fieldsMadeInCodeStartEnabledAndPassALaterDisableToTheirChildren() {
        val themed = ContextThemeWrapper(activity, R.style.FDBaseTheme)
        val fields = listOf(FDAccordion(themed, null), FDDateField(themed, null), FDDropdownField(themed, null), FDRangeSlider(themed, null))
        assertEquals(listOf(true, true, true, true), fields.map { it.isEnabled })

        val text = root.requireViewById<FDTextField>(R.id.formation_text_field)
        val date = root.requireViewById<FDDateField>(R.id.formation_date_field)
        val dropdown = root.requireViewById<FDDropdownField>(R.id.formation_dropdown)
        val slider = root.requireViewById<FDRangeSlider>(R.id.formation_range_slider)
        listOf(text, date, dropdown, slider).forEach { it.isEnabled = false }
        val children = listOf(text.editText, date.editText, dropdown.requireViewById(R.id.dropdown_field_box), slider.requireViewById<View>(R.id.slider))
        assertEquals(listOf(false, false, false, false), children.map { it.isEnabled })
    }

    @Test
    fun aDateWithAPartialYearIsInvalidWhenFocusLeaves() {
        val date = root.requireViewById<FDDateField>(R.id.formation_date_field)
        date.editText.setText("1225202")
        date.editText.onFocusChangeListener.onFocusChange(date.editText, false)
        assertEquals(activity.getString(R.string.invalid_date_error), date.error)
    }

    @Test
    fun aRangeSliderWithoutAValuesArrayKeepsTheSlidersOwnValue() {
        val slider = FDRangeSlider(ContextThemeWrapper(activity, R.style.FDBaseTheme), Robolectric.buildAttributeSet().build())
        assertEquals(listOf(0f), slider.values)
    }

    @Test
    fun aDropdownNeedsTwoItemsAndStartsWithNoneSelected() {
        val dropdown = root.requireViewById<FDDropdownField>(R.id.formation_dropdown)
        assertThrows(IllegalArgumentException::class.java) { dropdown.setDropdownItems(listOf("NJ")) }
        dropdown.setDropdownItems(listOf("NJ", "PA"))
        assertNull(dropdown.getSelectedItem())
    }

    @Test
    fun anAccordionHoldsItsChildrenInItsContentAndShowsThemWhenExpanded() {
        val accordion = root.requireViewById<FDAccordion>(R.id.formation_accordion)
        val body = root.requireViewById<TextView>(R.id.formation_accordion_body)
        val content = body.parent as View
        assertEquals("Limits", accordion.label)
        assertEquals(View.GONE, content.visibility)

        accordion.expanded = true
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(activity.getString(R.string.accordion_expanded), ViewCompat.getAccessibilityPaneTitle(accordion.requireViewById(R.id.accordion_heading)))
    }
}
