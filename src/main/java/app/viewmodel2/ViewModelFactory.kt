/*
 * Fallback factory that hands every creation to ModelRegistry.instance with the Java class,
 * ignores the extras and casts the result to the requested type.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import androidx.lifecycle.viewmodel.CreationExtras

internal object ViewModelFactory : ViewModelProvider.Factory {
	override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
		return ModelRegistry.instance.create(modelClass.java) as T
	}
}
