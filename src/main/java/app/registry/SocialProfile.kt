package app.registry

import com.facebook.react.bridge.Dynamic
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.jni.ExpectedType

/**
 * Base of the Expo argument converters that turn a JS value (plain or Dynamic) into Type; each
 * converter says whether it accepts null and which JS types it expects.
 */
abstract class SocialProfile<Type : Any> {
    abstract fun isNullable(): Boolean

    abstract fun expectedType(): ExpectedType

    abstract fun convert(value: Any, context: AppContext?, isOptional: Boolean): Type

    abstract fun convertDynamic(value: Dynamic, context: AppContext?, isOptional: Boolean): Type
}
