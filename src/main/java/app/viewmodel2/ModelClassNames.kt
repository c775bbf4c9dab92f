/*
 * Returns a class's qualified name, which is null for local and anonymous classes.
 */
package app.viewmodel2

import kotlin.reflect.KClass

internal object ModelClassNames {
	fun qualifiedNameOf(modelClass: KClass<*>): String? {
		return  modelClass.qualifiedName
	}
}
