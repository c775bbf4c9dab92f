// Stand-in for expo-modules-core's exceptions (expo.modules.kotlin.exception): CodedException, the Exceptions holder
// and DynamicCastException; a coded exception rejects the JS promise with its code.
package expo.modules.kotlin.exception

open class CodedException(val code: String, message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    constructor(message: String?) : this("ERR_UNEXPECTED", message, null)
}

class DynamicCastException(type: String) : CodedException("ERR_DYNAMIC_CAST", "Cannot cast dynamic value to '$type'", null) {
    constructor(type: kotlin.reflect.KClass<*>) : this(type.qualifiedName ?: type.toString())
}

object Exceptions {
    class ReactContextLost : CodedException("ERR_REACT_CONTEXT_LOST", "The react context has been lost", null)

    class AppContextLost : CodedException("ERR_APP_CONTEXT_LOST", "The app context has been lost", null)

    class MissingActivity : CodedException("ERR_MISSING_ACTIVITY", "The current activity is no longer available", null)

    class PermissionsModuleNotFound : CodedException("ERR_PERMISSIONS_MODULE_NOT_FOUND", "Permissions module not found", null)
}
