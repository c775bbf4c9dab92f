/*
 * Adds each tutorial fragment to the content view of a fresh FragmentActivity and reads the one
 * TextView among the root's children. The text must equal the string resource for that page.
 */
package com.telrofen.welcome_sdk.ui.tutorial

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.tutorial.fragments.TutorialFront1Fragment
import com.telrofen.welcome_sdk.ui.tutorial.fragments.TutorialPassport4Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A tutorial page, added to an activity the way a host adds it, shows its own hint.
 */
@RunWith(RobolectricTestRunner::class)
class TutorialFragmentsTest {

    private fun shownText(fragment: Fragment): String {
        // A new activity is built for each fragment, so the pages never share a container.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView() as android.view.ViewGroup
        // Only direct children of the root are searched, and single() fails unless there is
        // exactly one TextView among them.
        return (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<TextView>().single().text.toString()
    }

    @Test
    fun eachPageShowsItsHint() {
        // This activity is never set up; it only resolves the expected strings.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).get()
        assertEquals(activity.getString(R.string.onboard_sdk_tutorial_front_1), shownText(TutorialFront1Fragment.newInstance()))
        assertEquals(activity.getString(R.string.onboard_sdk_tutorial_passport_4), shownText(TutorialPassport4Fragment.newInstance()))
    }
}
