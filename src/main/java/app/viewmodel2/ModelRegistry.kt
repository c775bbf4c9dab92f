package app.viewmodel2

import androidx.lifecycle.ViewModel

/**
 * Creates a view model through its public no-argument constructor (the default factory's way when
 * the owner has no factory of its own).
 */
internal class ModelRegistry {
	fun <T : ViewModel> create(modelClass: Class<T>): T =
		try {
			modelClass.getDeclaredConstructor().newInstance()
		} catch (e: NoSuchMethodException) {
			throw RuntimeException("Cannot create an instance of $modelClass", e)
		} catch (e: InstantiationException) {
			throw RuntimeException("Cannot create an instance of $modelClass", e)
		} catch (e: IllegalAccessException) {
			throw RuntimeException("Cannot create an instance of $modelClass", e)
		}

	companion object {
		val instance = ModelRegistry()
	}
}
