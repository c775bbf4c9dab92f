/*
 * Resolves a view model through Koin: keyFor picks the store key, and getViewModel builds a
 * Koin-backed ViewModelProvider over the given store and extras, then asks it for the class under
 * that key.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools
import org.koin.viewmodel.factory.KoinViewModelFactory

/**
 * An explicit key is returned unchanged. Without one, a null qualifier gives null; otherwise the
 * result is the qualifier value, plus "_" and the suffix when there is one. For example, value
 * "main" with suffix "app.Home" gives "main_app.Home".
 */
internal fun keyFor(
    qualifier: Qualifier?,
    key: String?,
    suffix: String?
): String? = if (key == null) {
    qualifier?.let {
        val q = suffix?.let { s -> "_$s" } ?: ""
        it.value + q
    }

} else {
    key
}

fun <T : ViewModel> getViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: (() -> ParametersHolder)? = null
): T {

    val params = KoinViewModelFactory(vmClass, scope, qualifier, parameters)



    val provider = ViewModelProvider.create(
        store = viewModelStore,
        factory = params,
        extras = extras
    )



    // The class-derived suffix only matters when a qualifier is given
    val actualKey = keyFor(qualifier = qualifier, key = key, suffix = KoinPlatformTools.getClassFullNameOrNull(vmClass))
    // A null key falls back to the provider's own key for the class, so unkeyed, unqualified
    // lookups of one class share one instance per store.
    return if (actualKey != null) {
        provider[actualKey, vmClass]
    } else {
        provider[vmClass]
    }
}
