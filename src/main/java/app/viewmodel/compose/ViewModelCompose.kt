package app.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlin.reflect.KClass

/**
 * Creates the ViewModel with the provided parameters
 *
 * @param T the type ow the ViewModel
 * @receiver the owner that provides the ViewModelStore
 * @param modelClass the class of the ViewModel
 * @param key an optional String identifier used to differentiate two ViewModels of the same class into separate scopes
 * @param factory an optional Factory to create ViewModels with custom constructor parameters
 * @param extras an optional CreationExtras to be passed to the factory
 * @return the instance of the ViewModel
 */
fun <T : ViewModel> ViewModelStoreOwner.createViewModel(
    modelClass: KClass<T>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): T {
    // An explicit factory wins over the owner's default factory. Both paths use the same store, so
    // an instance already stored under the same key is returned and the factory is not called
    // again.
    val provider: ViewModelProvider = if (factory != null) {
        ViewModelProvider.create(
            this.viewModelStore,
            factory,
            extras
        )
    } else if (this is HasDefaultViewModelProviderFactory) {
        ViewModelProvider.create(
            this.viewModelStore,
            this.defaultViewModelProviderFactory,
            extras
        )
    } else {
        // Owners without a default factory use the provider's own defaults, so the extras argument
        // is not used on this path.
        ViewModelProvider.create(this)
    }

    // Without a key, the provider derives one from the class, so all such calls share one
    // instance. A distinct key gives a separate instance in the same store.
    return if (key != null) {
        provider[key, modelClass]
    } else {
        provider[modelClass]
    }
}

/**
 * Returns a ViewModel scoped to the provided [viewModelStoreOwner].
 *
 * Use a [factory] if the ViewModel has other dependencies provided by the call site.
 *
 * @param T the type ow the ViewModel
 * @param modelClass the class of the ViewModel
 * @param viewModelStoreOwner the owner that provides the ViewModelStore
 * @param key an optional String identifier used to differentiate two ViewModels of the same class into separate scopes
 * @param factory an optional Factory to create ViewModels with custom constructor parameters
 * @param extras an optional CreationExtras to be passed to the factory
 * @return the instance of the ViewModel
 */
@Composable
fun <T : ViewModel> viewModel(
    modelClass: KClass<T>,
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    },
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        // Defaulting to the owner's extras lets its factory receive the creation data that owner
        // supplies.
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
): T {
    return viewModelStoreOwner.createViewModel(modelClass, key, factory, extras)
}
