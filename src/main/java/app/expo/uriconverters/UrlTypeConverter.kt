/*
 * Converts JavaScript string values into java.net.URL for Expo module arguments. The value is
 * declared as a non-nullable string.
 */
package app.expo.uriconverters

import app.registry.SocialProfile
import com.facebook.react.bridge.Dynamic
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.jni.CppType
import expo.modules.kotlin.jni.ExpectedType
import java.net.URL

class UrlTypeConverter : SocialProfile<URL>() {
    override fun isNullable(): Boolean {
        return false
    }

    override fun expectedType(): ExpectedType {
        return ExpectedType(CppType.STRING)
    }

    override fun convert(value: Any, context: AppContext?, isOptional: Boolean): URL {
        // The URL constructor throws MalformedURLException when the string has no known protocol,
        // so a bare host such as example.com is rejected.
        return URL(value as String)
    }

    override fun convertDynamic(value: Dynamic, context: AppContext?, isOptional: Boolean): URL {
        return URL(value.asString())
    }
}
