package com.telrofen.welcome_obf

import android.content.Context
import android.content.SharedPreferences
import gi.e_2
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

internal object PreferencesFactory : Function2<b_2, a_2, SharedPreferences> {

    override fun invoke(scope: b_2, p2: a_2): SharedPreferences {
        val context: Context = e_2.b(scope)
        // MODE_PRIVATE limits the file to this app; renaming it would orphan values already
        // stored.
        return context.getSharedPreferences(
            "com.telrofen.welcome_sdk.PREFERENCE_FILE",
            Context.MODE_PRIVATE
        )
    }
}
