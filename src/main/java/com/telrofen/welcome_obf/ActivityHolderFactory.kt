/*
 * Koin factory that wraps the Activity resolved from the scope in a new ActivityHolder. Resolution
 * throws if the scope has no Activity definition.
 */
package com.telrofen.welcome_obf

import android.app.Activity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST")
internal class ActivityHolderFactory : (Scope, ParametersHolder) -> ActivityHolder {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ActivityHolder {
        val activity: Activity = scope.get(Activity::class, null, null)
        return ActivityHolder(activity)
    }
}
