package com.telrofen.welcome_obf

import android.content.Context

/** Counts the events sent during the process, per event name (kept in the app's preferences). */
class WelcomeTracker(context: Context) {
    private val prefs = context.getSharedPreferences("incode_event_counts", Context.MODE_PRIVATE)

    fun track(name: String) {
        prefs.edit().putInt(name, prefs.getInt(name, 0) + 1).apply()
    }

    fun count(name: String): Int = prefs.getInt(name, 0)
}
