/*
 * Two Robolectric test classes. The first inflates formation_views_messages and checks the texts,
 * descriptions, colours and sizes the message views show. The second inflates
 * formation_views_selection under FDBaseTheme and checks pill selection, state restore, enabled
 * state passing to pills, tab layout margins, split tags and tab badges. Several checks go through
 * texts(), so they see only what is visible: the text of a hidden view counts as absent even when
 * it is set.
 */
package com.cylanix.formation.views

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.util.SparseArray
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.cylanix.formation.views.components.FDAvatar
import com.cylanix.formation.views.components.FDBadge
import com.cylanix.formation.views.components.FDCheckbox
import com.cylanix.formation.views.components.FDDataChunk
import com.cylanix.formation.views.components.FDFixedBanner
import com.cylanix.formation.views.components.FDFloatingBanner
import com.cylanix.formation.views.components.FDInlineMessage
import com.cylanix.formation.views.components.FDPill
import com.cylanix.formation.views.components.FDPillGroup
import com.cylanix.formation.views.components.FDSplitTag
import com.cylanix.formation.views.components.FDTabLayout
import com.cylanix.skillgames.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Formation message views (badges, avatars, data chunks, banners, inline messages, checkboxes) inflate from a screen's layout. */
@RunWith(RobolectricTestRunner::class)
class FormationMessageViewsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Inflated straight from the activity's inflater, without the FDBaseTheme wrapper the
     * selection tests use.
     */
    private val root = activity.layoutInflater.inflate(R.layout.formation_views_messages, null) as ViewGroup

    /** The texts a person sees: those of visible text views inside visible groups. */
    private fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree: a GONE group contributes nothing, even if its
        // children are visible.
        view.visibility != View.VISIBLE -> emptyList()
        // Children are walked depth first in index order, so texts come back in the order they sit
        // in the layout.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOfNotNull((view as? TextView)?.text?.toString())
    }

    @Test
    fun theViewsInflateWithTheirTexts() {
        assertEquals("3", root.requireViewById<FDBadge>(R.id.formation_badge).text)
        // A badge with nothing to say is not shown.
        assertEquals(View.GONE, root.requireViewById<FDBadge>(R.id.formation_badge_empty).visibility)

        val chunk = root.requireViewById<FDDataChunk>(R.id.formation_data_chunk)
        // The description gives the value first and then the label, joined by a comma and a space.
        assertEquals("$250.00, Balance", chunk.contentDescription)

        val banner = root.requireViewById<FDFixedBanner>(R.id.formation_fixed_banner)
        // The title and message appear as one string, joined by a newline, in a single text view;
        // the action text "Review" is a separate visible view.
        assertTrue(texts(banner).contains("Deposit limit\nYou have reached 80% of your limit."))
        assertTrue(texts(banner).contains("Review"))
        // A banner with no action text has no action description.
        assertNull(FDFixedBanner(activity, null).actionContentDescription)

        val message = root.requireViewById<FDInlineMessage>(R.id.formation_inline_message)
        assertTrue(texts(message).any { it.contains("Free bets expire at midnight.") })

        assertEquals("Remember me\nON THIS DEVICE ONLY", root.requireViewById<FDCheckbox>(R.id.formation_checkbox).text.toString())
    }

    @Test
    fun aFixedBannersLinkIsDrawnInTheActionColourNotTheTextColour() {
        // Built in code with no attributes; setting message and linkText puts both into the
        // description text.
        val banner = FDFixedBanner(activity, null).apply { message = "Body"; linkText = "More" }
        val text = banner.requireViewById<TextView>(R.id.icon_card_description).text as Spanned
        // Checking a single character of the link is enough to see which spans cover it.
        val link = text.indexOf("More")
        // Spans are drawn in getSpans order, so the last colour applied to a link character wins.
        val paint = TextPaint().apply { text.getSpans(link, link + 1, CharacterStyle::class.java).forEach { it.updateDrawState(this) } }
        // A text-colour span applied after the action colour would make the paint end with the
        // wrong colour, and this assertion would fail.
        assertEquals(activity.getColor(R.color.fd_banner_action), paint.color)
    }

    @Test
    fun aCheckboxWithoutSubtitleColorInflatesAndShowsItsDisabledBoxOnceDisabled() {
        // Only text, subtitle and enabled are given; leaving out the subtitle colour must not stop
        // the checkbox from building.
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Play")
            .addAttribute(R.attr.fdCheckboxSubtitle, "daily").addAttribute(android.R.attr.enabled, "true").build()
        val checkbox = FDCheckbox(activity, attrs)
        assertEquals("Play\nDAILY", checkbox.text.toString())

        // Disabling after construction must change the box drawable, not only the enabled flag.
        checkbox.isEnabled = false
        // The box is expected to be a GradientDrawable whose fill colour list has this fixed
        // default colour once disabled.
        assertEquals(0xFFC5CBD2.toInt(), (checkbox.buttonDrawable as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun aFloatingBannerWithActionTextHidesItsActionAndAnAvatarTakesItsSize() {
        val floating = root.requireViewById<FDFloatingBanner>(R.id.formation_floating_banner)
        // The layout gives this banner action text, yet "Undo" must not appear among the visible
        // texts.
        assertTrue(texts(floating).none { it == "Undo" })

        val avatar = root.requireViewById<FDAvatar>(R.id.formation_avatar)
        val large = activity.resources.getDimensionPixelSize(R.dimen.fd_avatar_size_large)
        // The avatar sets its size on its first child, so that child's width must equal the large
        // size dimension.
        assertEquals(large, avatar.getChildAt(0).layoutParams.width)
    }
}

/** The Formation selection views (pill groups, split tags, tab layouts) inflate, and a single-selection group keeps one pill. */
@RunWith(RobolectricTestRunner::class)
class FormationSelectionViewsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = LayoutInflater.from(ContextThemeWrapper(activity, R.style.FDBaseTheme)).inflate(R.layout.formation_views_selection, null) as ViewGroup

    @Test
    fun aSingleSelectionGroupKeepsOnePillAndARequiredSelectionStays() {
        val group = root.requireViewById<FDPillGroup>(R.id.formation_pill_group)
        val all = root.requireViewById<FDPill>(R.id.formation_pill_all)
        val new = root.requireViewById<FDPill>(R.id.formation_pill_new)
        assertEquals("4", new.badgeText)
        var selected = emptyList<FDPill>()
        // The listener gets the selected pills; toList() keeps a copy taken at the time of each
        // call.
        group.setOnPillGroupChangedListener { selected = it.toList() }

        // Clicks are performed on each pill's first child, not on the pill itself.
        all.getChildAt(0).performClick()
        new.getChildAt(0).performClick()
        // Tapping new after all leaves only new selected, and the listener reports just that one
        // pill.
        assertEquals(listOf(new), selected)
        assertTrue(new.isSelected && !all.isSelected)

        // Selection is required: tapping the selected pill again keeps it.
        new.getChildAt(0).performClick()
        assertEquals(listOf(new), selected)
    }

    @Test
    fun aSelectedPillIsSelectedAgainWhenItsStateComesBackFromAParcel() {
        val pill = root.requireViewById<FDPill>(R.id.formation_pill_new)
        pill.isSelected = true
        val saved = SparseArray<Parcelable>().also { pill.saveHierarchyState(it) }
        // Only the pill's own entry is written, with flags 0, and the parcel is rewound so it can
        // be read back on its own.
        val parcel = Parcel.obtain().apply { writeParcelable(saved[pill.id], 0); setDataPosition(0) }

        val restored = LayoutInflater.from(ContextThemeWrapper(activity, R.style.FDBaseTheme))
            .inflate(R.layout.formation_views_selection, null).requireViewById<FDPill>(R.id.formation_pill_new)
        // FDPill's class loader lets the parcel rebuild the pill's saved-state class; the fresh
        // pill gets it back under the same id.
        restored.restoreHierarchyState(SparseArray<Parcelable>().apply { put(pill.id, parcel.readParcelable(FDPill::class.java.classLoader)) })
        assertTrue(restored.isSelected)
    }

    @Test
    fun aRestoredSingleSelectionGroupDeselectsItsPillWhenAnotherIsTapped() {
        // Selecting all before saving puts that selection into the saved state of the group and
        // its pills.
        root.requireViewById<FDPill>(R.id.formation_pill_all).getChildAt(0).performClick()
        val saved = SparseArray<Parcelable>().also { root.saveHierarchyState(it) }

        val restored = LayoutInflater.from(ContextThemeWrapper(activity, R.style.FDBaseTheme)).inflate(R.layout.formation_views_selection, null)
        restored.restoreHierarchyState(saved)
        val all = restored.requireViewById<FDPill>(R.id.formation_pill_all)
        val new = restored.requireViewById<FDPill>(R.id.formation_pill_new)
        // The restored group must treat all as its current pick, so tapping new deselects it and
        // single selection still holds.
        new.getChildAt(0).performClick()
        assertTrue(new.isSelected && !all.isSelected)
    }

    @Test
    fun aPillGroupMadeInCodeStartsEnabledAndPassesALaterDisableToItsPills() {
        val themed = ContextThemeWrapper(activity, R.style.FDBaseTheme)
        assertEquals(listOf(true, true), listOf(FDPill(themed, null), FDPillGroup(themed, null)).map { it.isEnabled })
        // Disabling only the group must reach the pills it holds.
        root.requireViewById<FDPillGroup>(R.id.formation_pill_group).isEnabled = false
        assertEquals(false, root.requireViewById<FDPill>(R.id.formation_pill_all).isEnabled)
    }

    @Test
    fun aTabLayoutWithoutColoursInflatesAndTakesItsMargins() {
        // Only the start margin is given and no colours, so the view must build from the theme
        // alone.
        val tabs = FDTabLayout(ContextThemeWrapper(activity, R.style.FDBaseTheme), Robolectric.buildAttributeSet().addAttribute(R.attr.fdTabLayoutMarginStart, "12px").build())
        val parent = FrameLayout(activity).apply { addView(tabs, 200, 40) }
        // Two full layout passes run in a 300 by 40 frame; after them, the view's left edge must
        // sit at the 12px start margin.
        repeat(2) { parent.requestLayout(); parent.measure(0, 0); parent.layout(0, 0, 300, 40) }
        assertEquals(12, tabs.left)
    }

    @Test
    fun aSplitTagShowsBothTagsAndTabsFindTheirBadges() {
        val split = root.requireViewById<FDSplitTag>(R.id.formation_split_tag)
        assertEquals(2, split.childCount)
        assertEquals("Live", (split.getChildAt(0) as TextView).text.toString())
        // The second tag is expected to show the default_tag_text string.
        assertEquals(activity.getString(R.string.default_tag_text), (split.getChildAt(1) as TextView).text.toString())

        val tabs = root.requireViewById<FDTabLayout>(R.id.formation_tabs)
        val badgeTab = tabs.newTab().setCustomView(R.layout.formation_badge_card)
        tabs.addTab(badgeTab)
        // setBadgeText must reach the FDBadge with id badge inside the tab's custom view from
        // formation_badge_card and set its text.
        tabs.setBadgeText(badgeTab, "9")
        assertEquals("9", badgeTab.customView!!.requireViewById<FDBadge>(R.id.badge).text)
    }
}
