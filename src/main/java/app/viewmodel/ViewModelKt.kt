package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

internal fun keyFor(
    qualifier: ti.a_2?,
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
    extras: S1.a_2,
    qualifier: ti.a_2? = null,
    scope: vi.b_2,
    parameters: (() -> Any?)? = null
): T {

    val params = Bi.b_2(vmClass, scope, qualifier, parameters)



    val provider = ViewModelProvider.create(
        store = viewModelStore,
        factory = params,
        extras = extras
    )



    // The class-derived suffix only matters when a qualifier is given
    val actualKey = keyFor(qualifier = qualifier, key = key, suffix = zi.b_2.a.c(vmClass))
    return if (actualKey != null) {
        provider[actualKey, vmClass]
    } else {
        provider[vmClass]
    }
}
