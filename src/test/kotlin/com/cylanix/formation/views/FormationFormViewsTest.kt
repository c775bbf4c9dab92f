/*
 * Robolectric tests that build the form views and check what they read from attributes, how
 * disabling reaches their inner views, date checks on focus loss, dropdown item rules, accordion
 * expansion, and state that survives a round trip through a Parcel. Most tests use views inflated
 * from formation_views_form under FDBaseTheme; others build views in code from attribute sets.
 * JUnit makes a new test object for each test, so every test gets its own activity and a freshly
 * inflated root, and no view state carries over between tests.
 */
package com.cylanix.formation.views

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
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
import com.cylanix.formation.views.components.FDTabLayout
import com.cylanix.formation.views.components.FDTextField
import com.cylanix.skillgames.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowListPopupWindow

/** The Formation form views (text, date and dropdown fields, range sliders, accordions) inflate from a screen's layout. */
@RunWith(RobolectricTestRunner::class)
class FormationFormViewsTest {
    /**
     * setup() takes the activity through create, start and resume, so it can serve as a context
     * and later take root as its content view.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The FDBaseTheme wrapper lets the views resolve the theme attributes they read; inflating
     * with a null parent leaves root detached until a test attaches it.
     */
    private val root = LayoutInflater.from(ContextThemeWrapper(activity, R.style.FDBaseTheme)).inflate(R.layout.formation_views_form, null) as ViewGroup

    @Test
    fun theFormViewsInflateWithTheirValues() {
        val text = root.requireViewById<FDTextField>(R.id.formation_text_field)
        // The hint and helper message come from the layout, so changing formation_views_form
        // changes what these lines expect.
        assertEquals("Pick a name", text.editText.hint.toString())
        assertEquals("Shown to other players", text.helperMessage)

        // Without a label of its own the date field is labelled "Date".
        assertEquals(activity.getString(R.string.fd_date_field_label), root.requireViewById<FDDateField>(R.id.formation_date_field).label)

        // The layout's values array gives both ends of the range, 10 and 60.
        assertEquals(listOf(10f, 60f), root.requireViewById<FDRangeSlider>(R.id.formation_range_slider).values)
    }

    @Test
    fun aTextFieldWithoutColoursTakesItsThemeAndFieldsTakeTheirTextFromAResource() {
        // The text attribute is a string reference, not literal text, so each field has to resolve
        // the resource; the plain activity context, with no FDBaseTheme wrapper and no colour
        // attributes, checks that the fields still build.
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "@string/fd_date_field_label").build()
        // The date field shows the resolved string in its edit text, while the text field reports
        // it through its text property.
        assertEquals("Date", FDDateField(activity, attrs).editText.text.toString())
        assertEquals("Date", FDTextField(activity, attrs).text)
    }

    @Test
    fun fieldsKeepTheTextAndLineLimitThatTheirLayoutGives() {
        // A valid date from the layout is the field's value: leaving the field shows no error.
        val date = FDDateField(ContextThemeWrapper(activity, R.style.FDBaseTheme), Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "12/25/2024").build())
        // Calling the focus listener with false stands in for focus leaving the edit text; a
        // passing check leaves error as an empty string, not null.
        date.editText.onFocusChangeListener.onFocusChange(date.editText, false)
        assertEquals("", date.error)

        // A maxLines of 3 given to the field must reach its inner edit text.
        assertEquals(3, FDTextField(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "3").build()).editText.maxLines)
    }

    @Test
    fun fieldsMadeInCodeStartEnabledAndPassALaterDisableToTheirChildren() {
        val themed = ContextThemeWrapper(activity, R.style.FDBaseTheme)
        // Each view is built with a null attribute set, so this checks the enabled state they
        // start with when no layout supplies one.
        val fields = listOf(FDAccordion(themed, null), FDDateField(themed, null), FDDropdownField(themed, null), FDRangeSlider(themed, null))
        assertEquals(listOf(true, true, true, true), fields.map { it.isEnabled })

        val text = root.requireViewById<FDTextField>(R.id.formation_text_field)
        val date = root.requireViewById<FDDateField>(R.id.formation_date_field)
        val dropdown = root.requireViewById<FDDropdownField>(R.id.formation_dropdown)
        val slider = root.requireViewById<FDRangeSlider>(R.id.formation_range_slider)
        // Only the outer views are disabled; the next lines check that each one passed the change
        // to its inner view: the edit texts, the dropdown's box and the slider inside the range
        // slider.
        listOf(text, date, dropdown, slider).forEach { it.isEnabled = false }
        val children = listOf(text.editText, date.editText, dropdown.requireViewById(R.id.dropdown_field_box), slider.requireViewById<View>(R.id.slider))
        assertEquals(listOf(false, false, false, false), children.map { it.isEnabled })
    }

    @Test
    fun aDateWithAPartialYearIsInvalidWhenFocusLeaves() {
        val date = root.requireViewById<FDDateField>(R.id.formation_date_field)
        // Seven digits with no separators: month and day are complete, but the year has only three
        // digits, so the date is incomplete.
        date.editText.setText("1225202")
        date.editText.onFocusChangeListener.onFocusChange(date.editText, false)
        assertEquals(activity.getString(R.string.invalid_date_error), date.error)
    }

    @Test
    fun aRangeSliderWithoutAValuesArrayKeepsTheSlidersOwnValue() {
        // An empty attribute set means there is no values array, so the range slider must keep the
        // inner slider's single default value of 0 rather than clear or replace it.
        val slider = FDRangeSlider(ContextThemeWrapper(activity, R.style.FDBaseTheme), Robolectric.buildAttributeSet().build())
        assertEquals(listOf(0f), slider.values)
    }

    @Test
    fun aDropdownNeedsTwoItemsAndStartsWithNoneSelected() {
        val dropdown = root.requireViewById<FDDropdownField>(R.id.formation_dropdown)
        // A single item throws IllegalArgumentException; two items are accepted, and setting the
        // items selects nothing.
        assertThrows(IllegalArgumentException::class.java) { dropdown.setDropdownItems(listOf("NJ")) }
        dropdown.setDropdownItems(listOf("NJ", "PA"))
        assertNull(dropdown.getSelectedItem())
    }

    @Test
    fun anAccordionHoldsItsChildrenInItsContentAndShowsThemWhenExpanded() {
        val accordion = root.requireViewById<FDAccordion>(R.id.formation_accordion)
        val body = root.requireViewById<TextView>(R.id.formation_accordion_body)
        // The body's parent is the accordion's content container, which holds the children the
        // layout placed inside the accordion.
        val content = body.parent as View
        assertEquals("Limits", accordion.label)
        // The accordion starts collapsed, so the content is GONE before anything expands it.
        assertEquals(View.GONE, content.visibility)

        accordion.expanded = true
        assertEquals(View.VISIBLE, content.visibility)
        // Expanding also sets the heading's accessibility pane title to the accordion_expanded
        // string.
        assertEquals(activity.getString(R.string.accordion_expanded), ViewCompat.getAccessibilityPaneTitle(accordion.requireViewById(R.id.accordion_heading)))
    }

    @Test
    fun theFieldsAndTabsGetTheirValuesBackWhenTheirStateComesBackFromAParcel() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, R.style.FDBaseTheme))
        // Two copies of the selection layout: one to save from and one to restore into. Tabs are
        // added in code, and both copies need the same two tabs so that position 1 exists when the
        // saved selection comes back.
        val (tabs, freshTabs) = List(2) { inflater.inflate(R.layout.formation_views_selection, null).apply { requireViewById<FDTabLayout>(R.id.formation_tabs).run { repeat(2) { addTab(newTab()) } } } }
        // A second, untouched form layout receives root's saved state; views are matched by id, so
        // both layouts must keep the same ids.
        val fresh = inflater.inflate(R.layout.formation_views_form, null)
        // root is attached to the activity's window before the dropdown box is clicked, since the
        // click shows a ListPopupWindow, which the next line reaches through Robolectric's shadow.
        activity.setContentView(root)
        root.requireViewById<FDTextField>(R.id.formation_text_field).text = "Ace"
        root.requireViewById<FDDateField>(R.id.formation_date_field).apply { editText.setText("12"); error = "Bad date" }
        root.requireViewById<FDDropdownField>(R.id.formation_dropdown).apply { setDropdownItems(listOf("NJ", "PA")) }.requireViewById<View>(R.id.dropdown_field_box).performClick()
        // Clicking the item at index 1 selects "PA", the second of the two items just set.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1)
        root.requireViewById<FDRangeSlider>(R.id.formation_range_slider).values = listOf(20f, 70f)
        root.requireViewById<FDAccordion>(R.id.formation_accordion).expanded = true
        tabs.requireViewById<FDTabLayout>(R.id.formation_tabs).getTabAt(1)!!.select()

        // Each saved hierarchy goes through a real parcel, as on process death, before it is restored.
        for ((from, to) in listOf(root to fresh, tabs to freshTabs)) {
            // saveHierarchyState stores each view's state in the array under its view id.
            val saved = SparseArray<Parcelable>().also { from.saveHierarchyState(it) }
            // The bundle is written to the parcel and the read position is rewound to 0; without
            // the rewind, readBundle would start past the written data.
            val parcel = Parcel.obtain().apply { writeBundle(Bundle().apply { putSparseParcelableArray("state", saved) }); setDataPosition(0) }
            // The views' class loader is passed so the bundle can rebuild their saved-state
            // classes when the array is unparcelled.
            to.restoreHierarchyState(parcel.readBundle(FDTextField::class.java.classLoader)!!.getSparseParcelableArray("state"))
        }
        assertEquals("Ace", fresh.requireViewById<FDTextField>(R.id.formation_text_field).text)
        val date = fresh.requireViewById<FDDateField>(R.id.formation_date_field)
        // The expected text is read from root rather than written as "12", since the date field
        // may reformat what was typed; the restored field must match whatever root shows, and it
        // must keep the error.
        assertEquals(listOf(root.requireViewById<FDDateField>(R.id.formation_date_field).editText.text.toString(), "Bad date"), listOf(date.editText.text.toString(), date.error))
        assertEquals("PA", fresh.requireViewById<FDDropdownField>(R.id.formation_dropdown).getSelectedItem())
        assertEquals(listOf(20f, 70f), fresh.requireViewById<FDRangeSlider>(R.id.formation_range_slider).values)
        assertEquals(true, fresh.requireViewById<FDAccordion>(R.id.formation_accordion).expanded)
        // Position 1 is the second tab, the one selected before saving, so it must be selected
        // again.
        assertEquals(1, freshTabs.requireViewById<FDTabLayout>(R.id.formation_tabs).selectedTabPosition)
    }
}
