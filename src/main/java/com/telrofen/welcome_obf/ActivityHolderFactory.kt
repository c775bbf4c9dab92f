package com.telrofen.welcome_obf

import android.app.Activity
import kotlin.jvm.functions.Function2
import si.a_2
import vi.b_2

@Suppress("UNCHECKED_CAST")
internal class ActivityHolderFactory : Function2<b_2, a_2, ActivityHolder> {

    override fun invoke(scope: b_2, p2: a_2): ActivityHolder {
        // Looks up an Activity, not a Context, and wraps it in ActivityHolder.
        val activity: Activity = scope.f(Activity::class, null, null)
        return ActivityHolder(activity)
    }
}
