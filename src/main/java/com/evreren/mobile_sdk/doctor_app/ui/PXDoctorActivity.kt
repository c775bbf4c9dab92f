package com.evreren.mobile_sdk.doctor_app.ui

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.tabs.HelpTabSpec
import app.tabs.HistoryTabSpec
import app.tabs.HomeTabSpec
import app.tabs.InboxTabSpec
import app.tabs.NotesTabSpec
import app.tabs.ProfileTabSpec
import app.tabs.SdkReadyHomeTabSpec
import app.tabs.SdkReadyListTabSpec
import app.tabs.SdkReadyTabSpec
import app.tabs.SearchTabSpec
import app.tabs.SettingsTabSpec
import app.tabs.TabSpec
import com.cylanix.skillgames.R
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.doctor_app.state.DoctorAppState

/**
 * The bot-defense SDK's doctor app: a bar of the doctor tabs whose required states the SDK is in (SDK_READY once
 * the collector issued a visitor id) and the screen of the open tab (the first at start). While it is open, [activeContext]
 * is its context, with which the tab screens style their views.
 */
class PXDoctorActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activeContext = this
        setContentView(R.layout.px_doctor_activity)
        val states = if (EvreRen.vid(null) != null) listOf(DoctorAppState.SDK_READY) else emptyList()
        val shown = tabs.filter { states.containsAll(it.requiredStates) }
        val bar = findViewById<LinearLayout>(R.id.px_doctor_tabs)!!
        shown.forEach { spec ->
            bar.addView(Button(this).apply {
                text = spec.javaClass.simpleName.removeSuffix("TabSpec")
                setOnClickListener { open(spec) }
            })
        }
        if (savedInstanceState == null) shown.firstOrNull()?.let(::open)
    }

    private fun open(spec: TabSpec) {
        supportFragmentManager.beginTransaction().replace(R.id.px_doctor_content, spec.createFragment()).commit()
    }

    override fun onDestroy() {
        if (activeContext === this) activeContext = null
        super.onDestroy()
    }

    companion object {
        /** The open doctor activity, or null while none is open. */
        var activeContext: Context? = null

        private val tabs: List<TabSpec> = listOf(
            HomeTabSpec(), SearchTabSpec(), HistoryTabSpec(), InboxTabSpec(), NotesTabSpec(), ProfileTabSpec(),
            SettingsTabSpec(), HelpTabSpec(), SdkReadyHomeTabSpec(), SdkReadyTabSpec(), SdkReadyListTabSpec(),
        )
    }
}
