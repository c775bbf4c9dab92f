/*
 * Converts JavaScript string values into java.net.URI for Expo module arguments. The value is
 * declared as a non-nullable string.
 */
package app.expo.uriconverters

import app.registry.SocialProfile
import com.facebook.react.bridge.Dynamic
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.jni.CppType
import expo.modules.kotlin.jni.ExpectedType
import java.net.URI

class UriTypeConverter : SocialProfile<URI>() {
    override fun isNullable(): Boolean {
        return false
    }

    override fun expectedType(): ExpectedType {
        return ExpectedType(CppType.STRING)
    }

    override fun convert(value: Any, context: AppContext?, isOptional: Boolean): URI {
        // URI.create checks URI syntax and throws IllegalArgumentException on a malformed string,
        // for example one containing a space.
        return URI.create(value as String)
    }

    override fun convertDynamic(value: Dynamic, context: AppContext?, isOptional: Boolean): URI {
        return URI.create(value.asString())
    }
}
